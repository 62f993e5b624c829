/*
 * Checks the enabled setting, then pulls five random meanings from FavoriteDatabase. Index 0
 * becomes the word of the day and indexes 1 to 4 the quiz's answer and wrong options. These are
 * written through AppPreferences together with the show-on-start flag that MainActivity reads on
 * resume. The notification is posted last, after the preferences are written.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.melsavia.database.FavoriteDatabase;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.preferences.AppPreferences;

import java.util.ArrayList;

/**
 * Woken daily by NotificationHelper's alarm: picks the word and the quiz of the day from the
 * dictionary, has MainActivity show the word when it next resumes, and posts a notification that
 * opens MainActivity.
 */
public class NotificationReceiver extends BroadcastReceiver {
    static final String CHANNEL = "daily";

    public NotificationReceiver() {
    }

    public NotificationReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences prefs = new AppPreferences(context);
        // When notifications are off nothing is stored either, so the previous word, quiz and show
        // flag stay as they were.
        if (!prefs.getNotificationEnabled()) {
            return;
        }
        FavoriteDatabase dictionary = new FavoriteDatabase(context);
        // The word of the day, then the quiz's answer and its three wrong options.
        ArrayList<String> meanings = dictionary.getRandomMeanings(5);
        // getRandomMeanings must return at least five entries; with fewer, a later get throws
        // IndexOutOfBoundsException after the word may already be stored.
        prefs.setWordOfTheDay(meanings.get(0));
        prefs.setQuizOfTheDay(meanings.get(1), meanings.get(2), meanings.get(3), meanings.get(4));
        prefs.setShowWordOnStart(true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with the same id adds no second
        // channel, so repeating this on every alarm changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Word of the day", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 means each day's notification replaces the previous one. The text is
        // getWord's result for the stored meaning, a colon, then the meaning itself.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Word Of The Day")
                .setContentText(dictionary.getWord(meanings.get(0)) + ": " + meanings.get(0))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
