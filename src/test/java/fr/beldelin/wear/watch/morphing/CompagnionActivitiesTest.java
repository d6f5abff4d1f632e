/*
 * Robolectric tests for the screens that send a store link to the phone: the publisher search
 * screen, and the companion check screen that the widgets settings open. Each tap test clicks the
 * remote-open button and reads the intents collected in RemoteIntent.SENT, which setUp empties
 * while reporting the store as present on the phone. Other tests feed a failure into the screen's
 * result receiver, or switch the reported store availability, and check which mark the screen
 * shows and whether anything was sent.
 */
package fr.beldelin.wear.watch.morphing;

import static fr.beldelin.wear.watch.morphing.TestSupport.idle;
import static fr.beldelin.wear.watch.morphing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.ResultReceiver;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.wearable.intent.RemoteIntent;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import fr.beldelin.wear.watch.morphing.settings.SettingsWidgets;

@RunWith(RobolectricTestRunner.class)
public class CompagnionActivitiesTest {

    @Before
    public void setUp() {
        // SENT is static and keeps its intents from test to test, so it is emptied for the
        // single-intent check in tapButton.
        RemoteIntent.SENT.clear();
        // The availability is static too, and phoneWithoutPlayStoreIsSentNothing changes it, so
        // every test starts from the available answer.
        PlayStoreAvailability.setPlayStoreAvailabilityOnPhone(
                PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE);
    }

    /** Taps the screen's button and returns the intent the phone was given. */
    private static Intent tapButton(CompagnionWFActivity screen) {
        screen.findViewById(R.id.remote_open_button).performClick();
        // Runs whatever the click posted to the main looper before SENT is inspected.
        idle();
        // Exactly one intent per tap; a second one would mean the click sent twice.
        assertEquals(1, RemoteIntent.SENT.size());
        return RemoteIntent.SENT.get(0);
    }

    @Test
    public void moreWatchFacesOpensThePublisherSearchOnThePhone() {
        CompagnionWFActivity screen = Robolectric.setupActivity(CompagnionWFActivity.class);
        assertEquals("More watch faces\nBrowse the publisher's other watch faces on your phone.",
                ((TextView) screen.findViewById(R.id.information_text_view)).getText().toString());
        assertEquals("Discover", ((Button) screen.findViewById(R.id.remote_open_button)).getText());

        Intent sent = tapButton(screen);

        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("market://search?q=pub:examplepublisher", sent.getDataString());
        // The sent mark is found among the texts of the screen's TextViews.
        assertTrue(texts(screen).contains("\u2713 Sent"));
    }

    @Test
    public void companionCheckOpensThisAppsStorePageFromTheWidgetsScreen() {
        SettingsWidgets widgets = Robolectric.setupActivity(SettingsWidgets.class);
        widgets.findViewById(R.id.remote_open_button).performClick();
        // The check screen is built from the intent the widgets screen started, so it is tested as
        // it is really reached.
        Intent started = shadowOf(widgets).getNextStartedActivity();
        CompagnionCheckActivity screen =
                Robolectric.buildActivity(CompagnionCheckActivity.class, started).setup().get();
        assertEquals("Companion app\nThe widgets need this app on your phone.",
                ((TextView) screen.findViewById(R.id.information_text_view)).getText().toString());

        Intent sent = tapButton(screen);

        assertEquals("market://details?id=fr.beldelin.wear.watch.morphing", sent.getDataString());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(texts(screen).contains("\u2713 Sent"));
    }

    @Test
    public void failedRemoteResultShowsTheFailureOverlay() throws Exception {
        CompagnionWFActivity screen = Robolectric.setupActivity(CompagnionWFActivity.class);
        // The receiver is private, so reflection reaches it to deliver a failure result directly.
        Field receiver = CompagnionWFActivity.class.getDeclaredField("mResultReceiver");
        receiver.setAccessible(true);

        ((ResultReceiver) receiver.get(screen)).send(RemoteIntent.RESULT_FAILED, null);
        idle();

        // On failure the screen shows the failure mark and never the sent mark.
        assertTrue(texts(screen).contains("\u2717 Failed"));
        assertFalse(texts(screen).contains("\u2713 Sent"));
    }

    @Test
    public void phoneWithoutPlayStoreIsSentNothing() {
        // Both an unavailable store and an unknown answer must block sending.
        for (int answer : new int[] {PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE,
                PlayStoreAvailability.PLAY_STORE_ON_PHONE_ERROR_UNKNOWN}) {
            PlayStoreAvailability.setPlayStoreAvailabilityOnPhone(answer);
            // A fresh screen for each answer, so no overlay carries over; SENT is not cleared
            // between passes, so the final check covers both.
            CompagnionCheckActivity screen = Robolectric.setupActivity(CompagnionCheckActivity.class);
            screen.findViewById(R.id.remote_open_button).performClick();
            idle();
            assertTrue(RemoteIntent.SENT.isEmpty());
            assertFalse(texts(screen).contains("\u2713 Sent"));
        }
    }
}
