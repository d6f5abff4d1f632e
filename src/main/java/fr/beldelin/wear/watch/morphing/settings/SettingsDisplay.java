/*
 * Shows the display-colour screen. Once a config DataMap is fetched, it wires three colour rows to
 * the keys MAIN_COLOR, SECONDARY_COLOR and THIRD_COLOR through SettingsUtil.setUpColorPicker, and
 * all three rows offer the same color_main_array palette.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.graphics.Color;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsDisplay extends SettingsAbstract {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_display);
    }

    @Override
    protected void onFetched(DataMap config) {
        // Each stored value is a full colour int, not a palette index. The third argument applies
        // when the key is absent or config is null, so the first two rows fall back to the battery
        // resource colours and the third to white.
        SettingsUtil.setUpColorPicker(this, true, "MAIN_COLOR",
                config,
                getResources().getColor(R.color.batt1_color),
                R.array.color_main_array,
                R.string.mainColor,
                R.id.colorbglayout,
                R.id.preview_bg_color_panel);

        SettingsUtil.setUpColorPicker(this, true, "SECONDARY_COLOR",
                config,
                getResources().getColor(R.color.batt2_color),
                R.array.color_main_array,
                R.string.secondaryColor,
                R.id.bgSecColorlayout,
                R.id.preview_bgsec_color_panel);

        SettingsUtil.setUpColorPicker(this, true, "THIRD_COLOR",
                config,
                Color.WHITE,
                R.array.color_main_array,
                R.string.thirdColor,
                R.id.bgThirdColorlayout,
                R.id.preview_bgthird_color_panel);
    }
}
