/*
 * Robolectric tests of the push messaging service. One test checks that a new token is stored in
 * shared preferences. The others pass a data message through receive, then check the title and
 * text of the shown notification and the index written to the in-memory FirebaseDatabase. One also
 * checks that opening the tap intent through the splash screen leads to that recipe's detail.
 */
package com.tortafen.chhiwat.maghribiya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.tortafen.chhiwat.maghribiya.activities.ActivityDetail;
import com.tortafen.chhiwat.maghribiya.activities.ActivitySplash;
import com.tortafen.chhiwat.maghribiya.data.Constant;
import com.tortafen.chhiwat.maghribiya.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newTokenIsKeptInPreferences() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");

        assertEquals("token-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
                .getString(Constant.DEVICE_TOKEN, null));
    }

    @Test
    public void messageNotifiesNextRecipeWhoseTapOpensItsDetail() {
        // Last notified index 1 means the next recipe is index 2, so title and text come from that
        // row.
        Notification notification = receive("3", 1);
        // Row 2 of getAllRecipes(), counted from 0.
        assertEquals("كسكس بسبع خضار", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("يفور الكسكس ثلاث مرات ويقدم مع المرق وسبع خضار.",
                notification.extras.getString(Notification.EXTRA_TEXT));
        // The test expects the service to write the index it just notified, moving from 1 to 2.
        assertEquals(2, FirebaseDatabase.getInstance().getValue("tbl_notify_info/current_notify_recipe"));

        // The saved intent is what the notification's pending intent would launch when tapped.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, tapped).setup().get();
        ActivityDetail detail = App.next(splash, ActivityDetail.class);
        assertEquals("كسكس بسبع خضار", detail.getTitle().toString());
    }

    @Test
    public void messageAfterTheLastRecipeNotifiesTheFirst() {
        // With total_recipes 5, index 4 is the last, so the next one wraps round to index 0, the
        // first recipe.
        Notification notification = receive("1", 4);
        assertEquals("طاجين الدجاج بالزيتون", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, FirebaseDatabase.getInstance().getValue("tbl_notify_info/current_notify_recipe"));
    }

    /**
     * Hands the service a data message for the given recipe id and last notified index, and
     * returns the notification it shows.
     */
    private static Notification receive(String id, int currentNotifyRecipe) {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        // The recipe field is itself a JSON string inside the message JSON, so its quotes are
        // escaped twice.
        data.putString("message", "{\"title\":\"وصفة اليوم\",\"body\":\"جربها\",\"recipe\":\"{\\\"id\\\":\\\"" + id
                + "\\\",\\\"current_notify_recipe\\\":" + currentNotifyRecipe + ",\\\"total_recipes\\\":5}\"}");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification, which holds as long as the service posts one per message.
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
