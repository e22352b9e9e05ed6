/*
 * A dialog fragment with a title, a subtitle and cancel and confirm buttons. Callers set the two
 * texts and an OnChooseListener before it shows. onCreateView then copies the texts into the
 * inflated layout and routes each button to the listener.
 */
package com.mirotec.anime.nendaiki.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * title and subtitle are read only in onCreateView. Setting them after the view is made does
     * not change the text already shown.
     */
    private String title;
    private String subtitle;
    /**
     * The listener may stay null; both click handlers check for it, so a click then does nothing.
     * Neither handler dismisses the dialog itself.
     */
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, because a window
        // feature must be requested before content is set on the window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) v.findViewById(R.id.title_tv)).setText(title);
        ((TextView) v.findViewById(R.id.subtitle_tv)).setText(subtitle);
        v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    onChooseListener.onCancelClick();
                }
            }
        });
        v.findViewById(R.id.yes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    onChooseListener.onConfirmClick();
                }
            }
        });
        return v;
    }
}
