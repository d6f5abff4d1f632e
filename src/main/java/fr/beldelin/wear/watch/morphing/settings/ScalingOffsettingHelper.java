/*
 * Shrinks each child of a WearableRecyclerView by how far its center lies from the parent's
 * vertical middle, after the default offsetting runs.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper {

    /**
     * Despite its name, this caps the shrink, so a child is never drawn below 0.35 of its size.
     */
    private static final float MAX_CHILD_SCALE = 0.65f;
    private float mProgressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        super.updateChild(child, parent);

        // Figure out % progress from top to bottom
        float centerOffset = ((float) child.getHeight() / 2.0f) / (float) parent.getHeight();
        float yRelativeToCenterOffset = (child.getY() / parent.getHeight()) + centerOffset;

        // Normalize for center
        mProgressToCenter = Math.abs(0.5f - yRelativeToCenterOffset);

        // Adjust to the maximum scale
        mProgressToCenter = Math.min(mProgressToCenter, MAX_CHILD_SCALE);

        // Parent 400 high, child 100 high at y 0: 0 + 0.125 = 0.125, distance 0.375, scale 0.625.
        // At y 150 the distance is 0 and the scale is 1.
        child.setScaleX(1 - mProgressToCenter);
        child.setScaleY(1 - mProgressToCenter);
    }
}
