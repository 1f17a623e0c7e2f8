package com.zm.gameproverb.http

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/** Collects values, then gives them as one JSON request body. */
class RequestJsonBody {

    /**
     * Keeps insertion order in the JSON. Adding a key again replaces its value in place.
     */
    private val values = linkedMapOf<String, Any?>()

    fun add(key: String, value: Any?): RequestJsonBody {
        values[key] = value
        return this
    }

    fun create(): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(values))
}
