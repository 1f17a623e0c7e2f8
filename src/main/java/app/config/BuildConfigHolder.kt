/*
 * Collects BuildConfig constants by reflection into one shared map, reading up to three
 * BuildConfig classes in a fixed order the first time the object is touched. A key is stored only
 * when it is absent, so the app package's values win over the peaswalk and libSettings ones.
 * Callers then read values as strings or flags through the getters, which fall back to an empty
 * string or false.
 */
package app.config

import app.settings.SettingsHolder
import com.zm.common.util.LogUtils as Logger
import com.zm.sdk.launcher.componen.ZLauncherApplication
import java.util.HashMap

object BuildConfigHolder {
    val constants: HashMap<String, Any> = hashMapOf()
    var initialized = false

    init {
        init()
    }

    fun init() {
        // initialized is set before any class is read, so a failed load is not retried; it stays
        // false only when the package name is empty.
        if (initialized) return
        val packageName = ZLauncherApplication.getContext().packageName
        if (!packageName.isNullOrEmpty()) initialized = true
        try {
            val clz: Class<*> = Class.forName("$packageName.BuildConfig")
            clz.declaredFields?.forEach {
                it.isAccessible = true
                val name = it.name
                if (!constants.containsKey(name)) {
                    kotlin.runCatching { constants[name] = it.get(null) }
                }
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }

        // Also pick up the peaswalk app's BuildConfig when that setting is on
        if (SettingsHolder.getConfig()?.isPeasWalkApp() == true) {
            try {
                val clz: Class<*> = Class.forName("com.ys.peaswalk.BuildConfig")
                clz.declaredFields?.forEach {
                    it.isAccessible = true
                    val name = it.name
                    if (!constants.containsKey(name)) {
                        kotlin.runCatching { constants[name] = it.get(null) }
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        try {
            val clz: Class<*> = Class.forName("com.zm.libSettings.BuildConfig")
            clz.declaredFields?.forEach {
                it.isAccessible = true
                val name = it.name
                if (!constants.containsKey(name)) {
                    kotlin.runCatching { constants[name] = it.get(null) }
                }
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }
        Logger.info("反射拿到的键值对：" + constants)
    }

    /**
     * A missing key logs a warning and yields ""; a key stored with a null value also yields "",
     * but without the warning.
     */
    fun getConstant(name: String) = if (constants.containsKey(name)) {
        constants[name]?.toString() ?: ""
    } else {
        Logger.warn("找不到${name}常量的值，请检查BuildConfig的字段生成")
        ""
    }

    fun getAppId(): String = getConstant("APP_ID")

    /**
     * Only lowercase "king" and capitalised "King" are matched: FLAVOR "kingFree" or "xxKing"
     * gives false, while "KING" or a missing FLAVOR gives true.
     */
    fun isNonKingFlavor() = !getConstant("FLAVOR").contains("king") && !getConstant("FLAVOR").contains(
        "King"
    )

    fun isDebug() = if (constants.containsKey("DEBUG")) {
        constants["DEBUG"] as Boolean
    } else {
        false
    }
}
