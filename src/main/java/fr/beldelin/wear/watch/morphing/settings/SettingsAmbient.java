/*
 * Ambient settings screen. onCreate fills the spinner with the ambientFull_arrays entries. When
 * onFetched delivers the saved configuration, SettingsUtil binds that spinner to the AMBIENT_FULL
 * key and a color picker to AMBIENT_LUMINOSITY.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsAmbient extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("");

        setContentView(R.layout.settings_ambient);

        // The spinner gets its entries here, and onFetched later passes the same view id to
        // SettingsUtil.
        String[] ambientIds = getResources().getStringArray(R.array.ambientFull_arrays);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.spinner_item, ambientIds);

        Spinner ambientSpinner = (Spinner) findViewById(R.id.mySwitchAmbient);
        ambientSpinner.setAdapter(adapter);
    }

    @Override
    protected void onFetched(DataMap config) {

        SettingsUtil.setUpSpinner(this, true, "AMBIENT_FULL", config,
                0, R.id.mySwitchAmbient);

        // The color choices come from color_ambient_array. The picker's panel and preview are the
        // two view ids passed last.
        SettingsUtil.setUpColorPicker(this, true, "AMBIENT_LUMINOSITY", config,
                getResources().getColor(R.color.white900_color_watch_background),
                R.array.color_ambient_array, R.string.ambientColor,
                R.id.ambientColorlayout, R.id.preview_ambient_color_panel);

    }
}
