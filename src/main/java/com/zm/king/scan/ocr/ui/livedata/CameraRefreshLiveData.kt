/*
 * A single app-wide Boolean LiveData that any component can post to or observe.
 */
package com.zm.king.scan.ocr.ui.livedata

import androidx.lifecycle.MutableLiveData

object CameraRefreshLiveData:MutableLiveData<Boolean>() {
}
