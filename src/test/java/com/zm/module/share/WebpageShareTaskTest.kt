package com.zm.module.share

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubserver.StubServer

/** Takes the requests that the app hands to the WeChat SDK, as WeChat isn't on the device. */
@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
class ShadowWXApi {
    @Implementation
    fun sendReq(req: BaseReq): Boolean = sent.add(req)

    companion object {
        // Shared by every test that uses this shadow and never cleared here. Its users clear it
        // themselves.
        val sent = mutableListOf<BaseReq>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWXApi::class])
class WebpageShareTaskTest {

    @Test
    fun sharesThePageToAChatWithAThumbnailOfAtMost32KB() {
        StubServer.shared()
        WebpageShareTask("https://h5.app.example/p", "标题", "描述", "https://img.app.example/images/thumb.png?w=400&h=400").run()
        // An empty thumbnail url must give a request with no thumbData.
        WebpageShareTask("https://h5.app.example/q", "t", "d", "").run()

        // Destructuring needs at least two requests, taken in the order the tasks ran.
        val (withThumb, withoutThumb) = ShadowWXApi.sent.map { it as SendMessageToWX.Req }
        assertEquals(SendMessageToWX.Req.WXSceneSession, withThumb.scene)
        assertTrue(withThumb.transaction.startsWith("webpage"))
        assertNotEquals(withThumb.transaction, withoutThumb.transaction)
        assertEquals("https://h5.app.example/p", (withThumb.message.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals("标题", withThumb.message.title)
        assertEquals("描述", withThumb.message.description)
        val thumb = withThumb.message.thumbData
        // The size is printed on failure. The bound is 32768 bytes, 32 KB.
        assertTrue("${thumb.size} bytes", thumb.size in 1..32768)
        // A JPEG stream starts with FF D8, so the thumbnail must be sent JPEG-encoded.
        assertEquals(0xFF.toByte(), thumb[0])
        assertEquals(0xD8.toByte(), thumb[1])
        assertNull(withoutThumb.message.thumbData)
    }
}
