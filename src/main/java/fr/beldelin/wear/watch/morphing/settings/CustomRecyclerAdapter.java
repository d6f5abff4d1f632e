/*
 * Binds parallel arrays of labels and drawable resource IDs to RecyclerView rows, and passes the
 * tapped row's position to the Controller. getItemCount uses only the label array, so extra images
 * are ignored. An image array shorter than the label array makes binding throw
 * ArrayIndexOutOfBoundsException once a row past its end is bound.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {

    private String[] mDataSet;
    private int[] mImageSet;
    private Controller mController;

    public CustomRecyclerAdapter(String[] dataSet, int[] imageSet, Controller controller) {
        mDataSet = dataSet;
        mImageSet = imageSet;
        mController = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.recycler_row_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        Logger.d("Element " + position + " set.");

        // The listener is replaced on each bind because ViewHolders are recycled. The captured
        // position therefore matches the row's current content.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.itemSelected(position);
            }
        });

        viewHolder.mTextView.setText(mDataSet[position]);
        // The value at this index must be a drawable resource ID. Despite its id, the view named
        // color holds this image.
        viewHolder.mImageView.setImageResource(mImageSet[position]);
    }

    @Override
    public int getItemCount() {
        return mDataSet.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextView;
        private final ImageView mImageView;
        private final LinearLayout mLayout;

        public ViewHolder(View view) {
            super(view);

            mTextView = (TextView) view.findViewById(R.id.label);
            mImageView = (ImageView) view.findViewById(R.id.color);
            mLayout = (LinearLayout) view.findViewById(R.id.layout);
        }

        @Override
        public String toString() {
            return (String) mTextView.getText();
        }
    }

}
