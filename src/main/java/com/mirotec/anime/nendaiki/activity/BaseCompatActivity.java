/*
 * Each setContentView call with a layout ID tints the status bar in the primary color right after
 * the content is set; a page that sets content another way must call setStatusBar itself.
 */
package com.mirotec.anime.nendaiki.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.mirotec.anime.nendaiki.R;

/**
 * 页面基类：设置内容后着色状态栏
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    protected static final String TAG = "rustApp";

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }
}
