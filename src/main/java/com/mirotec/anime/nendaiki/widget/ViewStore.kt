/*
 * Supplies shared view-styling helpers: two RecyclerView item decorations that pad grid cells by a
 * fixed space, and a toolbar setup applying white title text, the primary colour background and a
 * left-arrow navigation icon. Both decorations treat layout positions below spanCount as the first
 * row and give those cells no top offset.
 */
package com.mirotec.anime.nendaiki.widget

import android.graphics.Color
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.mirotec.anime.nendaiki.R

object ViewStore {

    fun getReViewItemDecoration(
        spanCount: Int,
        itemSpace: Int,
    ): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State?
            ) {
                val currentPos = parent.getChildLayoutPosition(view)
                // Positions below spanCount form the first grid row; with spanCount 3, positions 0
                // to 2 get no top offset and position 3 gets itemSpace.
                if (currentPos >= spanCount) {
                    outRect.top = itemSpace
                }
                // Every cell gets itemSpace on both sides, so neighbouring cells end up 2 ×
                // itemSpace apart horizontally.
                outRect.left = itemSpace
                outRect.right = itemSpace
            }
        }
    }

    fun getReViewItemDecorationForTags(
        spanCount: Int,
        itemSpace: Int,
    ): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State?
            ) {
                val currentPos = parent.getChildLayoutPosition(view)
                if (currentPos >= spanCount) {
                    // 下方第二行的增加顶部间距
                    outRect.top = itemSpace
                    // Unlike getReViewItemDecoration, rows after the first also get bottom
                    // spacing.
                    outRect.bottom = itemSpace
                }
                outRect.left = itemSpace
                outRect.right = itemSpace
            }
        }
    }

    fun initToolbarCommonStyle(
        context: AppCompatActivity,
        toolbar: Toolbar,
    ) {
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setTitleTextAppearance(context, R.style.CommonToolbarTextStyle)
        toolbar.setSubtitleTextColor(Color.WHITE)
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
    }
}
