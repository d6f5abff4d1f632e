// Stand-in for the Wearable support library's WearableRecyclerView (the library is not served).
// A real RecyclerView that lists its rows vertically by itself and lets its offsetting helper
// adjust each child after layout and scroll.
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WearableRecyclerView extends RecyclerView {

    private DefaultOffsettingHelper mOffsettingHelper;

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** The real view pads its ends so that the first and last rows can reach the centre of a
     * round screen; this square stand-in leaves them as they are. */
    public void setCenterEdgeItems(boolean centerEdgeItems) {
    }

    public void setOffsettingHelper(DefaultOffsettingHelper offsettingHelper) {
        mOffsettingHelper = offsettingHelper;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateChildren();
    }

    private void updateChildren() {
        if (mOffsettingHelper != null) {
            for (int i = 0; i < getChildCount(); i++) {
                mOffsettingHelper.updateChild(getChildAt(i), this);
            }
        }
    }
}
