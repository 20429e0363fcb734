/*
 * Handles Firebase Cloud Messaging messages delivered to the running app. When a message carries a
 * notification payload, it posts a local notification with that title and body. Tapping the
 * notification opens MainActivity.
 */
package in.zenrovo.pesplayers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.zenrovo.pesplayers.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception while handling the message is swallowed, so a failure produces neither a
        // notification nor a log entry.
        try {

            Log.d(TAG, "From: " + remoteMessage.getFrom());

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
        }catch (Exception e){

        }
    }


    public void showNotification(String title, String message) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        // The notification removes itself once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(soundUri);

        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
        // replaces its extras rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one before it instead of
        // stacking.
        manager.notify(0, mBuilder.build());


    }
}
