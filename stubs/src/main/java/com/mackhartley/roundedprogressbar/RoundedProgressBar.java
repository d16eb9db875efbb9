/*
 * Stand-in for com.mackhartley:roundedprogressbar, which is not served here: a horizontal ProgressBar
 * (setProgress/setMax as usual) drawn as a rounded track with a rounded fill. Inflates from XML.
 */
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2;
        paint.setColor(0x40FFFFFF);
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
        if (getMax() > 0 && getProgress() > 0) {
            paint.setColor(0xFFFFFFFF);
            float end = left + (right - left) * Math.min(getProgress(), getMax()) / getMax();
            canvas.drawRoundRect(left, top, Math.max(end, left + 2 * radius), bottom, radius, radius, paint);
        }
    }
}
