/*
 * Draws outlined text using a second, unattached TextView that mirrors this view's text, layout
 * params, bounds and measure specs. That view is painted first in black with a 2-pixel stroke, and
 * the normal text is then drawn over it.
 */
package com.norneVio.vivo.VivoUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class VivoStrokeTextView extends TextView {

    /**
     * Built with the same constructor arguments as this view, so it starts with the same XML
     * attributes.
     */
    private TextView strokeView = null;

    public VivoStrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        init();
    }

    public VivoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        init();
    }

    public VivoStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        init();
    }


    /**
     * Gravity is copied only here, so later setGravity calls on this view do not reach the
     * outline.
     */
    public void init() {
        TextPaint strokePaint = strokeView.getPaint();
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.BLACK);
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The outline is drawn first, so the filled text covers its inner half and leaves a black
        // edge.
        strokeView.draw(canvas);
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline view gets the same bounds this view received from its parent.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text is synced here because the outline view is not updated by setText on this view. A
        // change also schedules a redraw.
        CharSequence charSequence = strokeView.getText();
        if (charSequence == null ||
                !charSequence.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
