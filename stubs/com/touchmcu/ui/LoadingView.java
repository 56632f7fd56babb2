/*
 * Stand-in for the maker's com.touchmcu.ui loading view, which is not served: a small working
 * replacement. It draws an arc whose sweep follows animatedValue (0..1).
 */
package com.touchmcu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class LoadingView extends View {

    public Float animatedValue = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#3a89d1"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(0, 0, getWidth(), getHeight(), -90, 360 * animatedValue, true, paint);
    }
}
