/*
 * Scales the drawable uniformly with an image matrix that has no translation, so the image is
 * anchored at the top-left and any overflow is cut off at the right or bottom. The matrix is
 * recomputed in setFrame and in onLayout. setFrame recomputes before super.setFrame applies the
 * new bounds, so that pass uses the previous size; onLayout then recomputes with the new size.
 */
package com.mirotec.anime.nendaiki.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * TopCrop ImageView
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeImgMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void init() {
        // MATRIX mode makes ImageView apply the image matrix exactly as set.
        setScaleType(ScaleType.MATRIX);
    }

    private void recomputeImgMatrix() {
        final Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        final Matrix matrix = getImageMatrix();// Current image matrix
        final int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int dwidth = d.getIntrinsicWidth();// Get the image width
        final int dheight = d.getIntrinsicHeight(); // Get the image height
        final float scale;
        // Compares aspect ratios by cross-multiplying the ints. For a 400x200 drawable in a
        // 100x100 view, 40000 > 20000, so scale is 0.5 and the 200x100 result is cropped on the
        // right. A 100x400 drawable takes the else branch with scale 1 and is cropped at the
        // bottom.
        if (dwidth * vheight > vwidth * dheight) {// Image is wider than the view: fit the height.
            scale = (float) vheight / (float) dheight;
        } else {
            scale = (float) vwidth / (float) dwidth;
        }
        // setScale also clears any earlier translation, which keeps the image pinned to the
        // top-left corner.
        matrix.setScale(scale, scale); // Set a matrix shrink ratio of scale
        setImageMatrix(matrix);
    }

}
