package livedata

import androidx.lifecycle.MutableLiveData

/** A WeChat bind's result: [errorCode] 0 is success; [head_img] is the bound account's head image, [errorMessage] a failure's text. */
class WxBindStateEntity(val errorCode: Int, val head_img: String? = null, val errorMessage: String = "")

/** Each WeChat bind's result, as the bind posts it. */
object WxBindStateLiveData : MutableLiveData<WxBindStateEntity>()
