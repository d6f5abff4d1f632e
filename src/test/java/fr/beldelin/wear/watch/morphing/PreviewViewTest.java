/*
 * Tests PreviewView by handing drawStuff a RecordingCanvas, which keeps texts with their x
 * positions, rectangle shaders, arcs and path bounds instead of pixels. setUp sizes the preview's
 * surface to 320 by 320 before each test. A test changes settings through the preview's setters
 * and then draws, checking which texts, rings and paths come out and where.
 */
package fr.beldelin.wear.watch.morphing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.beldelin.wear.watch.morphing.TestSupport.RecordingCanvas;

@RunWith(RobolectricTestRunner.class)
public class PreviewViewTest {

    private PreviewView mPreview;

    @Before
    public void setUp() {
        mPreview = new PreviewView(RuntimeEnvironment.getApplication());
        // drawStuff depends on the surface size, and the pixel numbers in
        // digitsArePlacedByTheirDrawnWidths assume this 320 px size.
        shadowOf(mPreview).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 320);
    }

    private RecordingCanvas draw() {
        // The canvas matches the surface size, so recorded positions are in the same pixels.
        RecordingCanvas canvas = new RecordingCanvas(320, 320);
        mPreview.drawStuff(canvas);
        return canvas;
    }

    @Test
    public void drawsTheSampleFace() {
        RecordingCanvas canvas = draw();

        assertTrue(canvas.texts.contains("Tuesday, July 29"));
        assertTrue(canvas.texts.contains("BATTERY"));
        assertTrue(canvas.texts.contains("50%"));
        // Centre weather in Celsius, left unread messages, right phone battery, each side ringed.
        assertTrue(canvas.texts.contains("22\u2103"));
        assertTrue(canvas.texts.contains("1"));
        assertEquals(2, canvas.arcs);
        // Twenty-four-hour mode is the default, so no PM label is drawn.
        assertFalse(canvas.texts.contains("PM"));
    }

    @Test
    public void coloursSetBeforeTheSurfaceIsSizedTakeEffectOnceItIs() {
        PreviewView preview = new PreviewView(RuntimeEnvironment.getApplication());
        preview.setInteractiveMainColor(0xFFFF0000);
        preview.setInteractiveSecondaryColor(0xFF0000FF);

        // The surface is sized only after both colours are set, the order this test is about.
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 320);
        RecordingCanvas canvas = new RecordingCanvas(320, 320);
        preview.drawStuff(canvas);
        // A shader on the first rectangle shows the colours set earlier were applied once the size
        // arrived.
        assertNotNull(canvas.rectShaders.get(0));
    }

    @Test
    public void widgetSlotsFollowTheirTypes() {
        mPreview.setLeftWidget(7);
        mPreview.setCenterWidget(6);
        mPreview.setRightWidget(PreviewView.SHORTCUT_MAPS);
        RecordingCanvas canvas = draw();

        // With these slot types the default left and centre texts are gone, 79 is drawn, and one
        // ring is left.
        assertFalse(canvas.texts.contains("1"));
        assertFalse(canvas.texts.contains("22\u2103"));
        assertTrue(canvas.texts.contains("79"));
        assertEquals(1, canvas.arcs);

        mPreview.setRightWidget(PreviewView.WIDGET_TYPE_WATCH);
        // A watch-type widget on the right removes the last ring.
        assertEquals(0, draw().arcs);
    }

    @Test
    public void unitTwelveHourModeAndDateOrderFollowTheSetters() {
        mPreview.setWeatherUnit(1);
        mPreview.setTwelveMode(true);
        mPreview.setEuropeanDate(true);
        RecordingCanvas canvas = draw();

        // Unit 1 shows Fahrenheit: 22 °C times 9/5 plus 32 is 71.6, drawn as 72.
        assertTrue(canvas.texts.contains("72\u2109"));
        assertTrue(canvas.texts.contains("PM"));
        // European order puts the day number before the month and drops the comma.
        assertTrue(canvas.texts.contains("Tuesday 29 July"));
    }

    @Test
    public void digitsArePlacedByTheirDrawnWidths() {
        mPreview.setTwelveMode(true);
        RecordingCanvas canvas = draw();
        // Paths in drawing order: minutes "14", seconds "47", hours "10"; the scale is 1 at 320 px.
        RectF minutes = canvas.pathBounds.get(0);
        RectF seconds = canvas.pathBounds.get(1);
        RectF hours = canvas.pathBounds.get(2);
        // Read at the same index as the PM text, since texts and textXs grow together.
        float pmRight = canvas.textXs.get(canvas.texts.indexOf("PM"));

        // At scale 1 the hours digits are 45 px high and the seconds 25 px.
        assertEquals(45, hours.height(), 0.5f);
        assertEquals(25, seconds.height(), 0.5f);
        // Hours end 10 px left of the centre; two 45 px high digits take 22.5 + 9 + 22.5 px.
        assertEquals(150, hours.right, 0.5f);
        // PM's x lies 5 px left of where the hours start, at 150 − 54 = 96.
        assertEquals(150 - 54 - 5, pmRight, 0.5f);
        // Seconds start 10 px after the minutes end.
        assertEquals(minutes.right + 10, seconds.left, 0.5f);
    }
}
