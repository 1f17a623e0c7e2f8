// Stand-in for the statistics reporting service: events go to the analytics stand-in's log.
package stats

class StatsReporter private constructor() {

    fun report(event: String) = EventReporter.report(event, emptyList())

    companion object {
        val instance = StatsReporter()
    }
}
