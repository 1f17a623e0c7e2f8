package com.zm.module.task.component

import configs.HttpRequest

/** The request that reports a page's url parameters to the server. */
class ReportUrlCallback(private val params: Map<String, String>) : (HttpRequest) -> Unit {

    override fun invoke(request: HttpRequest) {
        // Only fills in the request; the caller sends it.
        request.url = "task/reportUrl"
        request.data = params
    }
}
