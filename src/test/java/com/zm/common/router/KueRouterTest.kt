package com.zm.common.router

import com.zm.king.HwDtFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KueRouterTest {

    @Test
    fun makesARoutedFragmentWithItsFieldsInjected() {
        val fragment = KueRouter.getFragment("/module_flavors/dt", mapOf("title" to "文学常识", "position" to 1)) as HwDtFragment
        assertEquals("文学常识", fragment.title)
        assertEquals(1, fragment.position)
    }

    @Test
    fun aPathWithoutARouteGivesNoFragment() {
        assertNull(KueRouter.getFragment("/module_none/page"))
    }
}
