package configs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

const val API_URL = "https://api.app.example/"

/**
 * Sends every request to the server that the system property app.server names (for example
 * http://127.0.0.1:8765), keeping its path and query; without the property the address stays.
 */
object AppServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A value that doesn't parse as a URL counts as no property, so the request goes out
        // unchanged.
        val server = System.getProperty("app.server")?.let { HttpUrl.parse(it) }
            ?: return chain.proceed(chain.request())
        val url = chain.request().url().newBuilder()
            .scheme(server.scheme()).host(server.host()).port(server.port()).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}

class HttpRequest {
    var baseURL: String = API_URL
    var url: String = ""
    var data: Map<String, Any?> = emptyMap()
    /** A synchronous request blocks and returns the answer; any other is sent in the background. */
    var synch: Boolean = false
}

/** A server's answer: the HTTP status and the body's text. */
class HttpEntity(val code: Int, val data: String?)

class KueHttp(private val kue: Kue) {

    /**
     * Posts [HttpRequest.data] as JSON to baseURL + url; returns the answer of a synchronous
     * request, or null for another one and for a request that fails.
     */
    fun post(block: HttpRequest.() -> Unit): HttpEntity? {
        val request = HttpRequest().apply(block)
        // Gson writes the map as a JSON object; an empty map sends {}.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(request.data))
        val call = client.newCall(
            Request.Builder().url(request.baseURL + request.url)
                .header("token", TokenHelper.getToken(kue.app))
                .post(body).build()
        )
        if (!request.synch) {
            // Background answers are closed unread; only failures are logged.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtils.error(e)
                }

                override fun onResponse(call: Call, response: Response) = response.close()
            })
            // Null here doesn't mean failure: a background request always returns null.
            return null
        }
        return try {
            // use closes the response after the body has been read in full.
            call.execute().use { HttpEntity(it.code(), it.body()?.string()) }
        } catch (e: IOException) {
            LogUtils.error(e)
            null
        }
    }

    companion object {
        /**
         * One client shared by every KueHttp, so its connection pool and threads are shared too.
         */
        val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(AppServerInterceptor).build() }
    }
}

private val gson = Gson()

fun getHttp(kue: Kue) = KueHttp(kue)

val Kue.http: KueHttp
    @JvmName("kueHttp") get() = getHttp(this)

/** The answer's JSON as a [clz]; null when it isn't one. */
fun <T> HttpEntity.get(clz: Class<T>): T? = runCatching { gson.fromJson(data, clz) }.getOrNull()

/** The answer's JSON array as a list of [clz]; null when it isn't one. */
fun <T> getArray(entity: HttpEntity, clz: Class<T>): List<T>? = runCatching {
    gson.fromJson<List<T>>(entity.data, TypeToken.getParameterized(List::class.java, clz).type)
}.getOrNull()
