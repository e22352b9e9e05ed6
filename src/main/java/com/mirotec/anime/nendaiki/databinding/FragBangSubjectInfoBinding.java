/*
 * Connects a nullable BangSubject to the frag_bang_subject_info layout. Its name_cn, name and
 * summary values are written into three text views, while the remaining views are exposed as
 * fields for callers to fill. setBangSubject stores the subject, sets dirty bit 1 and requests a
 * rebind. executeBindings later copies and clears the flags and, when bit 1 or the invalidate-all
 * bit 2 is present, reads the three strings and pushes them through TextViewBindingAdapter.
 * Instances come from the static inflate and bind methods, which check the root tag before the
 * constructor maps the views into slots.
 */
package com.mirotec.anime.nendaiki.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;

public class FragBangSubjectInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists only slots 4 to 13. Slots 1 to 3, the two titles and the summary, are absent here and
     * are located by mapBindings through their tags, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView airDateTv;
    @NonNull
    public final ImageView anIv;
    @NonNull
    public final TextView collStatusTv;
    @NonNull
    public final TextView collTitleTv;
    @NonNull
    public final LinearLayout collectionFiled;
    @NonNull
    public final TextView epsCountTv;
    @NonNull
    public final TextView infoTitleTv;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView myScoreTv;
    @NonNull
    public final TextView myTagsTv;
    @NonNull
    public final TextView summaryTv;
    @NonNull
    public final TextView title1Tv;
    @NonNull
    public final TextView title2Tv;
    @NonNull
    public final TextView updateDayInWeekTv;
    /**
     * Current subject. Null is allowed and leaves the three bound texts set to null on the next
     * pass.
     */
    @Nullable
    private BangSubject mBangSubject;
    /**
     * Bit 1 marks a new subject and bit 2 marks invalidate-all; executeBindings tests both at once
     * with the mask 3.
     */
    private long mDirtyFlags;

    public FragBangSubjectInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 14 slots: the root, three expression-bound text views, and ten views from the id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.airDateTv = (TextView) bindings[7];
        this.anIv = (ImageView) bindings[4];
        this.collStatusTv = (TextView) bindings[10];
        this.collTitleTv = (TextView) bindings[9];
        this.collectionFiled = (LinearLayout) bindings[8];
        this.epsCountTv = (TextView) bindings[6];
        this.infoTitleTv = (TextView) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myScoreTv = (TextView) bindings[11];
        this.myTagsTv = (TextView) bindings[12];
        this.summaryTv = (TextView) bindings[3];
        // Clears the tag that was used to find this view during mapping; the two title views below
        // get the same treatment.
        this.summaryTv.setTag(null);
        this.title1Tv = (TextView) bindings[1];
        this.title1Tv.setTag(null);
        this.title2Tv = (TextView) bindings[2];
        this.title2Tv.setTag(null);
        this.updateDayInWeekTv = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone, replacing the constructor's -1. With the mask 3 in
            // executeBindings, this makes the first pass write all three texts.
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
        if (1 == variableId) {
            this.setBangSubject((BangSubject) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setBangSubject(@Nullable BangSubject BangSubject) {
        // Stores the value before ORing in bit 1 under the lock, so a pass that sees the flag also
        // sees the new subject.
        this.mBangSubject = BangSubject;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Tells listeners on this binding that property id 1 changed, then schedules a pass.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public BangSubject getBangSubject() {
        return this.mBangSubject;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags together under the lock. A setBangSubject arriving during the
        // pass therefore sets bit 1 again for the following pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Reads the field once, so all three texts come from the same subject even if it is
        // replaced mid-pass.
        BangSubject bangSubject = this.mBangSubject;
        String summary = null;
        String name = null;
        String name_cn = null;
        // Example: after the constructor the flags are 2, and 2 & 3 = 2, so with a subject present
        // the three getters run. With flags 0, both the getters and the writes below are skipped.
        if (((dirtyFlags & 3L) != 0L) && (bangSubject != null)) {
            name_cn = bangSubject.getName_cn();
            summary = bangSubject.getSummary();
            name = bangSubject.getName();
        }
        // Runs even when the subject is null, writing null text to all three views so text from an
        // earlier subject does not remain.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryTv, summary);
            TextViewBindingAdapter.setText(this.title1Tv, name_cn);
            TextViewBindingAdapter.setText(this.title2Tv, name);
        }
    }

    @NonNull
    public static FragBangSubjectInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragBangSubjectInfoBinding) DataBindingUtil.inflate(inflater, R.layout.frag_bang_subject_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragBangSubjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then calls bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.frag_bang_subject_info, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragBangSubjectInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign root tag throws a RuntimeException naming the tag found.
        if (!"layout/frag_bang_subject_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragBangSubjectInfoBinding(bindingComponent, view);
        }
    }

    static {
        // No included layouts; the id table below is the only mapping input besides the view tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anIv, 4);
        sViewsWithIds.put(R.id.update_day_in_week_tv, 5);
        sViewsWithIds.put(R.id.eps_count_tv, 6);
        sViewsWithIds.put(R.id.air_date_tv, 7);
        sViewsWithIds.put(R.id.collection_filed, 8);
        sViewsWithIds.put(R.id.coll_title_tv, 9);
        sViewsWithIds.put(R.id.coll_status_tv, 10);
        sViewsWithIds.put(R.id.my_score_tv, 11);
        sViewsWithIds.put(R.id.my_tags_tv, 12);
        sViewsWithIds.put(R.id.info_title_tv, 13);
    }
}
