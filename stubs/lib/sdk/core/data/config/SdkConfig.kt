// Stand-in for the ad/report SDK's configuration (sdk.core.data.config), which no registry serves:
// it keeps the values that the app sets.
package sdk.core.data.config

object SdkConfig {

    /** The SDK's polling interval in milliseconds. */
    var intervalMillis = 0L
        private set

    fun setInterval(millis: Long) {
        intervalMillis = millis
    }
}
