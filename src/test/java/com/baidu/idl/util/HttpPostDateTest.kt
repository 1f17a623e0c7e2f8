package com.baidu.idl.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HttpPostDateTest {

    @Test
    fun theLicenceQueryReturnsTheServersRefusal() {
        val server = StubServer.shared()
        val answer = HttpPostDate.getHttpPost("https://license.example/", "appid=42")
        assertEquals("""{"status":"refused","msg":"no licence for this application"}""", answer)
        val query = server.last("/cgi-bin/queryLicense.py")
        assertEquals("42", query.query["appid"])
        assertEquals("appid=42", query.param("data"))
    }
}
