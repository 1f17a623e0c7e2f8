// Stand-in for the analytics service's event reporter: events are written to the log.
package stats

import android.util.Log

object EventReporter {

    fun report(event: String, values: List<String>) {
        Log.i("EventReporter", "$event $values")
    }
}
