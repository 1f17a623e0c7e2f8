package service

import com.alibaba.android.arouter.facade.template.IProvider

/** The main screen's tabs, as a provider (/main/service). */
interface OnBottomNavigationSelected : IProvider {

    /** Shows the tab of [path]; false when the main screen has no such tab. */
    fun onSelected(path: String): Boolean
}

/** A task page, reloaded when its tab is chosen. */
interface ITaskFragment {
    fun refresh()
}
