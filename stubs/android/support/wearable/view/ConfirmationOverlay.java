// Stand-in for the Wearable support library's ConfirmationOverlay (the library is not served):
// a plain success or failure mark laid over the activity, taken away after a second.
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConfirmationOverlay {

    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private int mType = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        mType = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView mark = new TextView(activity);
        mark.setText(mType == FAILURE_ANIMATION ? "\u2717 Failed" : "\u2713 Sent");
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(mType == FAILURE_ANIMATION ? 0xFFC62828 : 0xFF2E7D32);
        root.addView(mark, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mark.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(mark);
            }
        }, 1000);
    }
}
