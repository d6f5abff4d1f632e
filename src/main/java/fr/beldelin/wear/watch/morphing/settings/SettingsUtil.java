/*
 * Binds settings widgets to keys in the watch face config DataMap. Each helper reads the stored
 * int and falls back to a default when the key is missing or the DataMap is null, then shows it on
 * the widget. It also installs a listener that sends a one-key DataMap through
 * WatchFaceUtil.overwriteKeysInConfigDataMap with the activity's mGoogleApiClient. Spinners store
 * the chosen position, switches store 1 or 0, and colour pickers store the colour int itself.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.WatchFaceUtil;
import fr.beldelin.wear.watch.morphing.color.ColorPanelView;
import fr.beldelin.wear.watch.morphing.color.ColorPickerDialog;
import fr.beldelin.wear.watch.morphing.color.ColorPickerSwatch;

public class SettingsUtil {

    static public void setUpSpinner(final SettingsAbstract act, final boolean available, final String configKey,
                                    DataMap config,
                                    final int defaultValue,
                                    final int idSwitch) {

        // A null config and a missing key both yield defaultValue. The value is used as a spinner
        // position, so the adapter must already be set and hold at least that many entries.
        int value = ((config!=null)?config.getInt(configKey, defaultValue):defaultValue);
        Logger.d("defaultValue="+defaultValue);
        Logger.d("value="+value);
        final Spinner aSpinner = (Spinner) act.findViewById(idSwitch);

        aSpinner.setSelection(value);
        // Each selection sends a DataMap holding only this key with the new position.
        aSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(value,new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.d("position = " + position + " " + parent.getItemAtPosition(position).toString());
                aSpinner.setSelection(position);

                DataMap configKeysToOverwrite = new DataMap();
                configKeysToOverwrite.putInt(configKey, position);
                WatchFaceUtil.overwriteKeysInConfigDataMap(act.mGoogleApiClient, configKeysToOverwrite);
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        }));
    }

    static public void setUpSwitchPicker(final SettingsAbstract act, final boolean available, final String configKey,
                                         DataMap config,
                                         final int defaultValue,
                                         final int idSwitch) {
        int value = ((config!=null)?config.getInt(configKey, defaultValue):defaultValue);
        Logger.d("defaultValue="+defaultValue);
        Logger.d("value="+value);
        final Switch aSwitch = (Switch) act.findViewById(idSwitch);

        // Only a stored 1 counts as checked; 0 or any other number shows the switch off. The next
        // toggle writes back 1 or 0.
        aSwitch.setChecked(value == 1);
        aSwitch.setOnCheckedChangeListener(new OnCheckedChangeListenerWrapper(value == 1,new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                aSwitch.setChecked(isChecked);

                DataMap configKeysToOverwrite = new DataMap();
                configKeysToOverwrite.putInt(configKey, (isChecked?1:0));
                WatchFaceUtil.overwriteKeysInConfigDataMap(act.mGoogleApiClient, configKeysToOverwrite);
            }
        }));
    }

    /**
     * Formats the colour as upper-case hex for logging. The width 6 is only a minimum:
     * Color.WHITE, which is -1 as an int, prints as #FFFFFFFF with its alpha byte, while 0x00FF00
     * prints as #00FF00.
     */
    private static String colorToHexString(int color)
    {
        return String.format("#%06X", color);
    }

    static public void setUpColorPicker(final SettingsAbstract act, final boolean available, final String configKey,
                                        DataMap config,
                                        final int defaultColor,
                                        final int colorArray,
                                        final int stringColor,
                                        final int colorLayoutId,
                                        final int panelId) {
        // The stored value is the colour itself. defaultColor serves both as this fallback and as
        // the fill for palette entries that fail to resolve in onClick.
        int color = ((config!=null) ? config.getInt(configKey, defaultColor) : defaultColor);
        Logger.d("defaultColorIdx="+defaultColor+" "+colorToHexString(defaultColor));
        Logger.d("color="+color+" "+colorToHexString(color));
        final ColorPanelView aPanel = (ColorPanelView) act.findViewById(panelId);
        aPanel.setColor(color);
        LinearLayout colorLayout = (LinearLayout) act.findViewById(colorLayoutId);

        // Starts as the stored colour and follows each pick. The dialog opens with it preselected.
        final int[] selectedColor = {color};
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("");
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                // The palette is reread from resources on every click. The TypedArray is recycled
                // once the ints are copied out, since it must not be used after recycle.
                TypedArray colorWidgetsBorderArray = act.getResources().obtainTypedArray(colorArray);
                int[] colors = new int[colorWidgetsBorderArray.length()];
                for (int i = 0; i < colorWidgetsBorderArray.length(); i++) {
                    colors[i] = colorWidgetsBorderArray.getColor(i, defaultColor);
                }
                colorWidgetsBorderArray.recycle();
                // The dialog is titled with stringColor and preselects selectedColor[0], so
                // reopening it after a pick highlights the newest colour rather than the one first
                // loaded.
                colorPickerDialog.initialize(stringColor, colors, selectedColor[0], 4, 2);
                colorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        Logger.d("final value:" + color +" "+colorToHexString(color));
                        // A pick updates the preview panel, then the remembered colour, then the
                        // stored config, all from the one colour int.
                        aPanel.setColor(color);
                        selectedColor[0] = color;
                        DataMap configKeysToOverwrite = new DataMap();
                        configKeysToOverwrite.putInt(configKey, color);
                        WatchFaceUtil.overwriteKeysInConfigDataMap(act.mGoogleApiClient, configKeysToOverwrite);
                    }
                });

                // Shown as a fragment through the activity's support fragment manager under the
                // tag colorpicker.
                colorPickerDialog.show(act.getSupportFragmentManager(), "colorpicker");
            }
        });
    }
}
