/*
 * Builds an AlertDialog whose view is a GridLayout holding one ColorPickerSwatch per colour, each
 * side sized from the size setting and the screen density. The dialog passes itself to every
 * swatch as its listener, so a tap lands in onColorSelected here, which hands the colour to the
 * caller's listener and closes the dialog. initialize and setOnColorSelectedListener must both be
 * called before the dialog is shown.
 */
package fr.beldelin.wear.watch.morphing.color;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.GridLayout;

/**
 * Shows a title and a grid of colour swatches with the selected colour marked. A tap hands that
 * colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment
        implements ColorPickerSwatch.OnColorSelectedListener {

    private int mTitleResId;
    private int[] mColors;
    private int mSelectedColor;
    private int mColumns;
    private int mSize;
    private ColorPickerSwatch.OnColorSelectedListener mListener;

    /** size 1 gives large swatches, 2 small ones. */
    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        mTitleResId = titleResId;
        mColors = colors;
        mSelectedColor = selectedColor;
        mColumns = columns;
        mSize = size;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(mColumns);
        // 64 dp for size 1 and 48 dp for any other value; at density 2.0 that is 128 px or 96 px.
        int side = (int) ((mSize == 1 ? 64 : 48) * getResources().getDisplayMetrics().density);
        for (int color : mColors) {
            ColorPickerSwatch swatch =
                    new ColorPickerSwatch(getActivity(), color, color == mSelectedColor, this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            grid.addView(swatch, params);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitleResId)
                .setView(grid)
                .create();
    }

    @Override
    public void onColorSelected(int color) {
        // The listener runs before dismiss, so it sees the dialog still attached.
        mListener.onColorSelected(color);
        dismiss();
    }
}
