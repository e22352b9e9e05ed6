/*
 * Draws one horizontal bar per entry of an int array, stacked top to bottom. Each bar's length is
 * scaled against the largest value, and its color is picked from that ratio. setData stores a copy
 * of the array, and onDraw recomputes all geometry from the current view size on every pass, so
 * nothing about layout is kept between draws. A thin gray strip drawn just left of where each bar
 * starts marks a shared baseline.
 */
package com.mirotec.anime.nendaiki.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 多组数据的bar 水平
 */
public class HorMultiBarView extends View {

    private static final String TAG = "rustApp";
    private Paint mPaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * Default single entry, so onDraw has a data[0] to read before setData is ever called.
     */
    private int[] data = new int[] {0};

    private Rect oneTextBounds;

    private int barBaseColor = Color.parseColor("#d9d9d9");
    /**
     * Replaced in the constructor by 2dp in pixels, and used as the width of the gray strip left
     * of each bar.
     */
    private int barBaseHeight = 4;

    private static final int COLOR_1 = Color.parseColor("#42bd41");  // 大于或等于75%
    private static final int COLOR_2 = Color.parseColor("#6889ff");  // 小于75% 大于30%
    private static final int COLOR_3 = Color.parseColor("#ffb74d");  // 小于30% 大于10%
    private static final int COLOR_4 = Color.parseColor("#f36d61");  // 剩余

    public HorMultiBarView(Context context) {
        this(context, null);
    }

    public HorMultiBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorMultiBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp2px(12, this));
        textPaint.setStrokeWidth(dp2px(6, this));

        barBaseHeight = (int) dp2px(2, this);

        oneTextBounds = new Rect();
    }

    public void setData(int[] data) {
        // The array is cloned, so later writes to the caller's array do not change what is drawn;
        // the new values appear on the next draw pass.
        this.data = data.clone();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.BLUE);
        int width = getWidth();
        int height = getHeight();
        int dataLen = data.length;
        // The height is split into dataLen*2 equal slots, a bar followed by a gap. For example,
        // 200px tall with 5 entries gives 20px bars with 20px gaps.
        float everyBarHeight = height / (dataLen * 2f);
        float maxBarWidth = (width) * 0.88f;
        float startX = width * 0.11f;
        // data must hold at least one element, because the maximum is seeded from data[0].
        int max = data[0];
        for (int num : data) {
            if (num > max) {
                max = num;
            }
        }
        for (int i = 0; i < dataLen; i++) {
            // Dividing by 1.2 times the max keeps the longest bar at about 83% of maxBarWidth. For
            // data {10, 5}: 10/12 is about 0.83 (COLOR_1) and 5/12 is about 0.42 (COLOR_2).
            float barRatio = data[i] / (max * 1.2f);
            // Slot i starts at i times two bar heights, which skips the gap under the previous
            // bar.
            float t = i * (everyBarHeight + everyBarHeight);
            mPaint.setColor(getColorIntByRatio(barRatio));
            canvas.drawRect(startX, t,
                    startX + barRatio * maxBarWidth, t + everyBarHeight,
                    mPaint);
            mPaint.setColor(barBaseColor);
            // Drawn after the bar, covering from startX - barBaseHeight up to startX, so it sits
            // outside the bar rather than on top of it.
            canvas.drawRect(startX - barBaseHeight, t, startX, t + everyBarHeight, mPaint);
            String text = String.valueOf(dataLen - i);
            textPaint.getTextBounds(text, 0, text.length(), oneTextBounds);
        }
    }

    /**
     * Ratio at or above 0.75 gives COLOR_1, above 0.3 gives COLOR_2, above 0.1 gives COLOR_3, and
     * anything else gives COLOR_4. Because callers divide by 1.2 times the max, only values of at
     * least 90% of the max reach COLOR_1.
     */
    private static int getColorIntByRatio(float ratio) {
        if (ratio >= 0.75f) {
            return COLOR_1;
        }
        if (ratio > 0.3f) {
            return COLOR_2;
        }
        if (ratio > 0.1f) {
            return COLOR_3;
        }
        return COLOR_4;
    }

    /**
     * Converts dp to pixels using this view's display metrics; sp2px below does the same for sp.
     */
    private static float dp2px(float dp, View v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, v.getResources().getDisplayMetrics());
    }

    private static float sp2px(float sp, View v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, v.getResources().getDisplayMetrics());
    }
}
