package com.zm.common.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.zm.common.BaseActivity
import com.zm.common.util.LogUtils
import java.io.Serializable

/**
 * The app's router over ARouter: it resolves a path through the route groups, makes fragments and
 * shows them in the host activity ([BaseActivity]) as a stack, starts activities with the route's
 * extras and returns providers.
 */
object KueRouter {

    private const val TAG = "KueRouter"
    /**
     * ARouter's route group classes are named with this prefix plus the group's name.
     */
    private const val GROUP_CLASS = "com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$"

    /** The game's coin page. */
    const val PROVERB_GOLD_ACTIVITY = "/module_game/gold"

    /**
     * Each group is tried once, whether it is found or not.
     */
    private val groups = mutableSetOf<String>()
    /**
     * The host's pages from bottom to top, each with the path it was pushed under.
     */
    private val stack = mutableListOf<Pair<String, Fragment>>()

    /** The activity on top, or null when none is alive. */
    var context: Context? = null
        private set

    val currentFragment: Fragment? get() = stack.lastOrNull()?.second
    val currentLocation: String? get() = stack.lastOrNull()?.first

    fun init(app: Application) {
        ARouter.init(app)
        groups.clear()
        registerGroup("arouter")
        // arouter and common are loaded up front; other groups load on the first use of one of
        // their paths.
        registerGroup("common")
        // The call that ARouter's register plug-in puts into its loader: the providers that
        // navigation(Class) finds, such as the JSON service that syringes read objects with.
        LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
            .invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$common")
        // context follows the activity that was last created or resumed.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                context = activity
            }
            override fun onActivityResumed(activity: Activity) {
                context = activity
            }
            override fun onActivityDestroyed(activity: Activity) {
                // Only the tracked activity clears it, so destroying one below the top leaves the
                // top in place.
                if (context === activity) context = null
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Forgets the fragments of an earlier host: a new host starts with an empty stack. */
    fun attach() {
        stack.clear()
    }

    private fun registerGroup(group: String) {
        // add() is false for a group tried before, so a missing class is looked up and logged only
        // once.
        if (!groups.add(group)) return
        try {
            ARouter.getInstance().addRouteGroup(Class.forName(GROUP_CLASS + group).newInstance() as IRouteGroup)
        } catch (e: ClassNotFoundException) {
            LogUtils.tag(TAG).w("no route group $group")
        }
    }

    private fun postcard(path: String, params: Map<String, Any?>?): Postcard? {
        // The group is the first segment: "/module_mine/index/about" → "module_mine". A path with
        // no slash gives the group "".
        registerGroup(path.split("/").getOrElse(1) { "" })
        val postcard = ARouter.getInstance().build(path).with(toBundle(params))
        return try {
            // Fills in the destination, type and provider, and throws when no route matches.
            LogisticsCenter.completion(postcard)
            postcard
        } catch (e: NoRouteFoundException) {
            LogUtils.tag(TAG).w("no route for $path")
            null
        }
    }

    private fun toBundle(params: Map<String, Any?>?) = Bundle().apply {
        // Parcelable is tested before Serializable, so a class that is both goes as Parcelable.
        params?.forEach { (key, value) ->
            when (value) {
                // A null value is left out of the bundle.
                null -> {}
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                // An object goes as JSON, as ARouter's withObject sends it.
                else -> putString(key, Gson().toJson(value))
            }
        }
    }

    /** The query of [uri] as a map of its parameters (a value may hold a whole url). */
    fun getMapByUri(uri: String): Map<String, Any?> {
        // Only the query is parsed: in a path with no scheme, "url=https://..." would read as one.
        val parsed = Uri.Builder().encodedQuery(uri.substringAfter('?', "")).build()
        // A parameter given twice keeps its first value; values come back decoded.
        return parsed.queryParameterNames.associateWith { parsed.getQueryParameter(it) }
    }

    /** A new fragment for [path], its arguments [params] injected; null for no fragment route. */
    fun getFragment(path: String, params: Map<String, Any?>? = null): Fragment? =
        postcard(path, params)?.takeIf { it.type == RouteType.FRAGMENT }?.let { fragment(it) }

    private fun fragment(postcard: Postcard): Fragment {
        // Needs a public no-argument constructor.
        val fragment = postcard.destination.newInstance() as Fragment
        fragment.arguments = postcard.extras
        // inject fills the autowired fields from the arguments set just above, so it must come
        // after them.
        ARouter.getInstance().inject(fragment)
        return fragment
    }

    /** Shows [path]'s fragment on top of the host, or starts its activity. */
    fun push(path: String, params: Map<String, Any?>? = null) {
        val postcard = postcard(path, params) ?: return
        when (postcard.type) {
            RouteType.ACTIVITY -> start(postcard)
            RouteType.FRAGMENT -> show(path, fragment(postcard))
            else -> LogUtils.tag(TAG).w("$path is no page")
        }
    }

    private fun show(path: String, fragment: Fragment) {
        val transaction = BaseActivity.activity.supportFragmentManager.beginTransaction()
        // The page below is hidden, not removed, so it keeps its state for back().
        currentFragment?.let { transaction.hide(it) }
        // The path is the tag, so findFragmentByTag(path) finds the page. State loss is allowed so
        // that a push after the host saved its state doesn't throw.
        transaction.add(android.R.id.content, fragment, path).commitAllowingStateLoss()
        // The stack changes at once, even though the commit runs later.
        stack.add(path to fragment)
    }

    /** Closes the top fragment and shows the one below; false when there is none below. */
    fun back(): Boolean {
        // back() never removes the bottom page: with one page left, the activity handles the
        // press.
        if (stack.size < 2) return false
        val top = stack.removeAt(stack.size - 1).second
        BaseActivity.activity.supportFragmentManager.beginTransaction()
            .remove(top).show(currentFragment!!).commitAllowingStateLoss()
        return true
    }

    /** Brings [path]'s fragment back to the top, closing those above it; pushes it when absent. */
    fun forward(path: String) {
        // The topmost entry, when the path was pushed more than once.
        val index = stack.indexOfLast { it.first == path }
        if (index < 0) return push(path)
        val transaction = BaseActivity.activity.supportFragmentManager.beginTransaction()
        // The pages above are removed top first, all in one transaction.
        while (stack.size > index + 1) transaction.remove(stack.removeAt(stack.size - 1).second)
        transaction.show(currentFragment!!).commitAllowingStateLoss()
    }

    fun goActivity(path: String, params: Map<String, Any?>? = null) {
        postcard(path, params)?.let { start(it) }
    }

    private fun start(postcard: Postcard) {
        // Falls back to the host when no activity is tracked.
        val from = context ?: BaseActivity.activity
        val intent = Intent(from, postcard.destination).putExtras(postcard.extras)
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    /** The provider at [path], or null. */
    fun service(path: String): Any? = postcard(path, null)?.provider
}
