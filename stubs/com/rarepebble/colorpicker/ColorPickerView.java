// Stand-in for the colour picker library's ColorPickerView (com.rarepebble:colorpicker, not
// served): a hue strip under a swatch of the held colour; touching the strip picks that hue at full
// saturation and brightness and tells the observers. Alpha and hex fields are not drawn.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private final ObservableColor observableColor = new ObservableColor();
    private final Paint paint = new Paint();
    private boolean showAlpha = true;
    private boolean showHex = true;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (96 * getResources().getDisplayMetrics().density));
    }

    public int getColor() {
        return observableColor.getColor();
    }

    public void setColor(int color) {
        observableColor.setColor(color);
        invalidate();
    }

    public void showAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    public void showHex(boolean showHex) {
        this.showHex = showHex;
    }

    public void addColorObserver(ColorObserver observer) {
        observableColor.addObserver(observer);
    }

    private static int hueColor(float fraction) {
        return Color.HSVToColor(new float[]{Math.max(0f, Math.min(1f, fraction)) * 360f, 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            setColor(hueColor(event.getX() / getWidth()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int half = getHeight() / 2;
        paint.setColor(getColor());
        canvas.drawRect(0, 0, getWidth(), half, paint);
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(hueColor(x / (float) getWidth()));
            canvas.drawRect(x, half, x + 1, getHeight(), paint);
        }
    }
}
