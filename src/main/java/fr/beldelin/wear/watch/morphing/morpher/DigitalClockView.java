package fr.beldelin.wear.watch.morphing.morpher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws a row of digits as stroked seven-segment paths, size pixels high from yTop down. Each digit
 * is half as wide as it is high, with a fifth of the height between digits.
 */
public class DigitalClockView {

    // Segments a (top), b (top right), c (bottom right), d (bottom), e (bottom left),
    // f (top left), g (middle), as bits 0 to 6.
    private static final int[] DIGIT_SEGMENTS = {
            0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F
    };
    // Each segment's two ends, in half digit widths across and half digit heights down.
    private static final int[][] SEGMENT_ENDS = {
            {0, 0, 2, 0}, {2, 0, 2, 1}, {2, 1, 2, 2}, {0, 2, 2, 2},
            {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 2, 1}
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSize;
    private int mX;
    private int mYTop;
    private String mDigits = "";

    public void init(int size, int strokeWidth, int x, int yTop, int color) {
        mSize = size;
        mX = x;
        mYTop = yTop;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
    }

    /** Shows the digits at once; the preview has no animation to play, whatever animate says. */
    public void setTime(String digits, boolean animate) {
        mDigits = digits;
    }

    public void setPadX(int x) {
        mX = x;
    }

    public void setFontColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Draws the digits starting at x or, with alignRight, ending at x, and returns the drawn width.
     */
    public int draw(Canvas canvas, boolean alignRight) {
        float digitWidth = mSize / 2f;
        float gap = mSize / 5f;
        int width = mDigits.isEmpty() ? 0
                : Math.round(mDigits.length() * digitWidth + (mDigits.length() - 1) * gap);
        float left = alignRight ? mX - width : mX;
        Path path = new Path();
        for (int i = 0; i < mDigits.length(); i++) {
            int segments = DIGIT_SEGMENTS[mDigits.charAt(i) - '0'];
            for (int s = 0; s < SEGMENT_ENDS.length; s++) {
                if ((segments & (1 << s)) != 0) {
                    int[] ends = SEGMENT_ENDS[s];
                    path.moveTo(left + ends[0] * digitWidth / 2, mYTop + ends[1] * mSize / 2f);
                    path.lineTo(left + ends[2] * digitWidth / 2, mYTop + ends[3] * mSize / 2f);
                }
            }
            left += digitWidth + gap;
        }
        canvas.drawPath(path, mPaint);
        return width;
    }
}
