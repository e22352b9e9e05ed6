/*
 * Draws an int series as vertical bars, as a polyline through the bar tops, or as both, above an
 * origin set at 88% of the view height, with optional axis and grid lines. A bit mask in uiType,
 * changed by showBar and showLine, selects which layers onDraw paints. The style setters and
 * setData only store values, so their effect shows on the next draw. onDraw derives the origin,
 * slot width and 1.2-times-max scale on each pass, and calPointXY repeats the bar geometry so line
 * vertices land on the centers of the bar tops.
 */
package com.mirotec.anime.nendaiki.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 支持多根垂直Bar
 */
public class MultiBarView extends View {

    private static final String TAG = "rustApp";
    private static final int TYPE_HAS_BAR = 0b1;
    private static final int TYPE_HAS_LINE = 0b10;

    // TYPE_HAS_BAR 0b01； TYPE_HAS_LINE 0b10 ; TYPE_HAS_BAR | TYPE_HAS_LINE (0b10 | 0b01)
    private int uiType = TYPE_HAS_BAR;
    private Paint mPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint bgPaint = new Paint();
    private Path linePath = new Path();

    private boolean showBgLines = true;
    private boolean dataOneColor = false;
    /**
     * Used for every bar when dataOneColor is true, and always used for the line.
     */
    private int dataColorInt = Color.parseColor("#55000000");  // 半透明黑色
    /**
     * Sample series that is drawn until setData replaces it.
     */
    private int[] data = new int[] {4, 1, 0, 10, 5, 7, 0, 2, 9, 6};

    private Rect oneTextBounds;

    private int barBaseColor = Color.parseColor("#d9d9d9");
    /**
     * Replaced in the constructor by 2dp; here it only sets the gap between the axis and the
     * labels, as barBaseHeight*2.
     */
    private int barBaseHeight = 4;
    /**
     * Fixed at 10dp in the constructor, while originPointY is recomputed in onDraw as 88% of the
     * height.
     */
    private float originPointX;
    private float originPointY;
    private float lineWid = 6f;

    private static final int COLOR_1 = Color.parseColor("#42bd41");  // 大于或等于75%
    private static final int COLOR_2 = Color.parseColor("#6889ff");  // 小于75% 大于30%
    private static final int COLOR_3 = Color.parseColor("#ffb74d");  // 小于30% 大于10%
    private static final int COLOR_4 = Color.parseColor("#f36d61");  // 剩余

    public void setShowBgLines(boolean showBgLines) {
        this.showBgLines = showBgLines;
    }

    /**
     * @param dataOneColor true则整个Bar都是一个颜色. false根据Bar高度确定颜色.
     * @param dataColorInt 颜色
     */
    public void setBarStyle(boolean dataOneColor, int dataColorInt) {
        this.dataColorInt = dataColorInt;
        this.dataOneColor = dataOneColor;
    }

    public void showBar(boolean show) {
        showStyle(show, TYPE_HAS_BAR);
    }

    public void showLine(boolean show) {
        showStyle(show, TYPE_HAS_LINE);
    }

    /**
     * Showing ORs the bit in, and hiding ANDs with 0xFF - code to clear it. For example, with
     * uiType 0b11, hiding the line gives 0b11 & 0b11111101 = 0b01.
     */
    private void showStyle(boolean show, int code) {
        if (show) {
            this.uiType |= code;  // 取或得到显示样式 111 or 001
        } else {
            this.uiType &= (0xFF - code); // 取与和非得到隐藏样式 111 & (11111111 - 001)
        }
    }

    public MultiBarView(Context context) {
        this(context, null);
    }

    public MultiBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(dp2px(1f, this));
        bgPaint.setColor(Color.GRAY);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp2px(12, this));
        textPaint.setStrokeWidth(dp2px(6, this));

        barBaseHeight = (int) dp2px(2, this);

        oneTextBounds = new Rect();

        originPointX = dp2px(10, this);
        lineWid = dp2px(2.5f, this);
    }

    public void setData(int[] data) {
        this.data = data.clone();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        originPointY = (height) * 0.88f;
        int dataLen = data.length;
        // This reserves the same 12% margin at the top as below the origin. For example, height
        // 500 gives an origin of 440, maxBarHeight 380, and a plot top of 60.
        float maxBarHeight = height - 2 * (height - originPointY);
        float maxBarWidth = width - 2 * originPointX;
        // The plot width is split into dataLen*2 equal slots, a gap then a bar. For example, 300px
        // with 10 entries gives 15px bars.
        float barWidth = maxBarWidth / (dataLen * 2f);
        float barSpaceWidth = barWidth * 1f;
        // data must hold at least one element, because data[0] seeds the maximum.
        int max = data[0];
        for (int num : data) {
            if (num > max) {
                max = num;
            }
        }
        // With this divisor the tallest bar reaches about 83% of maxBarHeight.
        float barRatioMax = max * 1.2f;
        if (showBgLines) {
            bgPaint.setStrokeWidth(dp2px(1, this));
            // The vertical axis runs from the origin up to height - originPointY, which is the top
            // of the plot area.
            canvas.drawLine(originPointX, originPointY, originPointX, height - originPointY, bgPaint);
            canvas.drawLine(originPointX, originPointY, originPointX + maxBarWidth, originPointY, bgPaint);

            // Thinner grid lines at one third and two thirds of maxBarHeight above the origin.
            bgPaint.setStrokeWidth(dp2px(0.618f, this));
            canvas.drawLine(originPointX, originPointY - (maxBarHeight / 3f), originPointX + maxBarWidth, originPointY - (maxBarHeight / 3f), bgPaint);
            canvas.drawLine(originPointX, originPointY - (maxBarHeight / 1.5f), originPointX + maxBarWidth, originPointY - (maxBarHeight / 1.5f), bgPaint);
        }
        if (uiHasBar()) {
            // Reset to FILL because the line pass leaves mPaint in STROKE mode; without this
            // reset, bars on later draws would be outlines.
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < dataLen; i++) {
                // Slot i starts at i*2*barWidth and the bar fills its second half. For example,
                // with barWidth 15, i=2 gives left 75 and right 90.
                float t = i * (barSpaceWidth + barWidth);
                float left = t + barSpaceWidth;
                float right = left + barWidth;
                float barRatio = data[i] / barRatioMax;
                float newTop = originPointY - barRatio * maxBarHeight;
                if (dataOneColor) {
                    mPaint.setColor(this.dataColorInt);
                } else {
                    mPaint.setColor(getColorIntByRatio(barRatio));
                }
                canvas.drawRect(left, newTop,
                        right, originPointY,
                        mPaint);
                // Labels count down, so the leftmost bar reads dataLen and the rightmost reads 1.
                String text = String.valueOf(dataLen - i);
                textPaint.getTextBounds(text, 0, text.length(), oneTextBounds);
                // 从左侧底部开始画
                canvas.drawText(text,  // text
                        left + (barWidth - oneTextBounds.width()) / 2f,  // baseline x
                        originPointY + barBaseHeight * 2 + oneTextBounds.height(),  // baseline Y
                        textPaint);
            }
        }

        if (uiHasLine()) {
            // Reset on each pass so vertices from earlier draws do not pile up; the first point
            // uses moveTo and the rest use lineTo.
            linePath.reset();
            float[] point = calPointXY(maxBarHeight, barWidth, barSpaceWidth, barRatioMax, 0);
            linePath.moveTo(point[0], point[1]);
            for (int i = 1; i < dataLen; i++) {
                point = calPointXY(maxBarHeight, barWidth, barSpaceWidth, barRatioMax, i);
                linePath.lineTo(point[0], point[1]);
            }
            mPaint.setColor(this.dataColorInt);
            mPaint.setStrokeWidth(lineWid);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(linePath, mPaint);
        }
    }

    private boolean uiHasLine() {
        return (uiType & TYPE_HAS_LINE) == TYPE_HAS_LINE;
    }

    private boolean uiHasBar() {
        return (uiType & TYPE_HAS_BAR) == TYPE_HAS_BAR;
    }

    /**
     * Returns {x, y}: the center x and top y of the bar at index, using the same formula as the
     * bar loop. For example, with barWidth 15 and index 0, left is 15 and right is 30, so x is
     * 22.5.
     */
    private float[] calPointXY(float maxBarHeight, float barWidth, float barSpaceWidth, float barRatioMax, int index) {
        float[] res = new float[2];
        float t = index * (barSpaceWidth + barWidth);
        float left = t + barSpaceWidth;
        float right = left + barWidth;
        float barRatio = data[index] / barRatioMax;
        float newTop = originPointY - barRatio * maxBarHeight;
        res[0] = (left + right) / 2f;
        res[1] = newTop;
        return res;
    }

    /**
     * Ratio at or above 0.75 gives COLOR_1, above 0.3 gives COLOR_2, above 0.1 gives COLOR_3, and
     * the rest get COLOR_4. With the 1.2 divisor, a value needs at least 90% of the max to reach
     * COLOR_1.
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

    private static float dp2px(float dp, View v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, v.getResources().getDisplayMetrics());
    }

    private static float sp2px(float sp, View v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, v.getResources().getDisplayMetrics());
    }
}
