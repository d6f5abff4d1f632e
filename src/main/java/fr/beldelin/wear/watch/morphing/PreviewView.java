/*
 * Draws a still preview of a round watch face onto a SurfaceView, using a fixed sample time, date,
 * battery level and widget values while its look follows the setters. init loads the bitmaps and
 * font and builds the paints with the colors known at that point. The first surfaceChanged turns
 * the surface width into mScale against a 320-pixel design, scales the icons and text, places the
 * three digit clocks and builds the gradient. Each setter stores its value, recolors paints where
 * needed and calls tryDrawing, which posts one delayed draw at a time. drawStuff then paints every
 * layer in order and ends with a black mask outside the circle.
 */
package fr.beldelin.wear.watch.morphing;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import fr.beldelin.wear.watch.morphing.morpher.DigitalClockView;

public class PreviewView extends SurfaceView {

	/**
	 * Widget and shortcut ids share one numbering from 0 to 16; getWidget maps each to sample text
	 * and icons, and setLeftWidget, setRightWidget and setCenterWidget take these values.
	 */
	private static final int WIDGET_TYPE_WEATHER = 0;
	private static final int WIDGET_TYPE_MOBILE = 1;
	private static final int WIDGET_TYPE_RUNNER = 2;
	private static final int WIDGET_TYPE_UNREAD_SMS = 3;
	private static final int WIDGET_TYPE_GMAIL = 4;
	private static final int WIDGET_TYPE_MISSED_CALLS = 5;
	private static final int WIDGET_TYPE_HEART = 6;
	private static final int WIDGET_TYPE_NONE = 7;
	public static final int SHORTCUT_FLASHLIGHT = 8;
	public static final int SHORTCUT_SETTINGS = 9;
	public static final int SHORTCUT_TRANSLATE = 10;
	public static final int SHORTCUT_DESKCLOCK = 11;
	public static final int SHORTCUT_TIMER = 12;
	public static final int SHORTCUT_MAPS = 13;
	public static final int SHORTCUT_AGENDA = 14;
	public static final int SHORTCUT_HANGOUT = 15;
	public static final int WIDGET_TYPE_WATCH = 16;
	
	

	/**
	 * Source bitmaps read from drawables by init; drawStuff only draws the scaled copies built
	 * from them.
	 */
	private Bitmap mRunnerBitmap;
	private Bitmap mBatteryBitmap;
	private Bitmap mPhoneBitmap;
	private Bitmap mHeartBitmap;
	private Bitmap mMissedCallsBitmap;
	private Bitmap mEmailBitmap;
	private Bitmap mMessageBitmap;
	private Bitmap mWeatherBitmap;

	private Bitmap shcalendarBitmap;
	private Bitmap shclockBitmap;
	private Bitmap shhangoutBitmap;
	private Bitmap shlightBitmap;
	private Bitmap shmapsBitmap;
	private Bitmap shsettingsBitmap;
	private Bitmap shshortcutBitmap;
	private Bitmap shtimerBitmap;
	private Bitmap shtranslateBitmap;


	/**
	 * Built once in the first surfaceChanged and null until then; getWidget hands them out as they
	 * are.
	 */
	private Bitmap mRunnerScaledBitmap;
	private Bitmap mBatteryScaledBitmap;
	private Bitmap mPhoneScaledBitmap;
	private Bitmap mHeartScaledBitmap;
	private Bitmap mMissedCallsScaledBitmap;
	private Bitmap mEmailScaledBitmap;
	private Bitmap mMessageScaledBitmap;
	private Bitmap mWeatherScaledBitmap;

	private Bitmap shcalendarScaledBitmap;
	private Bitmap shclockScaledBitmap;
	private Bitmap shhangoutScaledBitmap;
	private Bitmap shlightScaledBitmap;
	private Bitmap shmapsScaledBitmap;
	private Bitmap shsettingsScaledBitmap;
	private Bitmap shshortcutScaledBitmap;
	private Bitmap shtimerScaledBitmap;
	private Bitmap shtranslateScaledBitmap;


	/**
	 * Design unit of the wave: each cubic segment spans 10 of these, so one wave period is 400
	 * design pixels.
	 */
	private static final float SINE_LENGTH = 40.0f;

	private Typeface mFont;

	private Paint mBackgroundPaint;
	private Paint mBackgroundOverPaint;

	private Paint mDatePaint;
	private Paint mTwelveTipsPaint;
	private Paint mPointsPaint;
	private Paint mWavePaint;
	private Paint mBatteryPaint;
	private Paint mBattery2Paint;
	private Paint mWidgetTextPaint;
	private Paint mWidgetText2Paint;
	private Paint mWidgetCirclePaint;
	private Paint mWidgetPicPaint;
	private Paint mWidgetPic2Paint;

	private boolean mAnimToDo = false;

	private DigitalClockView mDigitalClock;
	private DigitalClockView mDigitalMinuteClock;
	private DigitalClockView mDigitalHourClock;

	/**
	 * Main and secondary colors feed the background gradient and, averaged by setShaders, the
	 * battery and side-widget paints; the third color drives the digits, date, wave, colon, center
	 * widget and twelve-hour label.
	 */
	private int mInteractiveColor;
	private int mInteractiveSecColor;

	private int mInteractiveThiColor;

	/**
	 * Default slots: left 3, center 0 and right 1, in the numbering of the constants above.
	 */
	private int mWidgetLeft = 3;
	private int mWidgetCenter = 0;
	private int mWidgetRight = 1;
	/**
	 * 0 selects the Celsius sample in getWidget; any other value selects Fahrenheit.
	 */
	private int mWeatherUnit = 0;
	/**
	 * Horizontal shift of the wave in pixels, moved by drawStuff on each draw and wrapped back to
	 * 0 after one period.
	 */
	private int mPosXOffset;

	/**
	 * Only read when not interactive: 0 hides the seconds, wave, ring and widgets; any nonzero
	 * value keeps the seconds, ring and widgets, and 2 also keeps the wave.
	 */
	private int mAmbientFull = 0;
	private float mBatteryLevel = 0.5f;

	private int mWidth;
	private int mHeight;
	private boolean mTwelveMode = false;
	private boolean mEuropeanDate = false;


	/**
	 * 0 means no surface size has been seen yet; the zero test in surfaceChanged makes the scaling
	 * run only once.
	 */
	private float mScale = 0;
	/**
	 * True while a draw is posted and has not run yet, so tryDrawing keeps at most one pending.
	 */
	private boolean mTryDrawing = false;

	private SurfaceHolder holder;

	/**
	 * When true, drawStuff takes the non-interactive path and the border-color methods switch
	 * paints to white on black.
	 */
	private boolean mDebugAmbient=false;




	/**
	 * isInEditMode skips init in the layout editor, so resources, the font and the surface
	 * callback are only set up on a device.
	 */
	public PreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()){
			init();
		}
	}

	public PreviewView(Context context){
		this(context,null);
		if (!isInEditMode()){
			init();
		}
	}

	public PreviewView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
		if (!isInEditMode()){
			init();
		}
	}


	/**
	 * All sizing is left to surfaceChanged because the surface width is not known yet; here only
	 * unscaled resources and default colors are set.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void init() {
		Resources resources = getContext().getResources();
		// Each cast expects a bitmap drawable; any other drawable type throws ClassCastException
		// here.
		mBatteryBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.battery)).getBitmap();

		mPhoneBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.phone)).getBitmap();

		mRunnerBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.runner)).getBitmap();

		mHeartBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.heart)).getBitmap();

		mMissedCallsBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.missedcalls)).getBitmap();

		mEmailBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.email)).getBitmap();

		mMessageBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.message)).getBitmap();

		mWeatherBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.w01d)).getBitmap();
		
		shcalendarBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shcalendar)).getBitmap();
		
		shclockBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shclock)).getBitmap();
		
		shhangoutBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shhangout)).getBitmap();
		
		shlightBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shlight)).getBitmap();
		
		shmapsBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shmaps)).getBitmap();
		
		shsettingsBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shsettings)).getBitmap();
		
		shtimerBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shtimer)).getBitmap();
		
		shtranslateBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shtranslate)).getBitmap();
		
		shshortcutBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.shshortcut)).getBitmap();
		
		
		// createFromAsset fails if the asset is missing; every text paint below shares this
		// typeface.
		mFont = Typeface.createFromAsset(getResources().getAssets(), "Roboto-Regular.ttf");

		mInteractiveColor = getResources().getColor(R.color.batt1_color);
		mInteractiveSecColor = getResources().getColor(R.color.batt2_color);
		mInteractiveThiColor = Color.WHITE;

		mDatePaint = new Paint();
		mDatePaint.setStyle(Paint.Style.FILL);
		mDatePaint.setColor(mInteractiveThiColor);
		mDatePaint.setAntiAlias(true);
		mDatePaint.setTextAlign(Paint.Align.CENTER);
		mDatePaint.setTypeface(mFont);

		// The copy keeps font, color and anti-aliasing; right alignment makes the AM/PM text end
		// at its x, left of the hours.
		mTwelveTipsPaint = new Paint(mDatePaint);
		mTwelveTipsPaint.setTextAlign(Paint.Align.RIGHT);

		mPointsPaint = new Paint(mDatePaint);

		mWavePaint = new Paint();
		mWavePaint.setStyle(Paint.Style.FILL);
		mWavePaint.setColor(mInteractiveThiColor);
		mWavePaint.setAntiAlias(true);
		
		
		mBatteryPaint = new Paint();
		mBatteryPaint.setStyle(Paint.Style.FILL);
		mBatteryPaint.setColor(mInteractiveSecColor);
		mBatteryPaint.setAntiAlias(true);
		mBatteryPaint.setTextAlign(Paint.Align.LEFT);
		mBatteryPaint.setTypeface(mFont);

		mBattery2Paint = new Paint(mBatteryPaint);
		mWidgetTextPaint = new Paint();
		mWidgetTextPaint.setStyle(Paint.Style.FILL);
		mWidgetTextPaint.setColor(mInteractiveSecColor);
		mWidgetTextPaint.setAntiAlias(true);
		mWidgetTextPaint.setTextAlign(Paint.Align.CENTER);
		mWidgetTextPaint.setTypeface(mFont);

		mWidgetText2Paint = new Paint(mWidgetTextPaint);
		mWidgetText2Paint.setColor(mInteractiveThiColor);

		// LightingColorFilter(color, 0) multiplies each channel of the icon by the color's channel
		// over 255, so white pixels take the color and black stays black; with WHITE the icons are
		// unchanged.
		mWidgetPic2Paint = new Paint();
		mWidgetPic2Paint.setFilterBitmap(true);
		ColorFilter colorFilter = new LightingColorFilter(mInteractiveThiColor, 0);
		mWidgetPic2Paint.setColorFilter(colorFilter);

		mWidgetCirclePaint = new Paint();
		mWidgetCirclePaint.setAntiAlias(true);
		mWidgetCirclePaint.setStyle(Paint.Style.STROKE);
		mWidgetCirclePaint.setColor(mInteractiveSecColor);

		mWidgetPicPaint = new Paint();
		mWidgetPicPaint.setFilterBitmap(true);
		ColorFilter colorFilter2 = new LightingColorFilter(mInteractiveSecColor, 0);
		mWidgetPicPaint.setColorFilter(colorFilter2);

		// Stays the default opaque black until setShaders gives it the radial gradient.
		mBackgroundPaint = new Paint();

		// Opaque black for the mask that covers everything outside the round face.
		mBackgroundOverPaint = new Paint();
		mBackgroundOverPaint.setAntiAlias(true);
		mBackgroundOverPaint.setColor(Color.BLACK);

		mDigitalClock = new DigitalClockView();
		mDigitalMinuteClock = new DigitalClockView();
		mDigitalHourClock = new DigitalClockView();

		holder = getHolder();

		// surfaceChanged can run more than once, for instance after a resize, while the other two
		// callbacks only log.
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				Logger.d(""+holder);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Logger.d(""+holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				Logger.d(""+holder);
				Logger.d("width="+width+"height="+height);
				mWidth=width;
				mHeight=height;

				// Example: a 480-pixel-wide surface gives mScale 1.5. A later size change updates
				// mWidth and mHeight but keeps the first scale, bitmaps and clock positions.
				if (mScale == 0) {
					mScale = width / 320.0f;
					
					

					// Icons are drawn at 0.36 of their source size times mScale, so a 100-pixel
					// icon at mScale 1.5 becomes 54 pixels; the int cast truncates.
					mWeatherScaledBitmap = Bitmap.createScaledBitmap(mWeatherBitmap, (int) (mWeatherBitmap.getWidth() * mScale * 0.36f), (int) (mWeatherBitmap.getHeight() * mScale * 0.36f), true);
					mPhoneScaledBitmap = Bitmap.createScaledBitmap(mPhoneBitmap, (int) (mPhoneBitmap.getWidth() * mScale * 0.36f), (int) (mPhoneBitmap.getHeight() * mScale * 0.36f), true);
					mRunnerScaledBitmap = Bitmap.createScaledBitmap(mRunnerBitmap, (int) (mRunnerBitmap.getWidth() * mScale * 0.36f), (int) (mRunnerBitmap.getHeight() * mScale * 0.36f), true);
					mEmailScaledBitmap = Bitmap.createScaledBitmap(mEmailBitmap, (int) (mEmailBitmap.getWidth() * mScale * 0.36f), (int) (mEmailBitmap.getHeight() * mScale * 0.36f), true);
					mMessageScaledBitmap = Bitmap.createScaledBitmap(mMessageBitmap, (int) (mMessageBitmap.getWidth() * mScale * 0.36f), (int) (mMessageBitmap.getHeight() * mScale * 0.36f), true);
					mHeartScaledBitmap = Bitmap.createScaledBitmap(mHeartBitmap, (int) (mHeartBitmap.getWidth() * mScale * 0.36f), (int) (mHeartBitmap.getHeight() * mScale * 0.36f), true);
					mMissedCallsScaledBitmap = Bitmap.createScaledBitmap(mMissedCallsBitmap, (int) (mMissedCallsBitmap.getWidth() * mScale * 0.36f), (int) (mMissedCallsBitmap.getHeight() * mScale * 0.36f), true);
					
					shcalendarScaledBitmap = Bitmap.createScaledBitmap(shcalendarBitmap, (int) (shcalendarBitmap.getWidth() * mScale * 0.36f), (int) (shcalendarBitmap.getHeight() * mScale * 0.36f), true);
					shclockScaledBitmap = Bitmap.createScaledBitmap(shclockBitmap, (int) (shclockBitmap.getWidth() * mScale * 0.36f), (int) (shclockBitmap.getHeight() * mScale * 0.36f), true);
					shhangoutScaledBitmap = Bitmap.createScaledBitmap(shhangoutBitmap, (int) (shhangoutBitmap.getWidth() * mScale * 0.36f), (int) (shhangoutBitmap.getHeight() * mScale * 0.36f), true);
					shlightScaledBitmap = Bitmap.createScaledBitmap(shlightBitmap, (int) (shlightBitmap.getWidth() * mScale * 0.36f), (int) (shlightBitmap.getHeight() * mScale * 0.36f), true);
					shmapsScaledBitmap = Bitmap.createScaledBitmap(shmapsBitmap, (int) (shmapsBitmap.getWidth() * mScale * 0.36f), (int) (shmapsBitmap.getHeight() * mScale * 0.36f), true);
					shsettingsScaledBitmap = Bitmap.createScaledBitmap(shsettingsBitmap, (int) (shsettingsBitmap.getWidth() * mScale * 0.36f), (int) (shsettingsBitmap.getHeight() * mScale * 0.36f), true);
					shtimerScaledBitmap = Bitmap.createScaledBitmap(shtimerBitmap, (int) (shtimerBitmap.getWidth() * mScale * 0.36f), (int) (shtimerBitmap.getHeight() * mScale * 0.36f), true);
					shtranslateScaledBitmap = Bitmap.createScaledBitmap(shtranslateBitmap, (int) (shtranslateBitmap.getWidth() * mScale * 0.36f), (int) (shtranslateBitmap.getHeight() * mScale * 0.36f), true);
					shshortcutScaledBitmap = Bitmap.createScaledBitmap(shshortcutBitmap, (int) (shshortcutBitmap.getWidth() * mScale * 0.36f), (int) (shshortcutBitmap.getHeight() * mScale * 0.36f), true);

					// The battery icon uses a larger 0.5 factor.
					mBatteryScaledBitmap = Bitmap.createScaledBitmap(mBatteryBitmap, (int) (mBatteryBitmap.getWidth() * mScale * 0.5f), (int) (mBatteryBitmap.getHeight() * mScale * 0.5f), true);

					mWidgetCirclePaint.setStrokeWidth(3.0f * mScale);
					mWavePaint.setStrokeWidth(SINE_LENGTH * 4 * mScale);

					// The face is a width-sized square centered vertically: on a 320 by 400
					// surface topLimit is (400-320)/2 = 40, and every design y below adds it; the
					// subtraction is integer division.
					float topLimit=(mHeight-mWidth)/2;
					float bottomLimit=topLimit+mWidth;

					// Positions and sizes are 320-wide design values times mScale; drawStuff also
					// calls setPadX on this clock each frame, from the minutes width.
					int clockX = (int) (mWidth / 2 + 85*mScale);

					mDigitalClock.init((int) (25 * mScale), (int) (2 * mScale), clockX, (int) (75 * mScale+topLimit), Color.WHITE);
					// Minutes sit 10 design pixels right of center and hours 10 left of it, around
					// the colon that drawStuff draws at the center.
					mDigitalMinuteClock.init((int) (45 * mScale), (int) (2 * mScale),(int) (mWidth / 2+10*mScale), (int) (55 * mScale+topLimit), Color.WHITE);
					mDigitalHourClock.init((int) (45 * mScale), (int) (5 * mScale),(int) (mWidth / 2.0f-10*mScale), (int) (55 * mScale+topLimit), Color.WHITE);

					mPosXOffset = 0;

					// ratio equals mScale, so each dimension resource is read as a size for a
					// 320-wide face and scaled with it.
					float ratio = width / 320.0f;
					Logger.d("ratio = " + ratio);

					mDatePaint.setTextSize(getResources().getDimension(R.dimen.mDatePaint) * ratio);
					mTwelveTipsPaint.setTextSize(getResources().getDimension(R.dimen.mTwelveTipsPaint) * ratio);
					mBatteryPaint.setTextSize(getResources().getDimension(R.dimen.mBatteryPaint) * ratio);
					mBattery2Paint.setTextSize(getResources().getDimension(R.dimen.mBattery2Paint) * ratio);
					mWidgetTextPaint.setTextSize(getResources().getDimension(R.dimen.mWidgetTextPaint) * ratio);
					mWidgetText2Paint.setTextSize(getResources().getDimension(R.dimen.mWidgetText2Paint) * ratio);
					mPointsPaint.setTextSize(getResources().getDimension(R.dimen.mPointsPaint) * ratio);

					setShaders();
				}
				// Runs on every surface change, the first one included, so the preview appears as
				// soon as the surface has a size.
				tryDrawing();
			}
		});

	}

	/**
	 * The gradient needs mScale, mWidth and mHeight from surfaceChanged: before that its radius
	 * 240*mScale is 0, which RadialGradient rejects, so it waits for surfaceChanged to call this
	 * again. The averaged color replaces the secondary color that init gave to the battery, widget
	 * text, circle and icon paints.
	 */
	private void setShaders() {
		// Alpha is ignored; each channel is 0 to 255, so each halved sum below fits in its own
		// byte and the additions cannot carry into a neighbor.
		int r1 = (mInteractiveColor >> 16) & 0xff;
		Logger.d("r1="+r1);
		int g1 = (mInteractiveColor >> 8) & 0xff;
		Logger.d("g1="+g1);
		int b1 = (mInteractiveColor) & 0xff;
		Logger.d("b1="+b1);
		int r2 = (mInteractiveSecColor >> 16) & 0xff;
		Logger.d("r1="+r2);
		int g2 = (mInteractiveSecColor >> 8) & 0xff;
		Logger.d("g1="+g2);
		int b2 = (mInteractiveSecColor) & 0xff;
		Logger.d("b1="+b2);


		// average of both colors, fully opaque
		int finalColor=0;
		finalColor+=((r1+r2)/2)<<16;
		finalColor+=((g1+g2)/2)<<8;
		// 0xFF000000 sets alpha to 255. Example: 0xFFFF0000 and 0xFF0000FF give r=127, g=0,
		// b=127, so 0xFF7F007F; the halving truncates.
		finalColor+=((b1+b2)/2)+0xFF000000;

		Logger.d("finalColor="+finalColor);

		ColorFilter filter = new LightingColorFilter(finalColor, 0);
		mWidgetPicPaint.setColorFilter(filter);
		mBatteryPaint.setColor(finalColor);
		mBattery2Paint.setColor(finalColor);
		mWidgetTextPaint.setColor(finalColor);
		mWidgetCirclePaint.setColor(finalColor);
		if (mScale > 0) {
			mBackgroundPaint.setShader(new RadialGradient(mWidth / 2, mHeight*2 / 3, 240 * mScale, mInteractiveColor, mInteractiveSecColor, Shader.TileMode.CLAMP));
		}
	}

	/**
	 * Sample content for one widget slot: text, a main icon, and for shortcuts a second icon drawn
	 * with the shared shortcut icon.
	 */
	private class WidgetInfo {
		public String text;
		public Bitmap icon;
		public Bitmap icon2;
	}

	/**
	 * Returns a new WidgetInfo on each call. A null icon tells callers to draw nothing, which
	 * covers NONE, WATCH and any unknown id, and also every id before the first surfaceChanged.
	 */
	private WidgetInfo getWidget(int widget_type) {
		WidgetInfo info = new WidgetInfo();
		switch (widget_type) {
		case WIDGET_TYPE_WEATHER:
			if (mWeatherUnit==0) {
				info.text = "22\u2103";
			} else {
				info.text = "72\u2109";
			}
			info.icon=mWeatherScaledBitmap;
			info.icon2=null;
			break;
		case WIDGET_TYPE_MOBILE:
			info.text = "50%";
			info.icon=mPhoneScaledBitmap;
			info.icon2=null;
			break;
		case WIDGET_TYPE_RUNNER:
			info.text = "2567";
			info.icon=mRunnerScaledBitmap;
			info.icon2=null;
			break;
		case WIDGET_TYPE_UNREAD_SMS:
			info.text = "1";
			info.icon=mMessageScaledBitmap;
			info.icon2=null;
			break;
		case WIDGET_TYPE_GMAIL:
			info.text = "5";
			info.icon=mEmailScaledBitmap;
			info.icon2=null;
			break;
		case WIDGET_TYPE_MISSED_CALLS:
			info.text = "2";
			info.icon=mMissedCallsScaledBitmap;
			info.icon2=null;
			break;
		case WIDGET_TYPE_HEART:
			info.text = "79";
			info.icon=mHeartScaledBitmap;
			info.icon2=null;
			break;
		// Each shortcut shares the same main icon and differs only by icon2; its text is empty.
		case SHORTCUT_FLASHLIGHT:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shlightScaledBitmap;
			break;
		case SHORTCUT_SETTINGS:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shsettingsScaledBitmap;
			break;
		case SHORTCUT_DESKCLOCK:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shclockScaledBitmap;
			break;
		case SHORTCUT_TIMER:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shtimerScaledBitmap;
			break;
		case SHORTCUT_MAPS:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shmapsScaledBitmap;
			break;
		case SHORTCUT_AGENDA:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shcalendarScaledBitmap;
			break;
		case SHORTCUT_HANGOUT:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shhangoutScaledBitmap;
			break;
		case SHORTCUT_TRANSLATE:
			info.text = "";
			info.icon=shshortcutScaledBitmap;
			info.icon2=shtranslateScaledBitmap;
			break;
		case WIDGET_TYPE_NONE:
		case WIDGET_TYPE_WATCH:
		default:
			info.text = "";
			info.icon=null;
			info.icon2=null;
			break;
		}
		return info;
	}

	/**
	 * Layers are drawn in a fixed order because later shapes cover earlier ones: gradient,
	 * minutes, seconds, hours, colon and AM/PM, wave and seconds ring, date, battery, widgets,
	 * then the mask.
	 */
	protected void drawStuff(Canvas canvas) {
		Logger.d(""+canvas);

		float cx = mWidth / 2.0f;
		float cy = mHeight / 2.0f;
		
		// Same offset as in surfaceChanged, so design y values plus topLimit land inside the
		// centered square.
		float topLimit=(mHeight-mWidth)/2;
		float bottomLimit=topLimit+mWidth;

		boolean isInteractive=true;
		
		if (mDebugAmbient){
			isInteractive=false;
		}

		int hours=22;
		int minutes=14;
		int seconds=47;
		int milliseconds=0;

		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mBackgroundPaint);

		// Each draw moves the wave one pixel to the left.
		mPosXOffset--;

		int realHours = hours;
		// Example: 22 becomes 10 and 0 becomes 12, while 1 to 12 are kept.
		if (mTwelveMode) {
			if (realHours == 0) {
				realHours = 12;
			} else if (realHours > 12) {
				realHours -= 12;
			}
		}

		mDigitalMinuteClock.setTime(String.format("%02d", minutes), mAnimToDo && isInteractive);
		// draw returns the width it drew, and the seconds clock is placed after the minutes using
		// that width.
		int minutesW = mDigitalMinuteClock.draw(canvas, false);
		if (isInteractive||mAmbientFull!=0) {
			mDigitalClock.setTime(String.format("%02d", seconds), mAnimToDo && isInteractive);
			mDigitalClock.setPadX((mWidth / 2 + (int) (20 * mScale) + minutesW));
			mDigitalClock.draw(canvas, false);
		}

		mDigitalHourClock.setTime(String.format("%02d", realHours), mAnimToDo && isInteractive);
		int hoursW = mDigitalHourClock.draw(canvas, true);

		canvas.drawText(":", mWidth / 2, 90 * mScale+topLimit, mPointsPaint);

		// AM/PM tests the 24-hour value, so 22 gives PM; its right edge is 5*mScale left of the
		// hours, using the width that draw returned.
		if (mTwelveMode) {
			if (hours<12) {
				canvas.drawText("AM", mWidth / 2 - 10 * mScale - hoursW - 5 * mScale, 70 * mScale+topLimit, mTwelveTipsPaint);
			} else {
				canvas.drawText("PM", mWidth / 2 - 10 * mScale - hoursW - 5 * mScale, 70 * mScale+topLimit, mTwelveTipsPaint);	
			}
		}
		
		if (isInteractive||mAmbientFull!=0) {
			// DRAW SIN WAVE
			Path path = new Path();
			// EVEN_ODD lets the wave and both seconds wedges share one path: a point covered an
			// even number of times stays unpainted.
			path.setFillType(Path.FillType.EVEN_ODD);
			
			if (isInteractive||mAmbientFull==2) {
				// Each cubic is one full period of 400*mScale, rising 60 design pixels above the
				// 180 baseline and then dipping below it; two periods reach 800*mScale, so the
				// 320-wide face stays covered until the offset wraps at -400*mScale.
				path.moveTo(mPosXOffset, 180*mScale+topLimit);
				path.cubicTo(mPosXOffset + SINE_LENGTH * 5*mScale, topLimit + 120 * mScale, mPosXOffset + SINE_LENGTH * 5*mScale, 240 * mScale+topLimit,
						mPosXOffset + SINE_LENGTH * 10*mScale, 180 * mScale+topLimit);
				path.cubicTo(mPosXOffset + SINE_LENGTH * 15*mScale, topLimit + 120 * mScale, mPosXOffset + SINE_LENGTH * 15*mScale, 240 * mScale+topLimit,
						mPosXOffset + SINE_LENGTH * 20*mScale, 180 * mScale+topLimit);

				// Closing down to design y 400 fills the whole area under the wave.
				path.lineTo(mPosXOffset + SINE_LENGTH * 20*mScale, 400 * mScale+topLimit);
				path.lineTo(mPosXOffset + 0, 400*mScale+topLimit);
				path.close();
			}
			

			// Six degrees per second, clockwise from the top at -90: 47 seconds gives 282 degrees.
			// The two wedges differ by 7*mScale, so even-odd leaves a ring; where the wave crosses
			// the ring it is cut out, and inside the inner wedge the wave still shows.
			float sweepAngle = seconds*6 + milliseconds*0.006f;
			RectF oval1 = new RectF(4 * mScale, 4 * mScale+topLimit, 316 * mScale, 316 * mScale+topLimit);
			path.addArc(oval1, -90, sweepAngle);
			path.lineTo(cx, cy);
			path.close();
			RectF oval2 = new RectF(4 * mScale + 7*mScale, 4 * mScale+topLimit + 7*mScale, 316 * mScale - 7*mScale, 316 * mScale - 7*mScale+topLimit);
			path.addArc(oval2, -90, sweepAngle);
			path.lineTo(cx, cy);
			path.close();

			canvas.drawPath(path, mWavePaint);
			
		}
		
		// Resetting after one period leaves the shifted wave identical, so the scroll loops
		// without a visible jump (under a pixel where the period is not a whole number).
		if (mPosXOffset<=-SINE_LENGTH * 10 * mScale) {
			mPosXOffset=0;
		}

		// The arrays need at least 3 day names and 7 month names for the fixed indexes 2 and 6.
		String[] days = getResources().getStringArray(R.array.days_array);
		String[] months = getResources().getStringArray(R.array.month_array);

		// The European order puts the day number before the month and drops the comma.
		if (mEuropeanDate) {
			canvas.drawText(days[2] + " " + "29" + " " + months[6], cx, 145 * mScale + topLimit, mDatePaint);
		} else {
			canvas.drawText(days[2] + ", " + months[6] + " " + "29", cx, 145 * mScale + topLimit, mDatePaint);
		}

		// Draw MOBILE BATTERY
		canvas.drawText("BATTERY", 235 * mScale, 218 * mScale+topLimit, mBatteryPaint);
		// The int cast truncates, so 0.5 prints 50%.
		canvas.drawText(((int) (mBatteryLevel * 100 )) + "%", 249 * mScale, 236 * mScale+topLimit, mBattery2Paint);
		// The icon goes just under the label and takes the averaged color through the icon filter.
		canvas.drawBitmap(mBatteryScaledBitmap, 235 * mScale, 220 * mScale+topLimit, mWidgetPicPaint);

		if (isInteractive||mAmbientFull!=0) {
			// Draw CENTER WIDGET
			float posX = 40 * mScale;
			float posY = 147 * mScale+topLimit;
			float offset = mScale * 20;
			float offset2 = 10 * mScale;

			WidgetInfo info = getWidget(mWidgetCenter);

			if (info.icon!=null) {

				canvas.drawText(info.text, posX, posY, mWidgetText2Paint);
				// For shortcuts only the second icon is drawn here, but its y is still taken from
				// the main icon's height.
				if (info.icon2!=null) {
					canvas.drawBitmap(info.icon2, posX - info.icon2.getWidth() / 2, posY - offset - info.icon.getHeight(), mWidgetPic2Paint);
				} else {
					canvas.drawBitmap(info.icon, posX - info.icon.getWidth() / 2, posY - offset - info.icon.getHeight(), mWidgetPic2Paint);
				}

			}

			// Draw RIGHT WIDGET 

			posX = 183 * mScale;
			posY = 248 * mScale+topLimit;


			// Ring of radius 32*mScale around the widget center.
			RectF background_oval = new RectF(posX - 32 * mScale, posY - 32 * mScale, 32 * mScale + posX, 32 * mScale + posY);


			info = getWidget(mWidgetRight);
			if (info.icon!=null) {

				// Starts at -100 degrees and sweeps 300, leaving a 60-degree gap.
				canvas.drawArc(background_oval, -100, 300, false, mWidgetCirclePaint);

				// The main icon sits 20*mScale left and 27*mScale above the center, and a
				// shortcut's second icon is then centered on the ring.
				canvas.drawBitmap(info.icon, posX - (20 * mScale + info.icon.getWidth() / 2), posY - (27 * mScale + info.icon.getHeight() / 2), mWidgetPicPaint);
				canvas.drawText(info.text, posX, posY + offset2, mWidgetTextPaint);
				if (info.icon2!=null) {
					canvas.drawBitmap(info.icon2, posX - (info.icon2.getWidth() / 2), posY - (info.icon2.getHeight() / 2), mWidgetPicPaint);
				}
			}
			// Draw LEFT WIDGET 

			posX = 103 * mScale;
			posY = 248 * mScale+topLimit;


			background_oval = new RectF((posX - 32 * mScale), (posY - 32 * mScale), 32 * mScale + posX, 32 * mScale + posY);

			// Same layout as the right widget, mirrored to x = 103 design pixels.
			info = getWidget(mWidgetLeft);
			if (info.icon!=null) {

				canvas.drawArc(background_oval, -100, 300, false, mWidgetCirclePaint);

				canvas.drawBitmap(info.icon, posX - (20 * mScale + info.icon.getWidth() / 2), posY - (27 * mScale + info.icon.getHeight() / 2), mWidgetPicPaint);
				canvas.drawText(info.text, posX, posY + offset2, mWidgetTextPaint);
				if (info.icon2!=null) {
					canvas.drawBitmap(info.icon2, posX - (info.icon2.getWidth() / 2), posY - (info.icon2.getHeight() / 2), mWidgetPicPaint);
				}
			}
		}
		
		// Even-odd on the full rectangle plus a circle of radius 160*mScale paints only outside
		// the circle, hiding anything past the round face; at mScale 1 the circle spans the whole
		// 320-pixel width.
		Path overPath = new Path();
		overPath.setFillType(Path.FillType.EVEN_ODD);
		overPath.addRect(0,0, mWidth, mHeight, Path.Direction.CCW);
		overPath.close();
		overPath.addCircle(cx, cy, 160 * mScale, Path.Direction.CCW);
		overPath.close();
		
		canvas.drawPath(overPath, mBackgroundOverPaint);
		
	}

	/**
	 * The first call posts a draw 100 ms later, and calls made while it is pending return at once,
	 * so several setters in a row give one frame with all their values. The Handler uses the
	 * calling thread's Looper, so the caller needs one, such as the UI thread. lockCanvas returns
	 * null while the surface is not ready; nothing is drawn then, but the flag is still cleared.
	 */
	public void tryDrawing() {
		if (!mTryDrawing) {
			mTryDrawing = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Canvas canvas = holder.lockCanvas(null);
					if (canvas != null) {
						drawStuff(canvas);
						holder.unlockCanvasAndPost(canvas);
					}
					mTryDrawing = false;
				}
			}, 100);
		}
	}

	
	/**
	 * Each setter stores its value without checking it and schedules a redraw through tryDrawing.
	 */
	public void setTwelveMode(boolean val) {
		mTwelveMode=val;
		tryDrawing();
	}

	public void setEuropeanDate(boolean val) {
		mEuropeanDate=val;
		tryDrawing();
	}
	
	public void setLeftWidget(int val) {
		mWidgetLeft=val;
		tryDrawing();
	}
	
	public void setRightWidget(int val) {
		mWidgetRight=val;
		tryDrawing();
	}
	
	public void setCenterWidget(int val) {
		mWidgetCenter=val;
		tryDrawing();
	}
	
	public void setWeatherUnit(int val) {
		mWeatherUnit=val;
		tryDrawing();
	}
	
	
	/**
	 * The color setters also update the paints before the redraw.
	 */
	public void setInteractiveMainColor(int val) {
		mInteractiveColor=val;
		setBorderColor();
		tryDrawing();
	}
	
	public void setInteractiveSecondaryColor(int val) {
		mInteractiveSecColor=val;
		setSecBorderColor();
		tryDrawing();
	}
	
	public void setInteractiveThirdColor(int val) {
		mInteractiveThiColor=val;
		setThiBorderColor();
		tryDrawing();
	}

	/**
	 * With mDebugAmbient the gradient gives way to plain black and the side paints go white with
	 * no icon filter; otherwise setShaders recomputes the average and the gradient from both
	 * colors.
	 */
	private void setBorderColor() {
		if (mDebugAmbient) {
			mBackgroundPaint.setShader(null);
			mBatteryPaint.setColor(Color.WHITE);
			mBattery2Paint.setColor(Color.WHITE);
			mWidgetTextPaint.setColor(Color.WHITE);
			mWidgetCirclePaint.setColor(Color.WHITE);
			mWidgetPicPaint.setColorFilter(null);
			mBackgroundPaint.setColor(Color.BLACK);
			
		} else {
			setShaders();
		}
	}

	/**
	 * Same effect as setBorderColor, since setShaders reads both colors each time.
	 */
	private void setSecBorderColor() {
		if (mDebugAmbient) {
			mBackgroundPaint.setShader(null);
			mBatteryPaint.setColor(Color.WHITE);
			mBattery2Paint.setColor(Color.WHITE);
			mWidgetTextPaint.setColor(Color.WHITE);
			mWidgetCirclePaint.setColor(Color.WHITE);
			mWidgetPicPaint.setColorFilter(null);
			mBackgroundPaint.setColor(Color.BLACK);
			
		} else {
			setShaders();
		}
	}

	/**
	 * The third color goes to each paint and clock that setShaders leaves alone, so the two groups
	 * are recolored independently.
	 */
	private void setThiBorderColor() {
		if (mDebugAmbient) {
			mWidgetPic2Paint.setColorFilter(null);
			mDatePaint.setColor(Color.WHITE);
			mWavePaint.setColor(Color.WHITE);
			mWidgetText2Paint.setColor(Color.WHITE);
			mPointsPaint.setColor(Color.WHITE);
			mTwelveTipsPaint.setColor(Color.WHITE);
			mDigitalClock.setFontColor(Color.WHITE);
			mDigitalMinuteClock.setFontColor(Color.WHITE);
			mDigitalHourClock.setFontColor(Color.WHITE);
		} else {
			ColorFilter colorFilter = new LightingColorFilter( mInteractiveThiColor, 0);
			mWidgetPic2Paint.setColorFilter(colorFilter);
			mDatePaint.setColor(mInteractiveThiColor);
			mWavePaint.setColor(mInteractiveThiColor);
			mWidgetText2Paint.setColor(mInteractiveThiColor);
			mPointsPaint.setColor(mInteractiveThiColor);
			mTwelveTipsPaint.setColor(mInteractiveThiColor);
			mDigitalClock.setFontColor(mInteractiveThiColor);
			mDigitalMinuteClock.setFontColor(mInteractiveThiColor);
			mDigitalHourClock.setFontColor(mInteractiveThiColor);
		}
	}

}
