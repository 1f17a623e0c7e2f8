// Stand-in for the ad SDK's configuration store: no slot is blacklisted and no slot has extra values.
package ad.repository

object AdConfigManager {

    fun hasBlackConfig(): Boolean = false

    fun getExtendString(name: String, key: String): String? = null
}
