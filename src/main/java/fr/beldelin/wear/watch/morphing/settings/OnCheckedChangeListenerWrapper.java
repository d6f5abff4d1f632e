/*
 * Wraps a CompoundButton listener so that it only hears actual changes. A callback carrying the
 * same checked state as the last one seen is dropped.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.widget.CompoundButton;

import fr.beldelin.wear.watch.morphing.Logger;

public class OnCheckedChangeListenerWrapper
        implements CompoundButton.OnCheckedChangeListener {

    private boolean lastChecked;
    private CompoundButton.OnCheckedChangeListener listener;

    public OnCheckedChangeListenerWrapper(boolean initialChecked,
                                          CompoundButton.OnCheckedChangeListener aListener) {
        lastChecked = initialChecked;
        listener = aListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Starting from true, callbacks of true, false and false forward only the first false.
        if (lastChecked == isChecked) {
            Logger.d("Ignoring onItemSelected for same position: " + isChecked);
        } else {
            Logger.d("Passing on onItemSelected for different position: " + isChecked);
            listener.onCheckedChanged(buttonView, isChecked);
        }
        // Updated even when nothing is forwarded. initialChecked must match the switch, or the
        // first real toggle is lost.
        lastChecked = isChecked;
    }
}
