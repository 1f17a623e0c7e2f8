package com.zm.common.livedata

import android.content.Intent
import androidx.lifecycle.MutableLiveData

/** Set each time the app comes back from the background. */
object HotStartLiveData : MutableLiveData<Boolean>()

/** An activity result that the host activity received. */
class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** The host activity's results, as it receives them. */
object OnActivityResultLiveData : MutableLiveData<ActivityResult>()
