package testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/** The device's calendar provider for the tests: it keeps the calendars and events written to it. */
class CalendarProvider : ContentProvider() {
    val calendars = mutableListOf<ContentValues>()
    val events = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf("_id")).apply { calendars.indices.forEach { addRow(arrayOf(it + 1L)) } }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val rows = if (uri.path == CalendarContract.Calendars.CONTENT_URI.path) calendars else events
        // A reminder is stored in no list; its returned id is the current event count.
        if (uri.path != CalendarContract.Reminders.CONTENT_URI.path) rows.add(values!!)
        // The id is the list's new size, so the first calendar or event gets 1, matching query's
        // ids.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size.toLong())
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * Null until installCalendar, so calendarEvents fails before it.
 */
private var provider: CalendarProvider? = null

/** Puts a calendar provider on the device. */
fun installCalendar() {
    provider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
}

/** The events that the app wrote into the device's calendar, in order. */
fun calendarEvents(): List<ContentValues> = provider!!.events
