/*
 * On each broadcast, picks a random joke of category 1 and stores its index and a flag in
 * preferences. It then posts a notification that shows the joke's quote and opens SingleRow. The
 * preference writes are committed before the notification is built, so the index is already stored
 * by the time the notification can be tapped.
 */
package notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ralnovio.hindi_jokes.R;
import com.ralnovio.hindi_jokes.SingleRow;
import com.ralnovio.hindi_jokes.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Random;

import sharedpreference.SharedPreferenceManager;

/**
 * The daily alarm's receiver: posts a random joke of category 1. Its index is stored as
 * "random_not" with "noti" = "ok", so SingleRow, opened from the notification, shows that joke.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseAccess db = DatabaseAccess.getInstance(context);
        db.open();
        ArrayList<Object> jokes = db.getData(1);
        db.close();
        // This needs at least one joke: Random.nextInt throws IllegalArgumentException for a bound
        // of 0.
        int random = new Random().nextInt(jokes.size());

        SharedPreferenceManager sfm = new SharedPreferenceManager(context);
        sfm.connectDB();
        sfm.setInt("random_not", random);
        sfm.setString("noti", "ok");
        sfm.closeDB();

        Intent open = new Intent(context, SingleRow.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every broadcast update one PendingIntent
        // instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String text = ((Ukhane) jokes.get(random)).quote;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, each new joke replaces the previous notification instead of
        // stacking beside it.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
