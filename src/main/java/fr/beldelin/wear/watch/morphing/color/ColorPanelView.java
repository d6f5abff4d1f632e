package fr.beldelin.wear.watch.morphing.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour as a filled panel with a grey border, so that white and black panels stay
 * visible on either background.
 */
public class ColorPanelView extends View {

    private final Paint mColorPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        mColorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mColorPaint);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mBorderPaint);
    }
}
