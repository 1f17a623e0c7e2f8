package com.zm.module.task.component

/** The page's goWebViewPage: opens its url as the H5 page /module_task/page. */
object GoWebViewPageHandler : PageUrlHandler("/module_task/page")
