/*
 * Shows the interactivity screen with one spinner filled from interactivity_arrays. Once config is
 * fetched, it selects the stored INTERACTIV_MODE position and writes each new choice back.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsInteractivity extends SettingsAbstract {

    public SettingsInteractivity() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_interactivity);

        String ids[] = getResources().getStringArray(R.array.interactivity_arrays);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingsInteractivity.this,R.layout.spinner_item, ids);
        Spinner interactiveSpinner = (Spinner) findViewById(R.id.mySwitchInteractive);
        interactiveSpinner.setAdapter(adapter);
    }

    @Override
    protected void onFetched(DataMap config) {
        // INTERACTIV_MODE holds a position in interactivity_arrays. With no stored value or no
        // config, position 2 is selected, so the array needs at least three entries.
        SettingsUtil.setUpSpinner(this, true,"INTERACTIV_MODE",
                config,
                2,
                R.id.mySwitchInteractive);
    }
}
