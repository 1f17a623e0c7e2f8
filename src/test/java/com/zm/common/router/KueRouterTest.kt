package com.zm.common.router

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KueRouterTest {

    @Test
    fun aPathWithoutARouteGivesNoFragment() {
        // A path with no route registered gives null rather than a fragment.
        assertNull(KueRouter.getFragment("/module_none/page"))
    }
}
