package com.zm.module.task.component

/** The page's pushUrl: opens its url as the H5 page /module_task/index. */
object PushUrlHandler : PageUrlHandler("/module_task/index")
