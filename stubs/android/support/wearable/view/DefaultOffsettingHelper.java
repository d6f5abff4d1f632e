// Stand-in for the Wearable support library's DefaultOffsettingHelper (the library is not served).
// The real helper curves rows along a round screen's edge; a square screen needs no offset.
package android.support.wearable.view;

import android.view.View;

public class DefaultOffsettingHelper {

    public void updateChild(View child, WearableRecyclerView parent) {
    }
}
