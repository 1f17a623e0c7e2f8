package com.zm.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.BuildConfigHolder
import com.zm.common.livedata.ActivityResult
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import configs.APP_MAIN

/**
 * The host activity: the router shows its pages in it, starting with the flavor's main route.
 */
open class BaseActivity : AppCompatActivity() {

    companion object {
        const val KING_MAIN = "/module_king/main"

        /** The flavor's main route. */
        val mainRoute get() = if (BuildConfigHolder.isNonKingFlavor()) APP_MAIN else KING_MAIN

        /**
         * Set in onCreate and never cleared; reading it before the first onCreate throws.
         */
        lateinit var activity: BaseActivity

        /** The host while it is alive. */
        var context: Context? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        context = this
        // The router's stack is emptied first, so a recreated host starts with only the main
        // route.
        KueRouter.attach()
        KueRouter.push(mainRoute)
    }

    /** The page on top handles back first; then the router closes it; the last page leaves. */
    override fun onBackPressed() {
        // A page that took the press ends it. Otherwise the router pops a page, and only the last
        // page lets the activity finish.
        if ((KueRouter.currentFragment as? BaseFragment)?.onBackPressed() == true) return
        if (!KueRouter.back()) super.onBackPressed()
    }

    /** Results go to OnActivityResultLiveData, where the pages that started them hear them. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        OnActivityResultLiveData.post(ActivityResult(requestCode, resultCode, data))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only this host clears it, since a newer host may already have replaced it.
        if (context === this) context = null
    }
}
