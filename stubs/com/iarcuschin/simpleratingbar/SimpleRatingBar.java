// Stand-in for com.iarcuschin:simpleratingbar (no registry serves it): a row of five stars; a touch sets the rating
// (whole stars) unless the bar is an indicator, and the listener hears of each change.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean indicator;
    private OnRatingBarChangeListener listener;

    /**
     * The layout's attributes are passed on to View only, and the star count and amber colour are
     * fixed. The library's bar instead reads settings such as the number of stars and a starting
     * rating from XML.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFFFFB300);
        border.setColor(0xFFFFB300);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setRating(float rating) {
        change(rating, false);
    }

    private void change(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(STARS, value));
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        float r = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            star.reset();
            for (int p = 0; p < 10; p++) {
                double a = Math.PI * p / 5 - Math.PI / 2;
                float d = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (d * Math.cos(a)), y = cy + (float) (d * Math.sin(a));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * part, cy + r);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
            canvas.drawPath(star, border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator) return false;
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        float value = (float) Math.ceil((event.getX() - getPaddingLeft()) / cell);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                rating = Math.max(0, Math.min(STARS, value));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                change(value, true);
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
