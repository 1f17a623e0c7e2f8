// Stand-in for the analytics service's event tracker: events go to the analytics stand-in's log.
package analytics

import stats.EventReporter

object EventLogger {

    fun track(event: String, value: String) = EventReporter.report(event, listOf(value))
}
