/*
 * Holds typed references to the views of the frag_bang_subject_staff_and_cv layout: two
 * RecyclerViews and the LinearLayouts around them, plus one BangSubject variable. inflate and bind
 * lead to the constructor, which maps the view tree into a five-slot array with mapBindings and
 * casts each slot into a field. Only the root is found by tag, in slot 0; the other four are found
 * by id. Storing the subject changes no view, and executeBindings only resets the dirty flags.
 */
package com.mirotec.anime.nendaiki.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;

public class FragBangSubjectStaffAndCvBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids map to slots 1 to 4 of the bindings array. These must stay distinct and below 5, the
        // size passed to mapBindings, because slot 0 holds the root.
        sViewsWithIds.put(R.id.staff_layout, 1);
        sViewsWithIds.put(R.id.staff_re_view, 2);
        sViewsWithIds.put(R.id.cv_layout, 3);
        sViewsWithIds.put(R.id.crt_re_view, 4);
    }
    // views
    @NonNull
    public final RecyclerView crtReView;
    @NonNull
    public final LinearLayout cvLayout;
    @NonNull
    public final LinearLayout staffLayout;
    @NonNull
    public final RecyclerView staffReView;
    // variables
    @Nullable
    private BangSubject mBangSubject;

    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * A local field count of 0 means nothing is observed, which is consistent with onFieldChange
     * returning false.
     */
    public FragBangSubjectStaffAndCvBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.crtReView = (RecyclerView) bindings[4];
        this.cvLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // After this, the root's tag is null, so calling bind again on the same view throws.
        this.mboundView0.setTag(null);
        this.staffLayout = (LinearLayout) bindings[1];
        this.staffReView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Leaves the flags non-zero and schedules a rebind before the instance reaches the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 overwrites whatever was there, including the initial -1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any flag bit is set. Only executeBindings brings the value back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 1 is accepted. Other ids give false and change nothing, and a value of the wrong
     * type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of bangSubject
        if (1 == variableId) {
            setBangSubject((BangSubject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps the reference without marking anything dirty, so no rebind follows from this call.
     */
    public void setBangSubject(@Nullable BangSubject BangSubject) {
        this.mBangSubject = BangSubject;
    }
    @Nullable
    public BangSubject getBangSubject() {
        return mBangSubject;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the same lock that invalidateAll uses.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragBangSubjectStaffAndCvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragBangSubjectStaffAndCvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout, attaches it to root if asked,
        // and returns this binding type.
        return android.databinding.DataBindingUtil.<FragBangSubjectStaffAndCvBinding>inflate(inflater, R.layout.frag_bang_subject_staff_and_cv, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragBangSubjectStaffAndCvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragBangSubjectStaffAndCvBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then applies bind's tag check.
        return bind(inflater.inflate(R.layout.frag_bang_subject_staff_and_cv, null, false), bindingComponent);
    }
    @NonNull
    public static FragBangSubjectStaffAndCvBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragBangSubjectStaffAndCvBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Anything else raises a RuntimeException
        // that shows the tag found.
        if (!"layout/frag_bang_subject_staff_and_cv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragBangSubjectStaffAndCvBinding(bindingComponent, view);
    }
}
