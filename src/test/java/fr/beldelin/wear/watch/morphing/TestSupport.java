package fr.beldelin.wear.watch.morphing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.morphing.color.ColorPickerSwatch;

/** What the tests share: the config in the data-layer stand-in, the looper, views, drawing. */
public final class TestSupport {

    public static final String PATH = "/watch_face_config/themamorphing";

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a config DataItem of the given keys and values on this (the local) node. */
    public static void storeConfig(Object... keysAndValues) {
        PutDataMapRequest request = PutDataMapRequest.create(PATH);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.getDataMap().putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        Wearable.DataApi.putDataItem(null, request.asPutDataRequest());
    }

    /** The stored config, or null when none is stored. */
    public static DataMap storedConfig() {
        final DataMap[] config = new DataMap[1];
        Uri uri = Uri.parse("wear://" + NodeApi.LOCAL_NODE_ID + PATH);
        Wearable.DataApi.getDataItem(null, uri).setResultCallback(result -> {
            if (result.getDataItem() != null) {
                config[0] = DataMapItem.fromDataItem(result.getDataItem()).getDataMap();
            }
        });
        idle();
        return config[0];
    }

    /**
     * Taps the colour row, then the swatch of the given colour in the dialog it opens; returns the
     * colour that the dialog had marked as selected.
     */
    public static int pickColor(Activity activity, int rowId, int color) {
        activity.findViewById(rowId).performClick();
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ColorPickerSwatch swatch = null;
        int marked = 0;
        for (View view : descendants(root)) {
            if (view instanceof ColorPickerSwatch) {
                int swatchColor = ((ColorDrawable) view.getBackground()).getColor();
                if (((ColorPickerSwatch) view).getText().length() > 0) {
                    marked = swatchColor;
                }
                if (swatchColor == color) {
                    swatch = (ColorPickerSwatch) view;
                }
            }
        }
        assertNotNull("no swatch of that colour", swatch);
        swatch.performClick();
        idle();
        return marked;
    }

    public static List<View> descendants(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(descendants(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** The texts of the activity's views, to find an overlay or a label by. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : descendants(activity.getWindow().getDecorView())) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The colour a view fills its first rectangle with, as a ColorPanelView does. */
    public static int drawnColor(View view) {
        RecordingCanvas canvas = new RecordingCanvas(10, 10);
        view.draw(canvas);
        return canvas.rectColors.get(0);
    }

    /** A canvas that keeps the texts (and where), rectangle colours, arcs and paths drawn on it. */
    public static class RecordingCanvas extends Canvas {
        public final List<String> texts = new ArrayList<>();
        public final List<Float> textXs = new ArrayList<>();
        public final List<Integer> rectColors = new ArrayList<>();
        public final List<Shader> rectShaders = new ArrayList<>();
        public final List<RectF> pathBounds = new ArrayList<>();
        public int arcs;

        public RecordingCanvas(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textXs.add(x);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rectColors.add(paint.getColor());
            rectShaders.add(paint.getShader());
        }

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
            arcs++;
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            pathBounds.add(bounds);
        }
    }
}
