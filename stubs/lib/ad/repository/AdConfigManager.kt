// Stand-in for the ad SDK's configuration store: no slot is blacklisted, and a slot has only the
// extra values that a test's own call sets (none by default).
package ad.repository

object AdConfigManager {

    /** Extra values by "slot/key". */
    val extend = mutableMapOf<String, String>()

    fun hasBlackConfig(): Boolean = false

    fun getExtendString(name: String, key: String): String? = extend["$name/$key"]
}
