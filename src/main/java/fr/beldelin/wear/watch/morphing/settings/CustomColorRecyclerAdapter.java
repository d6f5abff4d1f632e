/*
 * Binds named colors to RecyclerView rows. Each row shows the label at its index in mDataSet and a
 * circle filled with the color at the same index of mImageSet. A tap passes that color value, not
 * the row position, to the Controller, which forwards it to its view's itemSelected. The row count
 * comes from the label array, so the TypedArray needs at least as many entries.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class CustomColorRecyclerAdapter extends RecyclerView.Adapter<CustomColorRecyclerAdapter.ViewHolder> {

    private String[] mDataSet;
    private TypedArray mImageSet;
    private Controller mController;

    public CustomColorRecyclerAdapter(String[] dataSet, TypedArray imageSet,
                                      Controller controller) {
        mDataSet = dataSet;
        mImageSet = imageSet;
        mController = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.recycler_color_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        Logger.d("Element " + position + " set.");

        // The listener is set again on every bind because ViewHolders are recycled, so the
        // position captured here is always the one this row currently shows.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the entry at this index is not a color, getColor returns the default 0, and
                // that 0 is what gets passed on.
                mController.itemSelected(mImageSet.getColor(position, 0));
            }
        });

        viewHolder.mTextView.setText(mDataSet[position]);
        viewHolder.mImageView.setCircleColor(mImageSet.getColor(position, 0));

    }

    @Override
    public int getItemCount() {
        return mDataSet.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final CircledImageView mImageView;
        private final TextView mTextView;
        private final LinearLayout mLayout;

        public ViewHolder(View view) {
            super(view);

            mImageView = (CircledImageView) view.findViewById(R.id.color);
            mTextView = (TextView) view.findViewById(R.id.label);
            mLayout = (LinearLayout) view.findViewById(R.id.layout);
        }

        @Override
        public String toString() {
            return (String) mTextView.getText();
        }
    }

}
