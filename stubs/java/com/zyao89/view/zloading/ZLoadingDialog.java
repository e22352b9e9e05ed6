// Small stand-in for the ZLoading library, written for this app: only the members its callers use, doing the real work.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mHintTv;

    public ZLoadingDialog(Context context) {
        mProgressBar = new ProgressBar(context);
        mHintTv = new TextView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(mProgressBar);
        layout.addView(mHintTv);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
    }

    // Every type draws the same spinner here.
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHintTv.setText(text);
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        mHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        mHintTv.setTextColor(color);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
