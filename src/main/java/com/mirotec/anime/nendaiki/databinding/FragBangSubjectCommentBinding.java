/*
 * Wraps the frag_bang_subject_comment layout, whose only named child is a RecyclerView, and
 * carries a nullable BangSubject. Callers can set the subject by variable id or through its
 * setter. Instances come from the static inflate and bind methods, which check the root tag before
 * the constructor maps the views into slots. executeBindings never reads the stored subject and
 * only clears the pending flag, so setting it changes no view.
 */
package com.mirotec.anime.nendaiki.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;

public class FragBangSubjectCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView blogReView;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Holds the subject set through setVariable or setBangSubject; it may stay null.
     */
    @Nullable
    private BangSubject mBangSubject;
    /**
     * Pending-change bits. invalidateAll writes the value 2, and no method here sets any other
     * bit.
     */
    private long mDirtyFlags;

    public FragBangSubjectCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: 0 for the root and 1 for the RecyclerView listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.blogReView = (RecyclerView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once matched, so the static bind would reject this same
        // root afterwards.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Marks everything stale with bit 2 and asks for a rebind. The constructor calls this, which
     * replaces its initial -1.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted, and the cast throws ClassCastException if a
        // non-BangSubject is passed for it. Any other id returns false and stores nothing.
        if (1 == variableId) {
            this.setBangSubject((BangSubject) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only stores the value; mDirtyFlags and the rebind request are left untouched.
     */
    public void setBangSubject(@Nullable BangSubject BangSubject) {
        this.mBangSubject = BangSubject;
    }

    @Nullable
    public BangSubject getBangSubject() {
        return this.mBangSubject;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock so hasPendingBindings turns false; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragBangSubjectCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragBangSubjectCommentBinding) DataBindingUtil.inflate(inflater, R.layout.frag_bang_subject_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragBangSubjectCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs bind, so the root must carry this layout's
        // tag.
        return bind(inflater.inflate(R.layout.frag_bang_subject_comment, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragBangSubjectCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag throws a RuntimeException that names the tag found.
        if (!"layout/frag_bang_subject_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragBangSubjectCommentBinding(bindingComponent, view);
        }
    }

    static {
        // No included layouts, so only the id table below is needed for mapping.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blog_re_view, 1);
    }
}
