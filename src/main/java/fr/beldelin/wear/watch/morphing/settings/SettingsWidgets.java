/*
 * Shows the widget-slot screen, where three spinners for the left, centre and right slots all list
 * widget_arrays and a button opens CompagnionCheckActivity. Once config is fetched, each spinner
 * selects its stored WIDGET_LEFT, WIDGET_CENTER or WIDGET_RIGHT position and writes each change
 * back.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.CompagnionCheckActivity;
import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class SettingsWidgets extends SettingsAbstract {

    public SettingsWidgets() {
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");
        setContentView(R.layout.settings_widgets);

        // The button only launches the companion check screen; it writes nothing to config.
        final Button button = (Button) findViewById(R.id.remote_open_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsWidgets.this, CompagnionCheckActivity.class);
                startActivity(intent);
            }
        });

        // Each spinner gets its own adapter over the same array, so the three lists have identical
        // positions and a stored index means the same widget in every slot.
        String ids[] = getResources().getStringArray(R.array.widget_arrays);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingsWidgets.this,R.layout.spinner_item, ids);
        Spinner sp = ((Spinner)findViewById(R.id.mySwitchWidgetLeft));
        sp.setAdapter(adapter);

        ArrayAdapter<String> centeradapter = new ArrayAdapter<String>(SettingsWidgets.this,R.layout.spinner_item, ids);
        Spinner spCenter = ((Spinner)findViewById(R.id.mySwitchWidgetCenter));
        spCenter.setAdapter(centeradapter);

        ArrayAdapter<String> rightadapter = new ArrayAdapter<String>(SettingsWidgets.this,R.layout.spinner_item, ids);
        Spinner spRight = ((Spinner)findViewById(R.id.mySwitchWidgetRight));
        spRight.setAdapter(rightadapter);
    }

    @Override
    protected void onFetched(DataMap config) {
        // Absent keys select position 7 for both side slots and 0 for the centre, so widget_arrays
        // needs at least eight entries.
        SettingsUtil.setUpSpinner(this, true,"WIDGET_LEFT",
                config,
                7,
                R.id.mySwitchWidgetLeft);

        SettingsUtil.setUpSpinner(this, true,"WIDGET_CENTER",
                config,
                0,
                R.id.mySwitchWidgetCenter);

        SettingsUtil.setUpSpinner(this, true,"WIDGET_RIGHT",
                config,
                7,
                R.id.mySwitchWidgetRight);
    }
}
