// Stand-in for the big-data event reporting service: events go to the analytics stand-in's log.
package report

import stats.EventReporter

class BigDataReport private constructor() {

    fun report(en: String, subEn: String, kvValue: List<String>) = EventReporter.report(en, listOf(subEn) + kvValue)

    fun reportEvent(en: String) = EventReporter.report(en, emptyList())

    companion object {
        val reporter = BigDataReport()
    }
}
