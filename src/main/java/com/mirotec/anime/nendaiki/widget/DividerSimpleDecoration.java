/*
 * Draws a divider bar under each visible RecyclerView child but the last, spanning the parent's
 * padded width minus paddingHor on each side. getItemOffsets reserves dividerHeight below every
 * item for that bar.
 */
package com.mirotec.anime.nendaiki.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirotec.anime.nendaiki.R;

/**
 * recyclerView 分割线
 */
public class DividerSimpleDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;
    /**
     * Horizontal inset in raw pixels, used directly as canvas coordinates; the constructor assigns
     * the same value again.
     */
    private int paddingHor = 4;

    public DividerSimpleDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.colorDividerMain));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider1_height);
        paddingHor = 4;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is offset, so the gap also follows the last item even though onDraw
        // paints no bar there.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        // 分割线左侧起点
        final int paddingS = parent.getPaddingLeft() + paddingHor;
        // 右侧终点
        final int paddingE = parent.getWidth() - parent.getPaddingRight() - paddingHor;

        // With 3 children, bars are drawn below children 0 and 1.
        for (int i = 0; i < count - 1; i++) {
            final View child = parent.getChildAt(i);
            c.drawRect(paddingS, child.getBottom(), paddingE, child.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
