/*
 * Builds a broadcast PendingIntent aimed at NotificationReceiver and hands it to AlarmManager as a
 * repeating alarm. The first run comes one day after scheduling and each later run a day after
 * that.
 */
package notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the daily alarm that wakes NotificationReceiver.
 */
public class NotificationHelper {
    final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void scheduleNotification() {
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // scheduling again replaces the alarm instead of adding a second one. FLAG_IMMUTABLE is
        // required from Android 12.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarm);
    }
}
