package calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import java.util.Calendar
import java.util.TimeZone

/** Writes the app's events and their reminders into the device's calendar: the app's own local calendar, made on first use. */
class CalendarNotifier private constructor() {

    /** An event [title] at [startMillis] that reminds [remindMinutes] before it. */
    fun schedule(context: Context?, title: String, description: String, startMillis: Long, remindMinutes: Int) =
        insert(context, title, description, startMillis, remindMinutes, null)

    /** A message that reminds at once. */
    fun showMessage(context: Context?, message: String) =
        schedule(context, message, message, System.currentTimeMillis(), 0)

    /** An event [title] at [hour] o'clock every day from today on. */
    fun showNotification(context: Context?, title: String, hour: Int) {
        // Today at hour:00:00 with the current milliseconds kept, even when that hour has passed.
        // An hour outside 0..23 rolls over by Calendar's lenient rules.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        // A recurring event with no end time; the provider takes DURATION instead.
        insert(context, title, title, start.timeInMillis, 0, "FREQ=DAILY")
    }

    private fun insert(context: Context?, title: String, description: String, start: Long, minutes: Int, rule: String?) {
        // A null context or a failed calendar lookup writes nothing, and says nothing.
        val resolver = context?.contentResolver ?: return
        val event = ContentValues().apply {
            // This return leaves insert itself: there is no event without a calendar.
            put(Events.CALENDAR_ID, calendarId(resolver, context.packageName) ?: return)
            put(Events.TITLE, title)
            put(Events.DESCRIPTION, description)
            put(Events.DTSTART, start)
            // A single event needs DTEND; a recurring one needs DURATION instead. Either way it
            // lasts one hour.
            if (rule == null) put(Events.DTEND, start + HOUR) else put(Events.RRULE, rule)
            if (rule != null) put(Events.DURATION, "PT1H")
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // Goes with the reminder inserted below.
            put(Events.HAS_ALARM, 1)
        }
        // No reminder without an event id; insert returns null when the provider refuses the row.
        val eventId = resolver.insert(Events.CONTENT_URI, event)?.let(ContentUris::parseId) ?: return
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, eventId)
            // At 0 minutes the alert fires at the event's start.
            put(Reminders.MINUTES, minutes)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })
    }

    private fun calendarId(resolver: ContentResolver, account: String): Long? {
        // The calendar is found by its account name, which is the package name, so each package
        // keeps one calendar.
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), "${Calendars.ACCOUNT_NAME} = ?", arrayOf(account), null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // The provider lets an app create a local calendar only as a sync adapter with account
        // name and type in the uri.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, account)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()
        val calendar = ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, account)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.NAME, account)
            put(Calendars.CALENDAR_DISPLAY_NAME, account)
            put(Calendars.OWNER_ACCOUNT, account)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
        }
        // Null when the insert fails; the caller then writes nothing.
        return resolver.insert(uri, calendar)?.let(ContentUris::parseId)
    }

    companion object {
        /**
         * 3,600,000 ms.
         */
        private const val HOUR = 60 * 60 * 1000L

        val instance = CalendarNotifier()
    }
}
