/*
 * Draws a divider bar below each visible RecyclerView child except the last, inset at both ends by
 * dimension resources. getItemOffsets reserves the divider height above and below every item, and
 * onDraw paints the bar into the gap under each item.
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
 * 分割线
 *
 * @see DividerSimpleDecoration
 * <p>
 * 简介。分割线不一样
 */
public class CharacterDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public CharacterDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.colorDividerMain));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider1_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap on both sides, so two neighbours end up 2 × dividerHeight apart,
        // while the bar covers only the first dividerHeight below the upper item.
        outRect.top = dividerHeight;
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final Context context = parent.getContext();
        int count = parent.getChildCount();

        final int paddingStart = parent.getPaddingLeft() + context.getResources().getDimensionPixelSize(R.dimen.anime_detail_char_divider_line_padding_start);
        // The end x is taken from the parent's full width, so the parent's right padding is not
        // subtracted here.
        int paddingEnd = parent.getWidth() - context.getResources().getDimensionPixelSize(R.dimen.anime_detail_char_divider_line_padding_end);

        // Stops at count - 1 so that nothing is drawn under the last attached child; with zero or
        // one child the loop does not run.
        for (int i = 0; i < count - 1; i++) {
            final View child = parent.getChildAt(i);
            c.drawRect(paddingStart, child.getBottom(), paddingEnd, child.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
