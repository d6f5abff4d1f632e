// Stand-in for the Wearable support library's WearableActivity (the library is not served).
// A plain Activity; ambient mode is a watch feature that nothing here drives.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    public final void setAmbientEnabled() {
    }
}
