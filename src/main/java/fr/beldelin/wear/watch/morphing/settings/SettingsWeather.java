/*
 * Shows the weather-unit screen. onCreate fills one spinner from weatherUnit_arrays, and once
 * config is fetched the stored WEATHER_UNIT position is selected and each new choice is written
 * back.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsWeather extends SettingsAbstract {

    public SettingsWeather() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_weather);

        String ids[] = getResources().getStringArray(R.array.weatherUnit_arrays);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingsWeather.this,R.layout.spinner_item, ids);
        Spinner sp = ((Spinner)findViewById(R.id.mySwitchWeatherUnit));
        sp.setAdapter(adapter);
    }

    @Override
    protected void onFetched(DataMap config) {
        // WEATHER_UNIT is a position in weatherUnit_arrays; position 0 applies when the key or the
        // config is missing.
        SettingsUtil.setUpSpinner(this, true,"WEATHER_UNIT",
                config,
                0,
                R.id.mySwitchWeatherUnit);
    }
}
