package com.ys.peaswalk.viewmodule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zm.common.router.KueRouter

/** The main screen's bottom menu: its tabs' routes and the tab shown. */
class MainViewModel : ViewModel() {

    val bottomIndex = MutableLiveData<Int>()
    val isShowBottomTab = MutableLiveData<Boolean>()

    /** The routes that have a tab icon, in the menu's order. */
    var tabRoutes: Collection<String> = emptyList()

    /** The menu: each tab route whose page exists. */
    val bottomMenu = MutableLiveData<List<String>>()

    /** Makes the menu and shows its first tab. */
    fun initBottomMenu() {
        // A route with no fragment, or no route at all, gets no tab; the menu keeps tabRoutes'
        // order.
        bottomMenu.value = tabRoutes.filter { KueRouter.getFragment(it) != null }
        // An index into bottomMenu; it is 0 even when the menu is empty.
        bottomIndex.value = 0
    }
}
