package com.zm.module.share

import configs.KueHttp
import java.io.IOException
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Helpers of the WeChat shares. They block: run them off the main thread.
 */
class ShareUntil private constructor() {

    /** The app's client, so app.server applies to thumbnails too. */
    private val client: OkHttpClient = KueHttp.client

    companion object {
        val instance by lazy { ShareUntil() }

        /** The bytes of the thumbnail at [url]; null when it can't be had. */
        fun fetchThumbBytes(shareUntil: ShareUntil, url: String): ByteArray? = try {
            // execute blocks; use closes the response. A non-2xx answer gives null.
            shareUntil.client.newCall(Request.Builder().url(url).build()).execute().use {
                if (it.isSuccessful) it.body()?.bytes() else null
            }
        } catch (e: IOException) {
            // Network failures give null too; other exceptions, such as a malformed url, are
            // thrown.
            null
        }

        /** A transaction id that no other share has: [type] and a random UUID. */
        fun buildTransaction(shareUntil: ShareUntil, type: String): String = type + UUID.randomUUID()
    }
}
