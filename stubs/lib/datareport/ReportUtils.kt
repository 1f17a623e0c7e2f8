// Stand-in for the data report service: events go to the analytics stand-in's log.
package datareport

import stats.EventReporter

object ReportUtils {

    /** Reports that the app is online. */
    fun reportOnline() = EventReporter.report("online", emptyList())
}
