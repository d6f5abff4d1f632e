/*
 * Robolectric tests of the phone's settings screen for the watch face. open starts the activity
 * with an optional peer id, sizes its preview surface and drains the main looper, so the stored
 * config has already filled the screen when a test begins. A config stored with storeConfig sets
 * the initial pickers, colour panels and preview. Each later change is checked against the
 * recorded sent messages: one message to the watch, on the config path, carrying only the changed
 * key. Further tests cover the no-watch dialog, a runner widget that waits for its fitness client,
 * a choice kept across recreation, the store link with its analytics event, and picking a colour.
 */
package fr.beldelin.wear.watch.morphing;

import static fr.beldelin.wear.watch.morphing.TestSupport.drawnColor;
import static fr.beldelin.wear.watch.morphing.TestSupport.idle;
import static fr.beldelin.wear.watch.morphing.TestSupport.pickColor;
import static fr.beldelin.wear.watch.morphing.TestSupport.storeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceCompanionConfigActivityTest {

    /**
     * The local node id serves as the watch's peer id, so the item storeConfig writes locally is
     * the config the screen reads, and messages must be addressed to it.
     */
    private static final String WATCH = NodeApi.LOCAL_NODE_ID;

    /**
     * The messages sent so far; tests clear it between checked steps so each check counts only new
     * messages.
     */
    private final java.util.List<MessageApi.SentMessage> mSent = Wearable.MessageApi.sent;

    @Before
    public void setUp() {
        // Runs before each test so stored items and sent messages from an earlier test are not
        // seen.
        Wearable.reset();
    }

    /**
     * Opens the screen as the phone does; its preview's surface is ready before the watch's config
     * arrives, as on a device.
     */
    private static WatchFaceCompanionConfigActivity open(String peerId) {
        Intent intent = new Intent();
        // Without a peer id the extra is left out, the path the no-watch test takes.
        if (peerId != null) {
            intent.putExtra("android.support.wearable.watchface.extra.PEER_ID", peerId);
        }
        ActivityController<WatchFaceCompanionConfigActivity> controller = Robolectric
                .buildActivity(WatchFaceCompanionConfigActivity.class, intent).create().start().resume();
        PreviewView preview = controller.get().findViewById(R.id.previewView);
        // 320 px matches the canvas drawPreview uses.
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 320);
        controller.visible();
        // Drains the main looper so the config fetch and its callbacks have run before the test
        // looks at the screen.
        idle();
        return controller.get();
    }

    private static int selected(WatchFaceCompanionConfigActivity screen, int spinnerId) {
        // The selected position is compared directly with stored integers, which these tests treat
        // as positions.
        return ((Spinner) screen.findViewById(spinnerId)).getSelectedItemPosition();
    }

    private static TestSupport.RecordingCanvas drawPreview(WatchFaceCompanionConfigActivity screen) {
        TestSupport.RecordingCanvas canvas = new TestSupport.RecordingCanvas(320, 320);
        ((PreviewView) screen.findViewById(R.id.previewView)).drawStuff(canvas);
        return canvas;
    }

    /** Asserts that exactly one message went to the watch, holding this key alone. */
    private void assertSentOnly(String key, int value) {
        // Exactly one message, addressed to the watch on the config path, whose map holds this key
        // and no other.
        assertEquals(1, mSent.size());
        MessageApi.SentMessage message = mSent.get(0);
        assertEquals(WATCH, message.nodeId);
        assertEquals(TestSupport.PATH, message.path);
        DataMap config = DataMap.fromByteArray(message.data);
        assertEquals(java.util.Collections.singleton(key), config.keySet());
        // The -1 default makes a missing key fail the value check, unless -1 itself is expected.
        assertEquals(value, config.getInt(key, -1));
    }

    @Test
    public void storedConfigFillsEveryPickerAndThePreview() {
        // Every key is stored, so each picker's position comes from the item rather than a
        // default.
        storeConfig("MAIN_COLOR", Color.RED, "SECONDARY_COLOR", Color.BLUE, "THIRD_COLOR", Color.GREEN,
                "WIDGET_LEFT", 5, "WIDGET_CENTER", 0, "WIDGET_RIGHT", 7, "HEART_REFRESH", 0,
                "WEATHER_REFRESH", 2, "WEATHER_UNIT", 1, "AMBIENT_FULL", 2, "TWELVE_MODE", 1,
                "BIG_CARD", 1, "EUROPEAN_DATE", 1, "SCREEN_ANIMATION", 1, "SCREEN_ON_DURATION", 3,
                "INTERACTIV_MODE", 2);
        WatchFaceCompanionConfigActivity screen = open(WATCH);

        int[] spinners = {R.id.mySwitchWidgetLeft, R.id.mySwitchWidgetCenter, R.id.mySwitchWidgetRight,
                R.id.mySwitchRefreshHeart, R.id.mySwitchRefreshWeather, R.id.mySwitchWeatherUnit,
                R.id.mySwitchAmbient, R.id.mySwitchAnim, R.id.mySwitchScreenOn, R.id.mySwitchInteractive};
        // Positions in the order of the spinner ids above, each equal to its stored value, for
        // example WIDGET_RIGHT 7 gives position 7.
        int[] positions = {5, 0, 7, 0, 2, 1, 2, 1, 3, 2};
        for (int i = 0; i < spinners.length; i++) {
            assertEquals("spinner " + i, positions[i], selected(screen, spinners[i]));
        }
        // TWELVE_MODE, BIG_CARD and EUROPEAN_DATE stored as 1 turn their switches on.
        for (int id : new int[] {R.id.mySwitchTwelve, R.id.mySwitchCard, R.id.mySwitchDate}) {
            assertTrue(((Switch) screen.findViewById(id)).isChecked());
        }
        assertEquals(Color.RED, drawnColor(screen.findViewById(R.id.preview_main_color_panel)));
        assertEquals(Color.BLUE, drawnColor(screen.findViewById(R.id.preview_secondary_color_panel)));
        assertEquals(Color.GREEN, drawnColor(screen.findViewById(R.id.preview_third_color_panel)));
        // The main colour also tints the general section background and the faces title.
        assertEquals(Color.RED,
                ((ColorDrawable) screen.findViewById(R.id.viewGeneral).getBackground()).getColor());
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.titleFaces)).getCurrentTextColor());
        assertEquals("v1.0", ((TextView) screen.findViewById(R.id.version)).getText().toString());

        TestSupport.RecordingCanvas canvas = drawPreview(screen);
        // The preview follows the stored settings: unit 1 gives Fahrenheit, twelve-hour mode draws
        // PM, and the date is in European order.
        assertTrue(canvas.texts.contains("72\u2109"));
        assertTrue(canvas.texts.contains("PM"));
        assertTrue(canvas.texts.contains("Tuesday 29 July"));
        // With the stored widget types the preview draws one ring.
        assertEquals(1, canvas.arcs);
        // Filling the screen from the stored config sends nothing back to the watch.
        assertTrue(mSent.isEmpty());
    }

    @Test
    public void eachChangeSendsThatKeyAloneToTheWatch() {
        WatchFaceCompanionConfigActivity screen = open(WATCH);
        // With nothing stored, the right widget spinner starts at position 1.
        assertEquals(1, selected(screen, R.id.mySwitchWidgetRight));

        ((Spinner) screen.findViewById(R.id.mySwitchWeatherUnit)).setSelection(1);
        // One spinner change sends WEATHER_UNIT alone, not the whole config.
        assertSentOnly("WEATHER_UNIT", 1);
        assertEquals("Setting sent to the watch", ShadowToast.getTextOfLatestToast());
        // The preview changes with the message, without waiting for the watch.
        assertTrue(drawPreview(screen).texts.contains("72\u2109"));

        // Cleared so the next check counts only the switch's message.
        mSent.clear();
        ((Switch) screen.findViewById(R.id.mySwitchDate)).setChecked(true);
        assertSentOnly("EUROPEAN_DATE", 1);
        assertTrue(drawPreview(screen).texts.contains("Tuesday 29 July"));
    }

    @Test
    public void withoutPeerTheNoDeviceDialogShowsAndNothingIsSent() {
        WatchFaceCompanionConfigActivity screen = open(null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without a peer the screen shows the no-watch dialog at once.
        assertEquals("No watch is connected.", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        ((Switch) screen.findViewById(R.id.mySwitchDate)).setChecked(true);
        // A change made while no watch is known sends nothing.
        assertTrue(mSent.isEmpty());
    }

    @Test
    public void runnerWidgetIsSentOnceTheFitClientConnects() {
        WatchFaceCompanionConfigActivity screen = open(WATCH);

        ((Spinner) screen.findViewById(R.id.mySwitchWidgetCenter)).setSelection(2);
        // Nothing is sent while the selection is made; the message goes out only once the looper
        // has run and the fitness client has connected.
        assertTrue(mSent.isEmpty());
        idle();
        assertSentOnly("WIDGET_CENTER", 2);
        // The preview then draws 2567 for the runner widget.
        assertTrue(drawPreview(screen).texts.contains("2567"));
    }

    @Test
    public void runnerChoiceSurvivesRecreationWhileFitAuthorizationIsOpen() {
        WatchFaceCompanionConfigActivity screen = open(WATCH);
        ((Spinner) screen.findViewById(R.id.mySwitchWidgetLeft)).setSelection(2);
        idle();
        Bundle state = new Bundle();
        // The recreated screen gets only this bundle and the same intent, so the pending runner
        // choice must be saved here.
        screen.onSaveInstanceState(state);
        // Cleared so only what the recreated screen sends is checked.
        mSent.clear();

        // The authorization screen hands its grant to the recreated screen.
        WatchFaceCompanionConfigActivity recreated = Robolectric.buildActivity(
                WatchFaceCompanionConfigActivity.class, screen.getIntent()).create(state).start().resume().get();
        idle();
        // Request code 1 with RESULT_OK is the granted authorization; it must make the recreated
        // screen send the saved choice.
        recreated.onActivityResult(1, Activity.RESULT_OK, null);
        idle();
        assertSentOnly("WIDGET_LEFT", 2);
    }

    @Test
    public void faceLinkOpensItsStorePageWithTheReferrerAndSendsAnEvent() {
        WatchFaceCompanionConfigActivity screen = open(WATCH);
        // Counted before the tap, since open may already have recorded hits.
        int hits = Analytics.getTracker().getHits().size();

        screen.findViewById(R.id.imageButtonSpeed).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=fr.beldelin.wear.watch.speed"
                + "&referrer=utm_source%3Dmorphing%26utm_medium%3Dapp", started.getDataString());
        assertEquals(hits + 1, Analytics.getTracker().getHits().size());
        // The new hit sits at index hits, the first one after the count taken before the tap.
        Map<String, String> hit = Analytics.getTracker().getHits().get(hits);
        // In the hit's parameters &el is the event label and &ec the event category.
        assertEquals("link market://details?id=fr.beldelin.wear.watch.speed", hit.get("&el"));
        assertEquals("UX", hit.get("&ec"));
    }

    @Test
    public void pickedMainColourIsSentAndTintsTheSections() {
        WatchFaceCompanionConfigActivity screen = open(WATCH);

        // pickColor returns the colour the dialog marked before the pick.
        int marked = pickColor(screen, R.id.colormainlayout, 0xFF9C27B0);

        // With nothing stored, the dialog marks batt1_color as the current main colour.
        assertEquals(screen.getResources().getColor(R.color.batt1_color), marked);
        assertSentOnly("MAIN_COLOR", 0xFF9C27B0);
        // The panel shows the picked colour right after the pick.
        assertEquals(0xFF9C27B0, drawnColor(screen.findViewById(R.id.preview_main_color_panel)));
        // The main colour tints all five section backgrounds, not only the panel.
        for (int id : new int[] {R.id.viewWidgets, R.id.viewRefresh, R.id.viewGeneral,
                R.id.viewFaces, R.id.viewInteractiv}) {
            assertEquals(0xFF9C27B0, ((ColorDrawable) screen.findViewById(id).getBackground()).getColor());
        }
    }
}
