// Small stand-in for the Android data binding library, written for this app: only the members its callers use, doing the real work.
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
