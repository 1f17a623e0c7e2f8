package livedata

import androidx.lifecycle.MutableLiveData
import com.ys.module.mine.bean.UserInfoEntity

/** The user's info as the account server last sent it. */
object UserLiveData : MutableLiveData<UserInfoEntity>()
