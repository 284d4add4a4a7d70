/*
 * Posts one phone notification straight to the listener service and checks the broadcast it sends
 * on to the watch's message push. The ticker has the form sender, colon, text. It is expected to
 * become the title and body of an ENCSNotification, with event id 0, carried as an extra on the
 * notify action.
 */
package cn.zalvelio.www.ble.encs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.notify.EncsNotifier;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;

/** A phone notification is handed on to the watch's message push as its sender, text and kind. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    @Test
    public void aChatMessageIsHandedOnWithItsSenderAsTitleAndItsTextAsBody() {
        // get() returns the created service object, which lets the test call onNotificationPosted
        // directly instead of going through the system.
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // A notification built with a channel id needs a small icon.
        Notification message = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(android.R.drawable.sym_action_chat).setTicker("Alice: See you at seven").build();
        // The same package is given as both the posting package and the op package. The uid, pid
        // and user are this process's own, the tag and group key are null, and the post time is
        // now.
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, Process.myUid(),
                Process.myPid(), message, Process.myUserHandle(), null, System.currentTimeMillis()));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken, since earlier ones may have been sent before it.
        Intent handedOn = sent.get(sent.size() - 1);
        assertEquals(EncsNotifier.notifyAction, handedOn.getAction());
        ENCSNotification notification = handedOn.getParcelableExtra("ENCSNotification");
        assertEquals("Alice", notification.getTitle());
        // The text is trimmed, so a space left after the colon does not count.
        assertEquals("See you at seven", notification.getText().trim());
        assertEquals(0, notification.getEventId());
    }
}
