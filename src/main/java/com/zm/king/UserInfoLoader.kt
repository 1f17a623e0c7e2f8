package com.zm.king

import com.ys.module.mine.bean.UserInfoEntity
import livedata.UserLiveData

/** The user's info as the account server last sent it; null before its first answer. */
internal fun loadUserInfo(): UserInfoEntity? = UserLiveData.value
