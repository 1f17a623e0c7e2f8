package com.zm.common

/**
 * A page that can stand as a tab; its name tells the pages apart in reports.
 */
open class TabFragment : BaseFragment() {

    /**
     * A subclass that keeps this default is named after its class.
     */
    open fun getPageName(): String = javaClass.simpleName
}
