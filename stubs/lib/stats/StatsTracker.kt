// Stand-in for the analytics service's event tracker: events go to the event reporter stand-in.
package stats

object StatsTracker {

    val instance: StatsTracker get() = this

    fun track(event: String, vararg values: String) = EventReporter.report(event, values.toList())
}
