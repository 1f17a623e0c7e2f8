/*
 * Synchronously POSTs content, both appended to the queryLicense URL and sent as the data field,
 * and returns the body or an empty string.
 */
package com.baidu.idl.util

import com.zm.common.Kue
import configs.getHttp

object HttpPostDate{

    fun getHttpPost(urlSource:String, content: String): String{
        val entity = getHttp(Kue.kue).post {
            this.baseURL = urlSource
            this.url = "cgi-bin/queryLicense.py?"+content
            this.data = mapOf("data" to content)
            this.synch = true
        }
        return entity?.data ?: ""
    }

}
