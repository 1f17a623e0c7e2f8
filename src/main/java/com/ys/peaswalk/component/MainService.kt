package com.ys.peaswalk.component

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseActivity
import configs.APP_MAIN
import service.OnBottomNavigationSelected

/** Switches the main screen's tabs for those who have only a path (pushes). */
@Route(path = "/main/service")
class MainService : OnBottomNavigationSelected {

    override fun init(context: Context?) {}

    override fun onSelected(path: String): Boolean {
        // Null when no main page is in the host's fragments under APP_MAIN.
        val main = BaseActivity.activity.supportFragmentManager.findFragmentByTag(APP_MAIN) as? MainFragment
        val menu = ViewModelProvider(BaseActivity.activity).get(MainViewModel::class.java).bottomMenu.value
        // Only a path that is a tab in the menu is switched; false tells the caller the path was
        // not handled.
        if (main == null || menu?.contains(path) != true) return false
        main.switchFragment(path)
        return true
    }
}
