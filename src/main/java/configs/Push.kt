package configs

import android.net.Uri
import com.zm.common.router.KueRouter
import service.OnBottomNavigationSelected

/** Opens the page that a push's [url] names: its tab on the main screen, else the page with the url's query. */
fun pushJumpRouterByUrl(service: OnBottomNavigationSelected, url: String) {
    // A url without a path opens nothing.
    val path = Uri.parse(url).path ?: return
    // true means a main-screen tab took the path, and the router is skipped.
    if (!service.onSelected(path)) KueRouter.push(path, KueRouter.getMapByUri(url))
}
