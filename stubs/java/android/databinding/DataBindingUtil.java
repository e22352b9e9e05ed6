// Small stand-in for the Android data binding library, written for this app: only the members its callers use, doing the real work.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    // No default component is ever set in this app.
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    // The root's tag "layout/<name>_0" names the binding class <package>.databinding.<CamelName>Binding.
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        String tag = (String) root.getTag();
        StringBuilder name = new StringBuilder(inflater.getContext().getResources().getResourcePackageName(layoutId))
                .append(".databinding.");
        for (String part : tag.substring(7, tag.lastIndexOf('_')).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString())
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
