/*
 * Schedules a reminder in the device calendar through the calendar content provider.
 * addCalendarEvent first gets a calendar id, either by reading the first existing calendar or by
 * inserting a local one as a sync adapter. It then inserts the event row and uses the id parsed
 * from the returned Uri to insert a reminder row for that event. Any step that yields no id or no
 * Uri ends the call with false, and permission or argument errors from the provider are logged and
 * turned into false as well.
 */
package cc.fenrenix.code.MyNotificationUtil;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.TimeZone;

/**
 * 日历提醒: writes events with a reminder into the device calendar through CalendarContract.
 * Needs the calendar permissions; without them (or without a calendar provider) nothing is
 * written.
 */
public class CalendarReminderUtils {

    private static final String TAG = "CalendarReminderUtils";
    /** Name and account of the local calendar made when the device has none. */
    private static final String CALENDAR_NAME = "优品商城";
    private static final String CALENDAR_ACCOUNT_NAME = "zxyjsc@local";
    /** Length of an event, in ms. */
    private static final long EVENT_DURATION = 10 * 60 * 1000L;

    /**
     * Adds an event of ten minutes starting at reminderTime (ms since 1970) with an alert
     * previousMinutes before it (0: at the start). Returns whether it was written.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousMinutes) {
        if (context == null) {
            return false;
        }
        try {
            long calId = checkAndAddCalendarAccount(context);
            // A negative id means neither reading nor creating a calendar worked, so no event is
            // written.
            if (calId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // DTEND is the start plus 600000 ms (10 * 60 * 1000), so a start of 1,000,000 gives an
            // end of 1,600,000.
            event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // A null Uri means no event row came back, so there is no id to attach a reminder to.
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The reminder is tied to the event by the numeric id at the end of the returned Uri.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Negative lead times are clamped: -5 becomes 0, an alert at the start, while 15 stays
            // 15 minutes before.
            reminder.put(CalendarContract.Reminders.MINUTES, Math.max(0, previousMinutes));
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The event row stays even when this insert returns null, so false can also mean an
            // event without its alert.
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "calendar event not added", e);
            return false;
        }
    }

    /**
     * The id of the first calendar on the device, making a local one when there is none; -1 when
     * neither works.
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Any calendar found wins, so the local one is only made when the query returns no
        // calendar rows at all.
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        // ContentResolver.query may return null, for example when no provider answers; that counts
        // as no calendar.
        if (cursor == null) {
            return -1;
        }
        try {
            // Takes the _ID of the first row in the provider's order; an empty result gives -1.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released even if reading it throws.
            cursor.close();
        }
    }

    /**
     * Inserts a visible local calendar owned by CALENDAR_ACCOUNT_NAME with owner access and the
     * device time zone, and returns its id, or -1 when the insert yields no Uri.
     */
    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFFF22B6A);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // A local calendar may only be made by a sync adapter.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
