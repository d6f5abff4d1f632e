/*
 * Shows each ResolveInfo in the list as a row with its label and its activity's icon. Both are
 * loaded through the package manager of the activity held by ControllerShortcut. A tap sends that
 * entry's package name and activity class name to the controller, which forwards them to
 * CustomShortcutActivity.itemSelected. The row layout is the same recycler_row_item used by
 * CustomRecyclerAdapter.
 */
package fr.beldelin.wear.watch.morphing.settings;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.beldelin.wear.watch.morphing.Logger;
import fr.beldelin.wear.watch.morphing.R;

import java.util.List;

public class CustomShortcutRecyclerAdapter
        extends RecyclerView.Adapter<CustomShortcutRecyclerAdapter.ViewHolder> {

    private List<ResolveInfo> mAppInfoList;
    private ControllerShortcut mController;

    public CustomShortcutRecyclerAdapter(List<ResolveInfo> appInfoList,
                                         ControllerShortcut controller) {
        mAppInfoList = appInfoList;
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

        // Declared final so the click listener can capture this entry. The list is read by index
        // at bind time, so changing it without notifying the adapter can bind the wrong entry or
        // go out of range.
        final ResolveInfo applicationInfo = mAppInfoList.get(position);
        final PackageManager pm = mController.getView().getPackageManager();

        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.itemSelected(applicationInfo.activityInfo.packageName,
                        applicationInfo.activityInfo.name);
            }
        });

        // The label comes from the ResolveInfo, while the icon comes from its activityInfo, so the
        // two lookups can use different sources.
        viewHolder.mTextView.setText(applicationInfo.loadLabel(pm).toString());
        viewHolder.mImageView.setImageDrawable(applicationInfo.activityInfo.loadIcon(pm));
    }

    @Override
    public int getItemCount() {
        return mAppInfoList.size();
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
