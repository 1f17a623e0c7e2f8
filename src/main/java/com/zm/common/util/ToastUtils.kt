package com.zm.common.util

import android.widget.Toast
import com.zm.common.BaseApplication

object ToastUtils {

    /**
     * Uses the application context, so no activity has to be passed.
     */
    fun toast(msg: String) = Toast.makeText(BaseApplication.app, msg, Toast.LENGTH_SHORT).show()
}
