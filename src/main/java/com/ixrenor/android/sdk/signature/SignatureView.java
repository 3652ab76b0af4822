/*
 * Custom view that captures a finger signature into a Signature and redraws only the area each
 * touch covers. A DOWN event starts a stroke; MOVE and UP events append the batched history points
 * and then the current point, grow a dirty rectangle over them and invalidate it, padded by the
 * stroke width. The view counts moves to decide when the signature counts as signed and reports
 * changes to two listeners. Clearing runs an animation first and empties the signature only when
 * it ends.
 */
package com.ixrenor.android.sdk.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

public class SignatureView extends View {
	private static final ILogger LOG = LoggerUtil.create( SignatureView.class );

	private static final float ERROR = 1.0f;
	/**
	 * Stroke width is the horizontal dpi divided by this, e.g. 320 xdpi gives a 10 px line.
	 */
	private static final float DPI_SCALE_FACTOR = 32; // коэффициент, определяющий толщину линии

	/**
	 * isSigned turns true on the sixth MOVE or UP event counted after a DOWN, when the count first
	 * exceeds this.
	 */
	private static final int MIN_SEGMENT_COUNT = 5;

	private float strokeWidth;

	private final RectF dirtyRect = new RectF();

	private Paint linePaint = new Paint( Paint.ANTI_ALIAS_FLAG );

	private float lastTouchX;
	private float lastTouchY;

	private Signature signature;

	/**
	 * Wall-clock time from System.currentTimeMillis of the last MOVE or UP, unlike the point
	 * times, which come from MotionEvent.getEventTime.
	 */
	private long signatureFinishTime;

	private int curSegmentCount = 0;
	private boolean signed;
	private boolean clearing;
	private SignatureStateListener listener;
	private Animation clearAnimation;

	public static interface SignatureChangeListener {
		void onSignatureChange( boolean aIsNotEmpty );
	}

	private SignatureChangeListener signatureChangeListener;

	public static interface SignatureStateListener {
		void onSigned( boolean signed );
	}

	public SignatureView( Context context, AttributeSet attrs ) {
		super( context, attrs );

		strokeWidth = getResources().getDisplayMetrics().xdpi / DPI_SCALE_FACTOR;

		linePaint.setStyle( Paint.Style.STROKE );
		linePaint.setStrokeJoin( Paint.Join.ROUND );
		linePaint.setStrokeCap( Paint.Cap.ROUND );
		linePaint.setStrokeWidth( strokeWidth );
	}

	/**
	 * The rectangle already spans at least one point, so a coordinate can only lie beyond one side
	 * of each axis, hence the else-if.
	 */
	private void expandDirtyRect( float historicalX, float historicalY ) {
		if ( historicalX < dirtyRect.left ) {
			dirtyRect.left = historicalX;
		} else if ( historicalX > dirtyRect.right ) {
			dirtyRect.right = historicalX;
		}
		if ( historicalY < dirtyRect.top ) {
			dirtyRect.top = historicalY;
		} else if ( historicalY > dirtyRect.bottom ) {
			dirtyRect.bottom = historicalY;
		}
	}

	private void resetDirtyRect( float eventX, float eventY ) {

		// The lastTouchX and lastTouchY were set by the previous
		// motion event.
		dirtyRect.left = Math.min( lastTouchX, eventX );
		dirtyRect.right = Math.max( lastTouchX, eventX );
		dirtyRect.top = Math.min( lastTouchY, eventY );
		dirtyRect.bottom = Math.max( lastTouchY, eventY );
	}

	/**
	 * The animation is loaded once and reused, so the resource id is read only on the first call.
	 * While clearing is set, further calls do nothing and hasGlyphs reports false; the signature
	 * is emptied in onAnimationEnd.
	 */
	public void clear( int aAnimationResourceId ) {
		if ( !clearing ) {
			if ( clearAnimation == null ) {
				clearAnimation = AnimationUtils.loadAnimation( getContext(), aAnimationResourceId );
			}
			clearing = true;
			startAnimation( clearAnimation );
		}
	}

	public Signature getSignature() {
		return signature;
	}

	public long getSignatureFinishTime() {
		return signatureFinishTime;
	}

	public boolean hasGlyphs() {
		return !clearing && signature != null && signature.hasGlyphs();
	}

	public boolean isSigned() {
		return signed;
	}

	@Override protected void onAnimationEnd() {
		super.onAnimationEnd();
		clearing = false;
		setSigned( false );

		if ( signature != null ) {
			signature.clear();
		}

		// signatureChangeListener is called without a null check here and on ACTION_DOWN, so it
		// must be set before any touch or clear.
		signatureChangeListener.onSignatureChange( false );

		invalidate();
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		if ( signature != null )  signature.onDraw( canvas, linePaint );
	}

	@Override public boolean onTouchEvent( MotionEvent event ) {
		if ( signature == null ) {
			// Created on the first touch so it takes the view's laid-out size.
			signature = new Signature( getWidth(), getHeight() );
		}
		float x = event.getX();
		float y = event.getY();
		long eventTime = event.getEventTime();

		switch ( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				signature.startGlyph();
				signature.extendGlyph( x, y, eventTime );

				lastTouchX = x;
				lastTouchY = y;
				curSegmentCount = 0;
				signatureChangeListener.onSignatureChange( true );

				// Returning true on DOWN keeps the following MOVE and UP events coming to this
				// view.
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				signatureFinishTime = System.currentTimeMillis();

				// Starts the rectangle from the segment between the previous touch point and this
				// one.
				resetDirtyRect( x, y );

				// Потоки событий, связанные с движением, часто регистрируют
				// несколько точек касания, чтобы уменьшить задержку, добавляемую за счёт батчинга.
				// Если MotionEvent содержит несколько последних точек касания, их следует использовать,
				// когда мы рисуем текущий отрезок.
				int historySize = event.getHistorySize();
				for ( int i = 0; i < historySize; i++ ) {
					float historicalX = event.getHistoricalX( i );
					float historicalY = event.getHistoricalY( i );
					long timeHXY = event.getHistoricalEventTime( i );
					expandDirtyRect( historicalX, historicalY );
					signature.extendGlyph( historicalX, historicalY, timeHXY );
				}

				// After replaying history, connect the line to the touch point.
				expandDirtyRect( x, y );
				signature.extendGlyph( x, y, eventTime );

				// Подпись считается поставленной, когда отрезков больше MIN_SEGMENT_COUNT
				if ( !isSigned() ) {
					curSegmentCount++;
					setSigned( curSegmentCount > MIN_SEGMENT_COUNT );
				}

				// Padding by stroke width plus ERROR covers the round caps and the int truncation
				// at the edges.
				invalidate( (int) (dirtyRect.left - strokeWidth - ERROR),
						(int) (dirtyRect.top - strokeWidth - ERROR),
						(int) (dirtyRect.right + strokeWidth + ERROR),
						(int) (dirtyRect.bottom + strokeWidth + ERROR) );

				lastTouchX = x;
				lastTouchY = y;
				return true;
		}

		// Actions other than DOWN, MOVE and UP reach here and are not consumed.
		LOG.warn( "Ignore touch event {}", event );

		return false;
	}

	public void setListener( SignatureStateListener aListener ) {
		listener = aListener;
	}

	public void setSignatureChangeListener( SignatureChangeListener aListener ) {
		signatureChangeListener = aListener;
	}

	/**
	 * The state listener hears only real changes; repeated calls with the same value stay silent.
	 */
	void setSigned( boolean aSigned ) {
		if ( signed != aSigned ) {
			signed = aSigned;
			if ( listener != null ) {
				listener.onSigned( aSigned );
			}
		}
	}

	public Bitmap toBitmap() {
		Bitmap b = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_8888 );
		Canvas c = new Canvas( b );
		onDraw( c );

		return b;
	}
}
