/*
 * Builds the general-settings screen. onCreate fills three spinners from string resources, then
 * onFetched selects the stored entries and binds ten switches, and each change is written back to
 * the config DataMap under its own key. Spinner keys store the chosen position and switch keys
 * store 1 or 0, so reordering a resource array changes what the stored values mean.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SettingsGeneral extends SettingsAbstract {

    public SettingsGeneral() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_general);

        // The time-zone list gets one leading entry from R.string.screenOn1, so spinner position 0
        // is that entry and position i+1 is ids[i]. TIMEZONE's default of 0 therefore selects the
        // leading entry, not a zone.
        String ids[] = getResources().getStringArray(R.array.timezones);
        ArrayList<String> tz = new ArrayList<String>();
        tz.add(getResources().getString(R.string.screenOn1));
        for (int i=0; i<ids.length; i++) {
            tz.add(displayTimeZone(TimeZone.getTimeZone(ids[i])));
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingsGeneral.this,R.layout.spinner_item, tz);
        Spinner timeZoneSpinner = (Spinner) findViewById(R.id.mySwitchTimeZone);
        timeZoneSpinner.setAdapter(adapter);

        String idsScreenOn[] = getResources().getStringArray(R.array.screenOn_arrays);
        ArrayAdapter<String> adapterScreenOn = new ArrayAdapter<String>(SettingsGeneral.this,R.layout.spinner_item, idsScreenOn);
        Spinner screenOnSpinner = (Spinner) findViewById(R.id.mySwitchScreenOn);
        screenOnSpinner.setAdapter(adapterScreenOn);

        String idsAnim[] = getResources().getStringArray(R.array.animFace_arrays);
        ArrayAdapter<String> adapterAnim = new ArrayAdapter<String>(SettingsGeneral.this,R.layout.spinner_item, idsAnim);
        Spinner animSpinner = (Spinner) findViewById(R.id.mySwitchAnim);
        animSpinner.setAdapter(adapterAnim);
    }

    /**
     * Formats a zone as a GMT label from its raw offset, which leaves out daylight saving. Hours
     * truncate toward zero and minutes are the remainder made positive. For +5:30, hours is 5 and
     * minutes is 330 - 300 = 30, giving "(GMT+5:30) Asia/Kolkata". For -3:30, hours is -3 and
     * minutes is |-210 + 180| = 30, giving "(GMT-3:30) ...". A zero offset takes the else branch
     * and prints "(GMT0:00)".
     */
    private static String displayTimeZone(TimeZone tz) {
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours);
        minutes = Math.abs(minutes);
        String result;
        if (hours > 0) {
            result = String.format("(GMT+%d:%02d) %s", hours, minutes, tz.getID());
        } else {
            result = String.format("(GMT%d:%02d) %s", hours, minutes, tz.getID());
        }
        return result;
    }

    /**
     * Relies on onCreate having already set the spinner adapters, since setUpSpinner selects a
     * position by index. The defaults are spinner positions or switch states, where 0 is off and 1
     * is on, so seconds, the translucent card and the hidden ambient card start on when their keys
     * are absent.
     */
    @Override
    protected void onFetched(DataMap config) {
        SettingsUtil.setUpSpinner(this, true,"TIMEZONE",
                config,
                0,
                R.id.mySwitchTimeZone);

        SettingsUtil.setUpSpinner(this, true,"SCREEN_ON_DURATION",
                config,
                0,
                R.id.mySwitchScreenOn);

        SettingsUtil.setUpSpinner(this, true,"SCREEN_ANIMATION",
                config,
                0,
                R.id.mySwitchAnim);

        SettingsUtil.setUpSwitchPicker(this, true,"CUSTOMSHORTCUT_AMB",
                config,
                0,
                R.id.mySwitchCustomShortcutAmb);

        SettingsUtil.setUpSwitchPicker(this, true,"CUSTOMSHORTCUT_INT",
                config,
                0,
                R.id.mySwitchCustomShortcutInt);

        SettingsUtil.setUpSwitchPicker(this, true,"BATTERY_AMBECO",
                config,
                0,
                R.id.mySwitchBatteryAmbEco);

        SettingsUtil.setUpSwitchPicker(this, true,"TWELVE_MODE",
                config,
                0,
                R.id.mySwitchTwelve);

        SettingsUtil.setUpSwitchPicker(this, true,"BIG_CARD",
                config,
                0,
                R.id.mySwitchCard);

        SettingsUtil.setUpSwitchPicker(this, true,"EUROPEAN_DATE",
                config,
                0,
                R.id.mySwitchDate);

        SettingsUtil.setUpSwitchPicker(this, true,"LEADING_ZERO",
                config,
                0,
                R.id.mySwitchLeadingZero);


        SettingsUtil.setUpSwitchPicker(this, true,"DISPLAY_SECONDS",
                config,
                1,
                R.id.mySwitchDisplaySeconds);

        SettingsUtil.setUpSwitchPicker(this, true,"TRANSLUCENT_CARD",
                config,
                1,
                R.id.mySwitchTransCard);

        SettingsUtil.setUpSwitchPicker(this, true,"AMBIENT_HIDDEN_CARD",
                config,
                1,
                R.id.mySwitchAmbHiddenCard);
    }
}
