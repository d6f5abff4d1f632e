/*
 * Shows the refresh-interval screen with two spinners filled from heartRefresh_arrays and
 * weatherRefresh_arrays. Once config is fetched, it selects the stored HEART_REFRESH and
 * WEATHER_REFRESH positions and writes back each change.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsRefresh extends SettingsAbstract {

    public SettingsRefresh() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_refresh);

        String ids[] = getResources().getStringArray(R.array.heartRefresh_arrays);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingsRefresh.this,R.layout.spinner_item, ids);
        Spinner sp = ((Spinner)findViewById(R.id.mySwitchRefreshHeart));
        sp.setAdapter(adapter);

        String weatherids[] = getResources().getStringArray(R.array.weatherRefresh_arrays);
        ArrayAdapter<String> weatheradapter = new ArrayAdapter<String>(SettingsRefresh.this,R.layout.spinner_item, weatherids);
        Spinner weatherSpinner = ((Spinner)findViewById(R.id.mySwitchRefreshWeather));
        weatherSpinner.setAdapter(weatheradapter);
    }

    @Override
    protected void onFetched(DataMap config) {
        // Both keys store a spinner position, not a duration. Absent keys select position 2 for
        // heart rate and 1 for weather, so the order of each array fixes what the stored numbers
        // mean.
        SettingsUtil.setUpSpinner(this, true,"HEART_REFRESH",
                config,
                2,
                R.id.mySwitchRefreshHeart);

        SettingsUtil.setUpSpinner(this, true,"WEATHER_REFRESH",
                config,
                1,
                R.id.mySwitchRefreshWeather);
    }
}
