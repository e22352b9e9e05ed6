/*
 * Gives typed access to the views of the act_post_collect layout: a toolbar, a row of status text
 * views, score and tag lists, a comment text and a switch. Callers reach them as fields instead of
 * searching the view tree. The static inflate and bind methods create an instance. bind first
 * checks the root view's tag, and the constructor then fills every field from one mapBindings
 * pass, using the id-to-slot table built in the static block. The layout declares no variables or
 * expressions, so the flag methods only track whether a pass is pending, and executeBindings only
 * clears that flag.
 */
package com.mirotec.anime.nendaiki.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;

public class ActPostCollectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0, the root, is
     * matched by its tag instead, so this table covers slots 1 to 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView commentTv;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final SwitchCompat inPersonalSwitch;
    @NonNull
    public final RecyclerView scoreReView;
    @NonNull
    public final TextView scoreTv;
    @NonNull
    public final TextView tCollectTv;
    @NonNull
    public final TextView tDoingTv;
    @NonNull
    public final TextView tDroppedTv;
    @NonNull
    public final TextView tOnHoldTv;
    @NonNull
    public final TextView tWishTv;
    @NonNull
    public final TextView tagTv;
    @NonNull
    public final RecyclerView tagsReView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Pending-change bits: 1 means the whole layout awaits a pass, 0 means nothing is pending.
     */
    private long mDirtyFlags;

    public ActPostCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array size of 14 covers slot 0 for the root plus the 13 ids in sViewsWithIds. Each
        // field below is cast from a fixed slot, so a slot number changed in the static block must
        // change here as well.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commentTv = (TextView) bindings[12];
        this.contentLayout = (LinearLayout) bindings[2];
        this.inPersonalSwitch = (SwitchCompat) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag from the root after it has been matched, so calling the static
        // bind again on this same root would fail its tag check.
        this.mboundView0.setTag(null);
        this.scoreReView = (RecyclerView) bindings[9];
        this.scoreTv = (TextView) bindings[8];
        this.tCollectTv = (TextView) bindings[4];
        this.tDoingTv = (TextView) bindings[5];
        this.tDroppedTv = (TextView) bindings[7];
        this.tOnHoldTv = (TextView) bindings[6];
        this.tWishTv = (TextView) bindings[3];
        this.tagTv = (TextView) bindings[10];
        this.tagsReView = (RecyclerView) bindings[11];
        this.toolbar = (Toolbar) bindings[1];
        // Stores this binding on the root view so the library can later look it up from that view.
        this.setRootTag(root);
        // Replaces the placeholder -1 set above with bit 1 and schedules the first pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Stays true from construction until executeBindings next runs, since invalidateAll leaves the
     * flags non-zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock. No view in this layout is tied to an expression,
     * so nothing else is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActPostCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPostCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActPostCollectBinding) DataBindingUtil.inflate(inflater, R.layout.act_post_collect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActPostCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPostCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // there applies. The three-argument form instead hands attachToRoot to DataBindingUtil.
        return bind(inflater.inflate(R.layout.act_post_collect, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActPostCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActPostCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws instead of going on to wrong casts. This
        // includes a view from another layout or a null tag, since equals(null) is false.
        if (!"layout/act_post_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActPostCollectBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.t_wish_tv, 3);
        sViewsWithIds.put(R.id.t_collect_tv, 4);
        sViewsWithIds.put(R.id.t_doing_tv, 5);
        sViewsWithIds.put(R.id.t_on_hold_tv, 6);
        sViewsWithIds.put(R.id.t_dropped_tv, 7);
        sViewsWithIds.put(R.id.score_tv, 8);
        sViewsWithIds.put(R.id.score_re_view, 9);
        sViewsWithIds.put(R.id.tag_tv, 10);
        sViewsWithIds.put(R.id.tags_re_view, 11);
        sViewsWithIds.put(R.id.comment_tv, 12);
        sViewsWithIds.put(R.id.in_personal_switch, 13);
    }
}
