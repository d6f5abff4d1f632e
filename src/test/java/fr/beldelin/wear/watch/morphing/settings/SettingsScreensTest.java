/*
 * Robolectric tests that open each settings screen, check that its spinners, switches and colour
 * panels show either the stored config or the screen's defaults, then change one control and check
 * the whole stored config through assertStored. The menu tests tap every row of SettingsMain and
 * compare the row labels and the started activities against fixed lists, which depend on whether
 * the Play Store is available on the phone. setUp runs before every test and sets that
 * availability to available, so a test that wants it unavailable has to override it before
 * creating the activity. The helpers select and selected read and drive spinners by position, and
 * every change is followed by idle() before the config is checked.
 */
package fr.beldelin.wear.watch.morphing.settings;

import static fr.beldelin.wear.watch.morphing.TestSupport.drawnColor;
import static fr.beldelin.wear.watch.morphing.TestSupport.idle;
import static fr.beldelin.wear.watch.morphing.TestSupport.pickColor;
import static fr.beldelin.wear.watch.morphing.TestSupport.storeConfig;
import static fr.beldelin.wear.watch.morphing.TestSupport.storedConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import fr.beldelin.wear.watch.morphing.CompagnionCheckActivity;
import fr.beldelin.wear.watch.morphing.CompagnionWFActivity;
import fr.beldelin.wear.watch.morphing.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        Wearable.reset();
        // Set to available before every test, so only a test that overrides it sees the shorter
        // menu.
        PlayStoreAvailability.setPlayStoreAvailabilityOnPhone(
                PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE);
    }

    /** Lays out every row of the menu, then taps each and returns the screens they open. */
    private static List<String> tapEveryRow(SettingsMain menu, List<String> labels) {
        // The list is measured and laid out at 320 by 5000 pixels so that every row is bound at
        // once; for a row that was never laid out, findViewHolderForAdapterPosition returns null
        // and the itemView read below would throw NullPointerException.
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 5000);
        List<String> opened = new java.util.ArrayList<>();
        // Rows are visited in adapter order, so labels and the returned list line up index by
        // index.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            labels.add(((TextView) row.findViewById(R.id.label)).getText().toString());
            row.performClick();
            // getNextStartedActivity takes the oldest intent not yet read. Each tap must therefore
            // start exactly one activity: a tap that starts none gives null here and throws, and a
            // tap that starts two shifts every later entry by one.
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        return opened;
    }

    /**
     * Builds the fully qualified names that ComponentName.getClassName returns, so the lists can
     * be compared with equals.
     */
    private static List<String> names(Class<?>... classes) {
        List<String> names = new java.util.ArrayList<>();
        for (Class<?> c : classes) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        List<String> labels = new java.util.ArrayList<>();
        List<String> opened = tapEveryRow(Robolectric.setupActivity(SettingsMain.class), labels);

        // All nine rows appear in this order when the Play Store is available on the phone, as
        // setUp sets it.
        assertEquals(Arrays.asList("Colours", "Widgets", "Refresh", "Weather", "Ambient", "General",
                "Interactivity", "Companion app", "More watch faces"), labels);
        assertEquals(names(SettingsDisplay.class, SettingsWidgets.class, SettingsRefresh.class,
                SettingsWeather.class, SettingsAmbient.class, SettingsGeneral.class,
                SettingsInteractivity.class, CompagnionCheckActivity.class,
                CompagnionWFActivity.class), opened);
    }

    @Test
    public void menuWithoutPlayStoreOnPhoneHasThreeRows() {
        // The availability must be changed before setupActivity creates the menu. With it
        // unavailable, the Widgets, Refresh, Weather, Interactivity and both companion rows drop
        // out.
        PlayStoreAvailability.setPlayStoreAvailabilityOnPhone(
                PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE);
        List<String> labels = new java.util.ArrayList<>();
        List<String> opened = tapEveryRow(Robolectric.setupActivity(SettingsMain.class), labels);

        assertEquals(Arrays.asList("Colours", "Ambient", "General"), labels);
        assertEquals(names(SettingsDisplay.class, SettingsAmbient.class, SettingsGeneral.class),
                opened);
    }

    /** Selects a position as a tap in the spinner's list does, and lets the write land. */
    private static void select(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private static int selected(Activity screen, int spinnerId) {
        return ((Spinner) screen.findViewById(spinnerId)).getSelectedItemPosition();
    }

    /** Asserts the stored config holds exactly these keys and values. */
    private static void assertStored(Object... keysAndValues) {
        DataMap config = storedConfig();
        Set<String> keys = new TreeSet<>();
        // Arguments alternate key and value, so an odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException. Each value is read as an int with -1 as the default and
        // compared with the boxed Integer given, so a missing key fails unless -1 is expected.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            keys.add((String) keysAndValues[i]);
            assertEquals((String) keysAndValues[i], keysAndValues[i + 1],
                    config.getInt((String) keysAndValues[i], -1));
        }
        // The key sets are compared as sorted sets, which ignores order and fails on any extra key
        // the screen wrote; together with the loop, this makes the check exact.
        assertEquals(keys, new TreeSet<>(config.keySet()));
    }

    @Test
    public void displayShowsStoredColoursAndWritesAPickedOne() {
        // WIDGET_LEFT belongs to another screen. Storing it here lets assertStored prove that
        // picking a colour keeps the keys it does not own.
        storeConfig("MAIN_COLOR", Color.RED, "WIDGET_LEFT", 5);
        SettingsDisplay screen = Robolectric.setupActivity(SettingsDisplay.class);
        assertEquals(Color.RED, drawnColor(screen.findViewById(R.id.preview_bg_color_panel)));
        // No secondary colour is stored, so its panel shows the batt2_color resource.
        assertEquals(screen.getResources().getColor(R.color.batt2_color),
                drawnColor(screen.findViewById(R.id.preview_bgsec_color_panel)));

        // The value returned is asserted as white, which is the colour the third panel also shows
        // when no config is stored.
        assertEquals(Color.WHITE, pickColor(screen, R.id.bgThirdColorlayout, 0xFF4CAF50));

        assertEquals(0xFF4CAF50, drawnColor(screen.findViewById(R.id.preview_bgthird_color_panel)));
        assertStored("MAIN_COLOR", Color.RED, "WIDGET_LEFT", 5, "THIRD_COLOR", 0xFF4CAF50);
    }

    @Test
    public void widgetsShowStoredSlotsWriteAChangeAndOpenTheCompanionCheck() {
        storeConfig("WIDGET_LEFT", 5, "WEATHER_UNIT", 1);
        SettingsWidgets screen = Robolectric.setupActivity(SettingsWidgets.class);
        // Left shows the stored 5. Centre and right are absent from the config and fall back to
        // positions 0 and 7.
        assertEquals(5, selected(screen, R.id.mySwitchWidgetLeft));
        assertEquals(0, selected(screen, R.id.mySwitchWidgetCenter));
        assertEquals(7, selected(screen, R.id.mySwitchWidgetRight));

        // Picking position 16 stores WIDGET_CENTER as 16, so the stored value is the spinner
        // position itself.
        select(screen, R.id.mySwitchWidgetCenter, 16);
        assertStored("WIDGET_LEFT", 5, "WEATHER_UNIT", 1, "WIDGET_CENTER", 16);

        screen.findViewById(R.id.remote_open_button).performClick();
        assertEquals(CompagnionCheckActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshShowsStoredIntervalsAndWritesAChange() {
        storeConfig("HEART_REFRESH", 3);
        SettingsRefresh screen = Robolectric.setupActivity(SettingsRefresh.class);
        assertEquals(3, selected(screen, R.id.mySwitchRefreshHeart));
        // WEATHER_REFRESH is not stored and falls back to position 1.
        assertEquals(1, selected(screen, R.id.mySwitchRefreshWeather));

        select(screen, R.id.mySwitchRefreshWeather, 2);
        assertStored("HEART_REFRESH", 3, "WEATHER_REFRESH", 2);
    }

    @Test
    public void weatherShowsStoredUnitAndWritesAChange() {
        // TWELVE_MODE is stored only to show that writing WEATHER_UNIT leaves it in place.
        storeConfig("WEATHER_UNIT", 1, "TWELVE_MODE", 1);
        SettingsWeather screen = Robolectric.setupActivity(SettingsWeather.class);
        assertEquals(1, selected(screen, R.id.mySwitchWeatherUnit));

        select(screen, R.id.mySwitchWeatherUnit, 0);
        assertStored("WEATHER_UNIT", 0, "TWELVE_MODE", 1);
    }

    @Test
    public void ambientShowsStoredModeAndColourAndWritesEach() {
        storeConfig("AMBIENT_FULL", 2);
        SettingsAmbient screen = Robolectric.setupActivity(SettingsAmbient.class);
        assertEquals(2, selected(screen, R.id.mySwitchAmbient));
        // No ambient colour is stored, so the panel shows white.
        assertEquals(Color.WHITE, drawnColor(screen.findViewById(R.id.preview_ambient_color_panel)));

        select(screen, R.id.mySwitchAmbient, 1);
        pickColor(screen, R.id.ambientColorlayout, 0xFF757575);
        assertEquals(0xFF757575, drawnColor(screen.findViewById(R.id.preview_ambient_color_panel)));
        // Both changes are written: the mode as the spinner position 1, and the picked colour
        // under AMBIENT_LUMINOSITY as its ARGB int.
        assertStored("AMBIENT_FULL", 1, "AMBIENT_LUMINOSITY", 0xFF757575);
    }

    @Test
    public void generalShowsStoredOptionsAndWritesASwitch() {
        storeConfig("TIMEZONE", 3, "SCREEN_ANIMATION", 1, "TWELVE_MODE", 1, "DISPLAY_SECONDS", 0);
        SettingsGeneral screen = Robolectric.setupActivity(SettingsGeneral.class);
        assertEquals(3, selected(screen, R.id.mySwitchTimeZone));
        assertEquals(1, selected(screen, R.id.mySwitchAnim));
        // A stored 1 shows as a checked switch and a stored 0 as an unchecked one.
        assertTrue(((Switch) screen.findViewById(R.id.mySwitchTwelve)).isChecked());
        assertEquals(false, ((Switch) screen.findViewById(R.id.mySwitchDisplaySeconds)).isChecked());

        ((Switch) screen.findViewById(R.id.mySwitchCard)).setChecked(true);
        idle();
        ((Switch) screen.findViewById(R.id.mySwitchTwelve)).setChecked(false);
        idle();
        // mySwitchCard adds BIG_CARD as 1 and mySwitchTwelve turns TWELVE_MODE from 1 to 0. Every
        // other stored key keeps its value.
        assertStored("TIMEZONE", 3, "SCREEN_ANIMATION", 1, "TWELVE_MODE", 0, "DISPLAY_SECONDS", 0,
                "BIG_CARD", 1);
    }

    @Test
    public void interactivityShowsStoredModeAndWritesAChange() {
        storeConfig("INTERACTIV_MODE", 0);
        SettingsInteractivity screen = Robolectric.setupActivity(SettingsInteractivity.class);
        // A stored 0 is shown even though the default, seen in the no-config test, is 2.
        assertEquals(0, selected(screen, R.id.mySwitchInteractive));

        select(screen, R.id.mySwitchInteractive, 1);
        assertStored("INTERACTIV_MODE", 1);
    }

    @Test
    public void withoutStoredConfigEveryControlShowsItsDefault() {
        SettingsGeneral general = Robolectric.setupActivity(SettingsGeneral.class);
        for (int id : new int[] {R.id.mySwitchTimeZone, R.id.mySwitchScreenOn, R.id.mySwitchAnim}) {
            // With nothing stored, each of these three spinners falls back to position 0.
            assertEquals(0, selected(general, id));
        }
        int[] switches = {R.id.mySwitchCustomShortcutAmb, R.id.mySwitchCustomShortcutInt,
                R.id.mySwitchBatteryAmbEco, R.id.mySwitchTwelve, R.id.mySwitchCard,
                R.id.mySwitchDate, R.id.mySwitchLeadingZero, R.id.mySwitchDisplaySeconds,
                R.id.mySwitchTransCard, R.id.mySwitchAmbHiddenCard};
        for (int i = 0; i < switches.length; i++) {
            // The first seven switches default to off and the last three (DisplaySeconds,
            // TransCard, AmbHiddenCard) default to on, which is what i >= 7 encodes. The message
            // carries the index so a failure names the switch.
            assertEquals("switch " + i, i >= 7, ((Switch) general.findViewById(switches[i])).isChecked());
        }
        // Interactivity falls back to position 2 when INTERACTIV_MODE is absent.
        assertEquals(2, selected(Robolectric.setupActivity(SettingsInteractivity.class),
                R.id.mySwitchInteractive));
        SettingsDisplay display = Robolectric.setupActivity(SettingsDisplay.class);
        assertEquals(display.getResources().getColor(R.color.batt1_color),
                drawnColor(display.findViewById(R.id.preview_bg_color_panel)));
        assertEquals(Color.WHITE, drawnColor(display.findViewById(R.id.preview_bgthird_color_panel)));
        // Opening screens and showing defaults must write no config at all.
        assertNull(storedConfig());
    }

    @Test
    public void repeatedCallbackWithTheShownValueWritesNothing() throws Exception {
        storeConfig("SCREEN_ON_DURATION", 2, "LEADING_ZERO", 1);
        SettingsGeneral screen = Robolectric.setupActivity(SettingsGeneral.class);
        Spinner spinner = screen.findViewById(R.id.mySwitchScreenOn);
        // Calls the listener with position 2, the value the spinner already shows from the stored
        // 2, as a spinner does when first laid out. No write is expected from it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        Switch aSwitch = screen.findViewById(R.id.mySwitchLeadingZero);
        // setChecked(true) on a switch that is already checked does not call its listener. The
        // private field is therefore read by reflection so the callback can be fired with the
        // unchanged value.
        java.lang.reflect.Field field =
                CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
        field.setAccessible(true);
        ((CompoundButton.OnCheckedChangeListener) field.get(aSwitch)).onCheckedChanged(aSwitch, true);
        idle();
        assertStored("SCREEN_ON_DURATION", 2, "LEADING_ZERO", 1);

        // A real change still writes afterwards, which shows the earlier calls wrote nothing
        // because the value matched, not because the listener was inert.
        select(screen, R.id.mySwitchScreenOn, 3);
        assertStored("SCREEN_ON_DURATION", 3, "LEADING_ZERO", 1);
    }

    @Test
    public void timezoneRowsFollowTheFixedFirstRowWithSignedOffsets() {
        Spinner spinner = Robolectric.setupActivity(SettingsGeneral.class)
                .findViewById(R.id.mySwitchTimeZone);
        // Row 0 is the fixed "Default". Later rows put a GMT offset before the zone ID: 0:00 is
        // unsigned, and half-hour zones show as +5:30 and -3:30.
        assertEquals("Default", spinner.getItemAtPosition(0));
        assertEquals("(GMT0:00) UTC", spinner.getItemAtPosition(1));
        assertEquals("(GMT+5:30) Asia/Kolkata", spinner.getItemAtPosition(3));
        assertEquals("(GMT-3:30) America/St_Johns", spinner.getItemAtPosition(4));
    }
}
