/*
 * Feeds MyFirebaseMessagingService two hand-built RemoteMessages and inspects what the
 * notification manager receives. A message with only data posts nothing. Once the notification
 * keys are added, it must post one notification with the given title and text, the default
 * notification sound, auto-cancel, and a tap intent that opens MainActivity.
 */
package in.zenrovo.pesplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import in.zenrovo.pesplayers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void notificationPayloadPostsNotificationThatOpensHome() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        Bundle data = new Bundle();
        data.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(data));
        // A message without notification entries must not post anything.
        assertEquals(0, notifications.size());

        // Adding the gcm.n.* entries to the same bundle gives the next message a notification part
        // carrying this title and body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New players");
        data.putString("gcm.n.body", "Gold balls added");
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(0);
        assertEquals("New players", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gold balls added", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), posted.sound);
        // Auto-cancel is tested by bit mask because other flags may be set as well.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
