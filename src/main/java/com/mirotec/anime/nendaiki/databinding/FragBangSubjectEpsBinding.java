/*
 * Gives typed access to the views of the frag_bang_subject_eps layout. These are an episode list,
 * a status-edit panel with option text views and submit, cancel and edit icons, cover and divider
 * views, and episode name and description texts. Static inflate and bind methods build it: bind
 * checks the root tag, and the constructor resolves all 17 id-bearing views in one mapBindings
 * pass using the slot table from the static block. The layout declares no variables, so
 * setVariable stores nothing and executeBindings only resets the pending flag that invalidateAll
 * sets.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;

public class FragBangSubjectEpsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table covering slots 1 to 17. Slot 0, the root, is matched by its tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout editEpStatusField;
    @NonNull
    public final ImageView epEditCancelIv;
    @NonNull
    public final ImageView epEditSubmitIv;
    @NonNull
    public final LinearLayout epOptionsField;
    @NonNull
    public final TextView epsDesTv;
    @NonNull
    public final LinearLayout epsField;
    /**
     * Typed as plain View, so any widget class used for these three ids passes the cast.
     */
    @NonNull
    public final View epsFieldBotCover;
    @NonNull
    public final View epsFieldCenterDivider;
    @NonNull
    public final View epsFieldUpCover;
    @NonNull
    public final TextView epsNameTv;
    @NonNull
    public final RecyclerView epsReView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView showEpEditFieldIv;
    @NonNull
    public final TextView tDropTv;
    @NonNull
    public final ImageView tEpsActionWatchedToIv;
    @NonNull
    public final TextView tQueueTv;
    @NonNull
    public final TextView tRemoveTv;
    @NonNull
    public final TextView tWatchedTv;
    /**
     * Pending-change bits; only the value 1 is ever set here, by invalidateAll.
     */
    private long mDirtyFlags;

    public FragBangSubjectEpsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 18 slots: 0 for the root and 1 to 17 for the ids listed in the static block. The casts
        // below depend on the widget classes in the layout, so a widget type changed there fails
        // here with ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.editEpStatusField = (RelativeLayout) bindings[3];
        this.epEditCancelIv = (ImageView) bindings[11];
        this.epEditSubmitIv = (ImageView) bindings[10];
        this.epOptionsField = (LinearLayout) bindings[4];
        this.epsDesTv = (TextView) bindings[17];
        this.epsField = (LinearLayout) bindings[1];
        this.epsFieldBotCover = (View) bindings[13];
        this.epsFieldCenterDivider = (View) bindings[14];
        this.epsFieldUpCover = (View) bindings[12];
        this.epsNameTv = (TextView) bindings[16];
        this.epsReView = (RecyclerView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root after matching, so running the static bind again on
        // this root would throw.
        this.mboundView0.setTag(null);
        this.showEpEditFieldIv = (ImageView) bindings[15];
        this.tDropTv = (TextView) bindings[7];
        this.tEpsActionWatchedToIv = (ImageView) bindings[9];
        this.tQueueTv = (TextView) bindings[6];
        this.tRemoveTv = (TextView) bindings[8];
        this.tWatchedTv = (TextView) bindings[5];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Replaces the placeholder -1 with bit 1 and requests the first pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Non-zero from construction until executeBindings runs.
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
     * Zeroes the flags under the lock, which is all a pass does for this layout.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragBangSubjectEpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectEpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which honours attachToRoot and the given parent.
        return (FragBangSubjectEpsBinding) DataBindingUtil.inflate(inflater, R.layout.frag_bang_subject_eps, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragBangSubjectEpsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectEpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so a root lacking the expected tag fails
        // there.
        return bind(inflater.inflate(R.layout.frag_bang_subject_eps, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragBangSubjectEpsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragBangSubjectEpsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; anything else, a null tag included, throws a
        // RuntimeException.
        if (!"layout/frag_bang_subject_eps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragBangSubjectEpsBinding(bindingComponent, view);
        }
    }

    static {
        // No included layouts, so mapping needs only the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eps_field, 1);
        sViewsWithIds.put(R.id.eps_re_view, 2);
        sViewsWithIds.put(R.id.edit_ep_status_field, 3);
        sViewsWithIds.put(R.id.ep_options_field, 4);
        sViewsWithIds.put(R.id.t_watched_tv, 5);
        sViewsWithIds.put(R.id.t_queue_tv, 6);
        sViewsWithIds.put(R.id.t_drop_tv, 7);
        sViewsWithIds.put(R.id.t_remove_tv, 8);
        sViewsWithIds.put(R.id.t_eps_action_watched_to_iv, 9);
        sViewsWithIds.put(R.id.ep_edit_submit_iv, 10);
        sViewsWithIds.put(R.id.ep_edit_cancel_iv, 11);
        sViewsWithIds.put(R.id.eps_field_up_cover, 12);
        sViewsWithIds.put(R.id.eps_field_bot_cover, 13);
        sViewsWithIds.put(R.id.eps_field_center_divider, 14);
        sViewsWithIds.put(R.id.show_ep_edit_field_iv, 15);
        sViewsWithIds.put(R.id.eps_name_tv, 16);
        sViewsWithIds.put(R.id.eps_des_tv, 17);
    }
}
