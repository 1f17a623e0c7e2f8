package livedata

import androidx.lifecycle.MutableLiveData

/** A WeChat bind's result: errorCode 0 is bound, with the WeChat head image. */
class WxBindState(val errorCode: Int, val errorMessage: String, val head_img: String)

/** The last WeChat bind's result. */
object WxBindStateLiveData : MutableLiveData<WxBindState>()
