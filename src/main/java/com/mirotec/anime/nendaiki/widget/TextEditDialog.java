/*
 * Shows a title-less dialog with one EditText for editing a string passed in through the fragment
 * arguments, capped at a character limit from those same arguments. onCreate reads the arguments,
 * then onCreateView builds the field from them and wires the two buttons. Confirm reports both the
 * original and the edited text to the OnChooseListener; cancel only signals cancellation. Neither
 * click handler calls dismiss. The listener must be set through setOnChooseListener to receive any
 * callback.
 */
package com.mirotec.anime.nendaiki.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.mirotec.anime.nendaiki.R;

import java.util.Locale;

/**
 * 编辑文本对话框
 */
public class TextEditDialog extends DialogFragment {

    // 限制输入的行数
    private static final int ET_INPUT_MAX_LINES = 5;
    /**
     * Row count of the text at the last Enter release, only read inside the key handler.
     */
    private int editTextRowCount;
    private String inputText;
    /**
     * Default maximum length in characters, replaced by K_TEXT_LIMIT when arguments are supplied.
     */
    private int inputTextLimit = 15;
    /**
     * Number of lines the field is sized to; it only takes effect if set before onCreateView runs.
     */
    private int showMaxLines = ET_INPUT_MAX_LINES;
    private OnChooseListener onChooseListener;

    public static final String F_TAG = "f_tag_text_edit_dialog";
    public static final String K_INPUT_TEXT = "key_input_text";
    public static final String K_TEXT_LIMIT = "key_text_limit";

    public void setShowMaxLines(int showMaxLines) {
        this.showMaxLines = showMaxLines;
    }

    public interface OnChooseListener {
        void onConfirmClick(String oldText, String newText);

        void onCancelClick();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to "" and 15. With no bundle at all, inputText stays null and
            // onConfirmClick then receives null as oldText.
            inputText = bundle.getString(K_INPUT_TEXT, "");
            inputTextLimit = bundle.getInt(K_TEXT_LIMIT, 15);
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE has to be requested before the dialog's content view is set, and
        // DialogFragment sets that view only after onCreateView returns.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View v = inflater.inflate(R.layout.dialog_text_edit, container, false);
        final EditText et = v.findViewById(R.id.e_et);
        // LengthFilter cuts both typed input and the setText below to inputTextLimit characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputTextLimit)});
        et.setLines(showMaxLines);
        // The hint is the limit number, a space, then the localized limit text.
        et.setHint(String.format(Locale.CHINA, "%d %s", inputTextLimit, getText(R.string.text_length_limit)));
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String currentInput = ((EditText) v).getText().toString();
                    // split drops trailing empty strings, so the empty row after a just-typed
                    // final newline is not counted: "a\nb\n" gives 2.
                    String[] rows = currentInput.split("\\n");
                    editTextRowCount = rows.length;
                    // E.g. "a\nb\nc\nd\ne\n" splits into 5 rows, so the newline just typed (the
                    // last one before the cursor) is removed and "a\nb\nc\nd\ne" is kept.
                    if (editTextRowCount >= ET_INPUT_MAX_LINES) {
                        // The search starts one character before the cursor, so it finds the
                        // newline typed just before the cursor.
                        int newlineIndex = currentInput.lastIndexOf("\n", ((EditText) v).getSelectionStart() - 1);
                        String value = currentInput.substring(0, newlineIndex) + currentInput.substring(newlineIndex + 1);
                        ((EditText) v).setText("");
                        ((EditText) v).append(value);
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // key itself.
                return false;
            }
        });
        // Applied after the filter is installed, so an initial text longer than the limit is
        // truncated.
        if (!TextUtils.isEmpty(inputText)) {
            et.setText(inputText);
        }
        v.findViewById(R.id.yes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    // The text from the arguments is passed as oldText, next to the current
                    // contents of the field.
                    onChooseListener.onConfirmClick(inputText, et.getText().toString());
                }
            }
        });
        v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    onChooseListener.onCancelClick();
                }
            }
        });
        // Back presses and outside touches no longer close the dialog.
        setCancelable(false);
        return v;
    }
}
