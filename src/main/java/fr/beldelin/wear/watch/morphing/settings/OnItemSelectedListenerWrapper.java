package fr.beldelin.wear.watch.morphing.settings;

import android.view.View;
import android.widget.AdapterView;

import fr.beldelin.wear.watch.morphing.Logger;

/**
 * Forwards a selection only when the position differs from the last one seen, so repeated
 * callbacks with the same position are dropped.
 */
public class OnItemSelectedListenerWrapper implements AdapterView.OnItemSelectedListener {

    private int lastPosition;
    private AdapterView.OnItemSelectedListener listener;

    public OnItemSelectedListenerWrapper(int initialPosition,
                                         AdapterView.OnItemSelectedListener aListener) {
        lastPosition = initialPosition;
        listener = aListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Updated before forwarding: the listener may select the same position again, and that
        // nested callback must be dropped.
        int previousPosition = lastPosition;
        lastPosition = position;
        if (previousPosition == position) {
            Logger.d("Ignoring onItemSelected for same position: " + position);
        } else {
            Logger.d("Passing on onItemSelected for different position: " + position);
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        listener.onNothingSelected(parent);
    }
}
