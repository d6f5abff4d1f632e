/*
 * A TextView filled with its colour that hands this colour to its listener when clicked; the
 * picker dialog builds one for each colour it offers.
 */
package fr.beldelin.wear.watch.morphing.color;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One colour of the picker's grid; the selected colour carries a check mark in a colour that
 * stays readable on it.
 */
public class ColorPickerSwatch extends TextView implements View.OnClickListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int mColor;
    private final OnColorSelectedListener mListener;

    public ColorPickerSwatch(Context context, int color, boolean checked,
                             OnColorSelectedListener listener) {
        super(context);
        mColor = color;
        mListener = listener;
        setBackgroundColor(color);
        setGravity(Gravity.CENTER);
        setText(checked ? "\u2713" : "");
        // Light when the channel sum exceeds 384, an average above 128: white (765) gets a black
        // mark, pure red (255) a white one; alpha is ignored.
        boolean light = Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 128;
        setTextColor(light ? Color.BLACK : Color.WHITE);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the colour given at construction, not whatever the background shows now.
        mListener.onColorSelected(mColor);
    }
}
