/*
 * Draws the latest block of audio samples as a waveform line. fireAudioData copies samples into a
 * fixed 100000-entry buffer, records their count and posts a message to the handler. The handler's
 * thread then invalidates the view, and onDraw thins the samples to about one per pixel and joins
 * them with line segments around the vertical centre.
 */
package com.ixrenor.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class AudioWaveView extends View {

	private short[] theArray = new short[100000];
	private volatile int theLength;
	private Paint   thePaint;
    private Paint   theTextPaint;
	private float   theDensity;

	private Handler theHandler;


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public AudioWaveView(Context context) {
		super(context);
		initUi();
	}

	private void initUi() {
		theDensity = getResources().getDisplayMetrics().density;
		thePaint = createPaint(Paint.Style.STROKE, 0xFF00DDCD, 1 * theDensity);
        theTextPaint = createFontPaint(30, 0xFF000000);

		// The handler is bound to the looper of the thread that builds the view, so fireAudioData
		// can be called from another thread while redrawing stays on that thread.
		theHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				invalidate();
			}
		};
		
		theLength = 0;
	}

	public AudioWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi();
	}

	public AudioWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUi();
	}

    @Override
	protected void onDraw(Canvas aCanvas) {
		int maxAbs = Short.MAX_VALUE;
		// nonZero keeps the width from being zero, so the step division cannot divide by zero
		// before layout.
		final int screenWidth = nonZero(getWidth());
		final int h       = nonZero(getHeight());
		final int centerY = h/2;
		final int length  = theLength;
		// at least one sample per step, so short buffers still advance
		final int step = Math.max(1, length/screenWidth);
		
		int t = 0;
		float prevY = centerY;
		int prevX = 0;
		// With 4000 samples on a 500-pixel width the step is 8, giving 500 points one pixel apart;
		// 100 samples give a step of 1 and fill only the left 100 pixels.
		for (int n = 0; n < length; n+=step) {
			int currentZ = nonZero(theArray[n]);
			// Integer arithmetic scales the full sample range to half the height: with height 200,
			// a sample of 16384 lands at 100 + 1638400/32767 = 150, below the centre because
			// canvas y grows downward.
			float currentY = centerY + (currentZ * centerY) / maxAbs;

			aCanvas.drawLine(prevX, prevY, t, currentY, thePaint);
			prevY = currentY;
			prevX = t;
			t++;
		}
	}

	private int nonZero(int aValue) {
		return aValue == 0 ? 1 : aValue;
	}

	private int calculateMax() {
		int abs = Integer.MIN_VALUE;
		for(short value : theArray) {
			int tmp = Math.abs(value);
			if(tmp > abs) {
				abs = tmp;
			}
		}	
		return abs;
	}

	public void fireAudioData(short[] aDataArray, int aBufferLength) {
		// A length above 100000 makes this copy throw; the count is set only after the copy, so a
		// draw that reads the new length also sees the copied samples.
		System.arraycopy(aDataArray, 0, theArray, 0, aBufferLength);

		theLength = aBufferLength;
		
		theHandler.sendEmptyMessage(1);
	}
	
	private static Paint createPaint(Paint.Style aStyle, int aColor, final float aWidthPx) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(aStyle);
		paint.setStrokeWidth(aWidthPx);
		paint.setColor(aColor);

		return paint;
	}

	private static Paint createFontPaint(float aFontSizePx, int aColor) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(aFontSizePx);
		paint.setColor(aColor);
		return paint;
	}
}
