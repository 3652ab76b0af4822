/*
 * A signature pad view. Touches are collected into one Path, which is drawn in gray beneath the
 * TextView's own text and exported as a fixed 250×500 PNG. getPngImage first calls fit, which
 * shrinks the path if it is too large and centres it in that box, then renders the whole view into
 * a bitmap of that size. fit transforms the path in place and may thin the stroke, so the view
 * shows the moved signature after an export.
 */
package ru.elsatra.PMCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PMSignatureView extends TextView implements View.OnTouchListener {
    private static final int DFAULT_SIGN_WIDTH = 250;
    private static final int DFAULT_SIGN_HEIGHT = 500;

    long lastTimeTapped = 0;
    private Path path = null;
    private Paint paint = null;

    public PMSignatureView(Context context, AttributeSet attributeSet, int defaultTheme) {
        super(context, attributeSet, defaultTheme);

        /**
         * make the view focusable and call listeners, otherwise no touch events
         */
        setFocusable(true);
        setFocusableInTouchMode(true);
        /**
         * bind onTouch interface only on view
         */
        setOnTouchListener(this);
        // A transparent background leaves the unmarked areas of the exported ARGB_8888 bitmap
        // transparent.
        setBackgroundColor(Color.TRANSPARENT);
        /**
         * Create a Path object to hold the lines
         */
        path = new Path();
        /**
         * For color, transparency, (hence the name ARGB) and style
         * for the paint
         */
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.GRAY);
    }

    public PMSignatureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PMSignatureView(Context context) {
        this(context, null);
    }

    /**
     * Decodes encoded image bytes, such as the output of getPngImage, back into a Bitmap; a null
     * array throws NullPointerException on imageData.length.
     */
    public static Bitmap getBitmap(byte[] imageData) {
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // The path is drawn first, so the text or hint is painted over the strokes.
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private void fit(){
        RectF rf = new RectF();
        path.computeBounds(rf, true);
        // The margin is a fortieth of the smaller view side, worked out in integer arithmetic; for
        // an 800×400 view it is 10.
        float bounds = Math.min(getWidth(), getHeight()) / 40;
        float w = rf.width() + bounds;
        float h = rf.height() + bounds;
        // A factor drops below 1 only for an axis whose size plus margin exceeds the box; a
        // 500×300 path with a margin of 10 gives kW = 250/510 ≈ 0.49 and kH = 1.
        float kW = w > DFAULT_SIGN_WIDTH ? DFAULT_SIGN_WIDTH / w : 1;
        float kH = h > DFAULT_SIGN_HEIGHT ? DFAULT_SIGN_HEIGHT / h : 1;

        if(kW < 1 || kH < 1){
            // The smaller factor is applied to both axes, which keeps the signature's proportions.
            float k = Math.min(kW, kH);
            Matrix m = new Matrix();
            m.setScale(k, k);
            path.transform(m);
            // A shrunk signature gets a thinner stroke, and the width is not set back afterwards.
            paint.setStrokeWidth(2);
        }

        // The bounds are measured again after scaling, so the centring uses the new size.
        path.computeBounds(rf, true);
        w = rf.width();
        h = rf.height();

        // This shift moves the left and top edges to where a box of the same size would sit
        // centred; a width of 245 at left 40 gives dx = 2.5 - 40 = -37.5.
        float dx = (DFAULT_SIGN_WIDTH - w) / 2 - rf.left;
        float dy = (DFAULT_SIGN_HEIGHT - h) / 2 - rf.top;
	
        Matrix m = new Matrix();
        m.setTranslate(dx, dy);
        path.transform(m);
    }

    public byte[] getPngImage(){
        // When nothing has been drawn, null is returned before the path is changed.
        if(isEmpty()) return null;

        fit();

        Bitmap bmp = Bitmap.createBitmap(DFAULT_SIGN_WIDTH, DFAULT_SIGN_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas cnv = new Canvas(bmp);
        // draw renders the whole view, including its text, into the 250×500 bitmap, and anything
        // outside that area is cut off.
        draw(cnv);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        System.currentTimeMillis();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException exception){
            exception.printStackTrace();
        }

        return bytes;
    }

    public void clear(){
        path.reset();
        invalidate();
    }

    public boolean isEmpty(){
        return path.isEmpty();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();


        // Any touch removes the hint so that it no longer overlays the strokes.
        setHint(null);

        // A down event starts a new sub-path, so separate strokes are not joined; move and up
        // events extend the current one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(eventX, eventY);
        }

        // This also runs on the down event, so even a single tap adds a segment.
        path.lineTo(eventX, eventY);
        invalidate();

        // Returning true consumes the touch, so the rest of the gesture keeps arriving here.
        return true;
    }

}
