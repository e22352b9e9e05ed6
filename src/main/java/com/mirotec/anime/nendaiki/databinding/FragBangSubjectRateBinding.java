/*
 * Holds typed references to the views of the frag_bang_subject_rate layout plus one BangSubject
 * variable. Callers get an instance from inflate or bind; bind checks the root's tag, and the
 * constructor fills a nine-slot array with mapBindings and casts each slot into a field. Views
 * found by id take slots 3 to 8, and views found by layout tag take slots 0 to 2. Setting the
 * subject only stores it, and executeBindings only resets the dirty flags, so views are filled by
 * whoever holds the binding.
 */
package com.mirotec.anime.nendaiki.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.view.MultiBarView;

public class FragBangSubjectRateBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot of the bindings array. Slots must stay distinct and below 9, the
        // size passed to mapBindings. Slots 0 to 2 are left for the root, rankScoreField and
        // totalCountField, which are found by tag and so get setTag(null) in the constructor.
        sViewsWithIds.put(R.id.rank_field, 3);
        sViewsWithIds.put(R.id.score_avg_field, 4);
        sViewsWithIds.put(R.id.total_field, 5);
        sViewsWithIds.put(R.id.score_most_field, 6);
        sViewsWithIds.put(R.id.rank_bar_field, 7);
        sViewsWithIds.put(R.id.multi_bar_view, 8);
    }
    // views
    @NonNull
    public final MultiBarView multiBarView;
    @Nullable
    public final android.view.View rankField;
    @NonNull
    public final RelativeLayout rankBarField;
    @NonNull
    public final LinearLayout rankScoreField;
    @Nullable
    public final android.view.View scoreAvgField;
    @Nullable
    public final android.view.View scoreMostField;
    @NonNull
    public final LinearLayout totalCountField;
    @Nullable
    public final android.view.View totalField;
    // variables
    @Nullable
    private BangSubject mBangSubject;

    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 0 given to super means no observable fields are tracked, which matches onFieldChange
     * always returning false.
     */
    public FragBangSubjectRateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag means that a second bind on the same root view fails the tag check in
        // bind.
        this.mboundView0.setTag(null);
        this.multiBarView = (MultiBarView) bindings[8];
        this.rankBarField = (RelativeLayout) bindings[7];
        this.rankField = (android.view.View) bindings[3];
        this.rankScoreField = (LinearLayout) bindings[1];
        this.rankScoreField.setTag(null);
        this.scoreAvgField = (android.view.View) bindings[4];
        this.scoreMostField = (android.view.View) bindings[6];
        this.totalCountField = (LinearLayout) bindings[2];
        this.totalCountField.setTag(null);
        this.totalField = (android.view.View) bindings[5];
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any earlier flags, including the initial
                // -1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, both the initial -1 and the 0x2 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 goes to setBangSubject. For any other id the result is false, so the caller learns the
     * variable is not part of this layout. A null value passes the cast, while an object of
     * another type throws ClassCastException.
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
     * Only stores the reference: it sets no dirty flag and requests no rebind.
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
        // The read and the reset happen under the same lock as invalidateAll, so a flag set
        // concurrently is either seen here or stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragBangSubjectRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragBangSubjectRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and attaching to root go through DataBindingUtil, which returns the binding
        // for this layout.
        return android.databinding.DataBindingUtil.<FragBangSubjectRateBinding>inflate(inflater, R.layout.frag_bang_subject_rate, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragBangSubjectRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragBangSubjectRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the new view is attached nowhere, and then goes through
        // bind's tag check.
        return bind(inflater.inflate(R.layout.frag_bang_subject_rate, null, false), bindingComponent);
    }
    @NonNull
    public static FragBangSubjectRateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragBangSubjectRateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. A view from any other layout, or a root whose tag an
        // earlier bind cleared, ends in a RuntimeException that shows the tag actually found.
        if (!"layout/frag_bang_subject_rate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragBangSubjectRateBinding(bindingComponent, view);
    }
}
