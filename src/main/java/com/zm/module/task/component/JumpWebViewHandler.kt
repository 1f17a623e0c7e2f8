package com.zm.module.task.component

/** The page's jumpWebView: opens its url as the H5 page /module_task/active. */
object JumpWebViewHandler : PageUrlHandler("/module_task/active")
