/*
 * Shows a subject's episode grid and a panel for setting the user's status on one selected
 * episode, then posts that change through AnimationRepo's API. Tapping a cell selects it,
 * highlights its current status among the option buttons, and shows its name and description.
 * Submit calls postEpStatus, which sends either a single-episode status or a subject-wide "watched
 * to" request built from the episode's sort value. Requests run on a new thread and report on the
 * main thread, and all of them are held in one CompositeSubscription that is cleared in onDestroy.
 * The panel opens and closes by animating the height of two cover views and the size of the edit
 * icon.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.EpsGridReAdapter;
import com.mirotec.anime.nendaiki.data.BangDefine;
import com.mirotec.anime.nendaiki.data.BangEpStatus;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;
import com.mirotec.anime.nendaiki.data.model.BgmResCommon;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.msg.ReqEps;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BangSubjectEpsFragment extends BaseSubjectFragment {
    private static final String TAG = "rustAppBangSubjectFrag";
    private EpsGridReAdapter mEpsGridReAdapter;
    /**
     * The option picked in the panel. Null means nothing is chosen, and postEpStatus then sends
     * nothing.
     */
    private BangEpStatus mSelectedEpStatus;
    private TextView mEpWatchedTv, mEpQueueTv, mEpDropTv, mEpRemoveTv;
    private ImageView mEditEpStatusIv, mWatchedToIv;
    ImageView mSubmitEpStatusIv, mCancelEpEditIv;
    private View mEditEpsStatusField;
    private View mUpCover, mBotCover, mEpsEditDivider;
    /**
     * Start time of the last accepted "watched to" request. At 0, the first request always passes
     * the gap check.
     */
    private long mLastModifyWatchedToTime = 0;
    private ZLoadingDialog mEpDialog;
    /**
     * Created once and final. After onDestroy unsubscribes it, RxJava 1 unsubscribes anything
     * added later straight away.
     */
    private final CompositeSubscription mEpSubscriptions = new CompositeSubscription();
    /**
     * 7000 ms minimum between two "watched to" requests.
     */
    private final static int MODIFY_WATCHED_TO_TIME_GAP = 1000 * 7;
    /**
     * One 200 ms duration shared by all three panel animators, so they end together.
     */
    private static final int EP_COVER_ANIME_DURATION = 200;

    public BangSubjectEpsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bang_subject_eps, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel was just set GONE, so its height reads 0 here. The open animation therefore
        // drives both covers and the edit icon to size 0 and hides the divider from the start.
        openEditField();
    }

    @Override
    public void onDestroy() {
        // No reply reaches a closed page.
        mEpSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // The adapter takes the new status even when not resumed, so the grid is current when the
        // fragment comes back. Before the view exists, initView picks the status up. Dismissing the
        // dialog and redrawing happen only while resumed.
        super.refreshData();
        if (mEpsGridReAdapter == null) return;
        mEpsGridReAdapter.setEpsStatus(mEpsStatus);
        if (!isResumed()) return;
        // The successful "watched to" path never dismisses the loading dialog itself, so it closes
        // here once the new status arrives.
        if (mEpDialog != null) {
            mEpDialog.dismiss();
        }
        mEpsGridReAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        RecyclerView epsReView = view.findViewById(R.id.eps_re_view);
        TextView epsNameTv = view.findViewById(R.id.eps_name_tv);
        TextView epsDesTv = view.findViewById(R.id.eps_des_tv);
        initEditEpsField(view);
        // Cells come from mBangSubject.getEps(), and the status overlay comes from the inherited
        // mEpsStatus.
        final List<BangSubject.EpsBean> epsBeans = mBangSubject.getEps();
        mEpsGridReAdapter = new EpsGridReAdapter(getContext());
        mEpsGridReAdapter.replaceList(epsBeans);
        mEpsGridReAdapter.setEpsStatus(mEpsStatus);
        epsReView.setAdapter(mEpsGridReAdapter);
        // The width is divided by a float and then truncated. Before layout, getWidth() is 0,
        // giving 0 columns and the fallback of 10. At a laid-out 760 px, with 38 dp equal to 114
        // px, the result is 6.67, which becomes 6 columns.
        int spanCount = (int) (epsReView.getWidth() / ContextUtils.INSTANCE.dpToPx(38f));
        if (spanCount == 0) spanCount = 10;
        epsReView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        mEpsGridReAdapter.notifyDataSetChanged();
        mEpsGridReAdapter.setItemClickListener(new EpsGridReAdapter.OnItemClickListener() {
            @Override
            public void onClick(EpsGridReAdapter.EpsGrid grid) {
                // A null epsStatusBean means the episode has no recorded status, so every option
                // is cleared.
                if (grid.epsStatusBean != null) {
                    setSelectedOption(BangEpStatus.getStatusById(grid.epsStatusBean.getStatus().getId()));
                } else {
                    setSelectedOption(null);
                }
                // The panel is made visible only when mCollectionStatus is set. Otherwise the cell
                // is still selected and its text is still shown.
                if (mCollectionStatus != null) {
                    mEditEpsStatusField.setVisibility(View.VISIBLE);
                }
                // Marks this cell as the one used by postEpStatus, then redraws so only it is
                // highlighted.
                mEpsGridReAdapter.setOneSelected(grid);
                mEpsGridReAdapter.notifyDataSetChanged();
                // Prefers name_cn and falls back to name when name_cn is null or empty, since
                // TextUtils.isEmpty covers both.
                if (!TextUtils.isEmpty(grid.epsBean.getName_cn())) {
                    epsNameTv.setText(grid.epsBean.getName_cn());
                } else {
                    epsNameTv.setText(grid.epsBean.getName());
                }
                // An empty description hides the text view entirely with GONE, so it takes no
                // space.
                if (!TextUtils.isEmpty(grid.epsBean.getDesc())) {
                    epsDesTv.setVisibility(View.VISIBLE);
                    epsDesTv.setText(grid.epsBean.getDesc());
                } else {
                    epsDesTv.setVisibility(View.GONE);
                }
            }
        });
        // With no activity, mEpDialog stays null. That is why every show and dismiss below checks
        // for null first.
        if (getActivity() != null) {
            mEpDialog = new ZLoadingDialog(getActivity());
            mEpDialog.setLoadingBuilder(Z_TYPE.ELASTIC_BALL)
                    .setLoadingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                    .setHintText(getString(R.string.updating))
                    .setHintTextSize(13f)
                    .setHintTextColor(Color.GRAY);
        }
    }

    private void initEditEpsField(View view) {
        mUpCover = view.findViewById(R.id.eps_field_up_cover);
        mBotCover = view.findViewById(R.id.eps_field_bot_cover);
        mEpsEditDivider = view.findViewById(R.id.eps_field_center_divider);
        mEditEpsStatusField = view.findViewById(R.id.edit_ep_status_field);
        // The edit icon is looked up inside the panel view, not the whole fragment view.
        mEditEpStatusIv = mEditEpsStatusField.findViewById(R.id.show_ep_edit_field_iv);
        mSubmitEpStatusIv = view.findViewById(R.id.ep_edit_submit_iv);
        mCancelEpEditIv = view.findViewById(R.id.ep_edit_cancel_iv);
        mEpWatchedTv = view.findViewById(R.id.t_watched_tv);
        mEpQueueTv = view.findViewById(R.id.t_queue_tv);
        mEpDropTv = view.findViewById(R.id.t_drop_tv);
        mEpRemoveTv = view.findViewById(R.id.t_remove_tv);
        mWatchedToIv = view.findViewById(R.id.t_eps_action_watched_to_iv);
        // All eight views share one listener that dispatches on the view id.
        mSubmitEpStatusIv.setOnClickListener(mEpEditOnClickListener);
        mCancelEpEditIv.setOnClickListener(mEpEditOnClickListener);
        mEditEpStatusIv.setOnClickListener(mEpEditOnClickListener);
        mEpWatchedTv.setOnClickListener(mEpEditOnClickListener);
        mEpQueueTv.setOnClickListener(mEpEditOnClickListener);
        mEpDropTv.setOnClickListener(mEpEditOnClickListener);
        mEpRemoveTv.setOnClickListener(mEpEditOnClickListener);
        mWatchedToIv.setOnClickListener(mEpEditOnClickListener);
        // The covers and divider start visible while the panel starts hidden. onViewCreated then
        // collapses them.
        mUpCover.setVisibility(View.VISIBLE);
        mBotCover.setVisibility(View.VISIBLE);
        mEpsEditDivider.setVisibility(View.VISIBLE);
        mEditEpsStatusField.setVisibility(View.GONE); // 默认隐藏
    }

    private void postEpStatus() {
        // Submitting needs both a selected cell and a chosen option. A missing cell is ignored
        // silently, and a missing option is only logged.
        if (mEpsGridReAdapter.getSelectedGrid() == null) {
            return;
        }
        if (mSelectedEpStatus == null) {
            Log.d(TAG, "请先选择状态");
            return;
        }
        // epId is used only by the single-episode request, and the sort value only by the "watched
        // to" request.
        final String epId = String.valueOf(mEpsGridReAdapter.getSelectedGrid().epsBean.getId());
        final String watchedToEpSort = String.valueOf(mEpsGridReAdapter.getSelectedGrid().epsBean.getSort());
        if (mSelectedEpStatus.equals(BangEpStatus.ACTION_WATCHED_TO)) {
            // Example: with the last request at t=10000, a tap at 15000 gives a gap of 5000, which
            // is under 7000 and rejected. A tap at 17000 passes. The time is recorded before the
            // request, so a failed request still blocks the next 7 s.
            if (System.currentTimeMillis() - mLastModifyWatchedToTime < MODIFY_WATCHED_TO_TIME_GAP) {
                Toast.makeText(getActivity(), R.string.too_fast, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mEpDialog != null) {
                mEpDialog.show();
            }
            mLastModifyWatchedToTime = System.currentTimeMillis();
            // Sends the subject id, the episode sort and the user token. Success is judged with
            // resGoodOrAccept, a different check from the resGood used by the single-episode path.
            mEpSubscriptions.add(AnimationRepo.getBangDataApi()
                    .postSomeEpStatus(String.valueOf(mBangSubject.getId()), watchedToEpSort, BgmManager.INSTANCE.getBangUserToken())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BgmResCommon>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "批量更新完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "批量更新出错", e);
                            if (mEpDialog != null) {
                                mEpDialog.dismiss();
                            }
                            toastUpdateFailMsg();
                        }

                        @Override
                        public void onNext(BgmResCommon bgmResCommon) {
                            Log.d(TAG, "批量更新: " + bgmResCommon.getError());
                            // On success the grid is not edited locally. The posted ReqEps message
                            // asks for fresh status, and the dialog stays open until refreshData
                            // closes it.
                            if (BangDefine.resGoodOrAccept(bgmResCommon.getCode())) {
                                toastUpdateSuccessMsg();
                                // 通知重新获取
                                EventBus.getDefault().post(ReqEps.getStartMsg(mBangSubject.getId()));
                            } else {
                                if (mEpDialog != null) {
                                    mEpDialog.dismiss();
                                }
                                toastUpdateFailMsg();
                            }
                        }
                    }));
            return;
        }
        // Single-episode requests have no throttle. Only the "watched to" path checks the time
        // gap.
        if (mEpDialog != null) {
            mEpDialog.show();
        }
        mEpSubscriptions.add(AnimationRepo.getBangDataApi()
                .postEpStatus(epId,
                        mSelectedEpStatus.getUrl_name(),
                        BgmManager.INSTANCE.getBangUserToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BgmResCommon>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has updated the selected cell, so the redraw shows the
                        // new status. On error the grid is not redrawn.
                        mEpsGridReAdapter.notifyDataSetChanged();
                        if (mEpDialog != null) {
                            mEpDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastUpdateFailMsg();
                        if (mEpDialog != null) {
                            mEpDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(BgmResCommon bgmResCommon) {
                        // Single-episode success is judged with resGood only.
                        if (BangDefine.resGood(bgmResCommon.getCode())) {
                            toastUpdateSuccessMsg();
                            // Clearing the cell's status bean makes the grid draw the episode as
                            // having no status.
                            if (mSelectedEpStatus.equals(BangEpStatus.ACTION_REMOVE)) { // 移除分集状态
                                mEpsGridReAdapter.getSelectedGrid().epsStatusBean = null;
                            } else { // 修改分集状态
                                BgmEpsStatus.EpsBean.StatusBean statusBean;
                                // Reuses the cell's existing StatusBean when there is one.
                                // Otherwise it creates a new EpsBean and StatusBean and attaches
                                // them to the cell, so the grid updates without a new fetch.
                                if (mEpsGridReAdapter.getSelectedGrid().epsStatusBean != null) {
                                    statusBean = mEpsGridReAdapter.getSelectedGrid().epsStatusBean.getStatus();
                                } else {
                                    BgmEpsStatus.EpsBean e = new BgmEpsStatus.EpsBean();
                                    statusBean = new BgmEpsStatus.EpsBean.StatusBean();
                                    mEpsGridReAdapter.getSelectedGrid().epsStatusBean = e;
                                    e.setStatus(statusBean);
                                }
                                // The status id is stored from the option's code, matching how the
                                // tap handler maps a cell's status id back to an option.
                                statusBean.setId(mSelectedEpStatus.getCode());
                                statusBean.setUrl_name(mSelectedEpStatus.getUrl_name());
                                mEpsGridReAdapter.getSelectedGrid().epsStatusBean.setStatus(statusBean);
                            }
                        } else {
                            toastUpdateFailMsg();
                        }
                    }
                }));
    }

    private void toastUpdateSuccessMsg() {
        Toast.makeText(getContext(), R.string.update_successfully, Toast.LENGTH_SHORT).show();
    }

    private void toastUpdateFailMsg() {
        Toast.makeText(getContext(), R.string.update_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * All five highlights are cleared first so at most one stays selected. A null option leaves
     * none selected.
     */
    private void setSelectedOption(BangEpStatus selectedOption) {
        mSelectedEpStatus = selectedOption;
        mEpRemoveTv.setSelected(false);
        mEpDropTv.setSelected(false);
        mEpQueueTv.setSelected(false);
        mEpWatchedTv.setSelected(false);
        mWatchedToIv.setSelected(false);
        if (selectedOption == null) {
            return;
        }
        switch (selectedOption) {
            case WATCHED:
                mEpWatchedTv.setSelected(true);
                break;
            case QUEUE:
                mEpQueueTv.setSelected(true);
                break;
            case DROP:
                mEpDropTv.setSelected(true);
                break;
            case ACTION_REMOVE:
                mEpRemoveTv.setSelected(true);
                break;
            case ACTION_WATCHED_TO:
                mWatchedToIv.setSelected(true);
                break;
        }
    }

    /**
     * Built as a field initializer at construction, so it is already non-null when
     * initEditEpsField attaches it.
     */
    private View.OnClickListener mEpEditOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.t_queue_tv: {
                    setSelectedOption(BangEpStatus.QUEUE);
                }
                break;
                case R.id.t_watched_tv: {
                    setSelectedOption(BangEpStatus.WATCHED);
                }
                break;
                case R.id.t_drop_tv: {
                    setSelectedOption(BangEpStatus.DROP);
                }
                break;
                case R.id.t_remove_tv: {
                    setSelectedOption(BangEpStatus.ACTION_REMOVE);
                }
                break;
                case R.id.t_eps_action_watched_to_iv: { // 标记看过至...
                    setSelectedOption(BangEpStatus.ACTION_WATCHED_TO);
                }
                break;
                // The edit icon is inside the panel, so this reopens the panel from its collapsed
                // state.
                case R.id.show_ep_edit_field_iv: { // 展开编辑item
                    openEditField();
                }
                break;
                case R.id.ep_edit_cancel_iv: { // 关闭item
                    // Closing grows each cover from 0 to half the panel height, for example 0 to
                    // 150 px each for a 300 px panel, and restores the edit icon.
                    animateEditEpStatusField(false, 0,
                            mEditEpsStatusField.getHeight() / 2,
                            0,
                            mEditEpsStatusField.getHeight() / 2);
                }
                break;
                case R.id.ep_edit_submit_iv: { // 提交
                    postEpStatus();
                }
                break;
                default:
                    break;
            }
        }
    };

    private void openEditField() {
        // The reverse of closing: each cover shrinks from half the panel height to 0, and the edit
        // icon shrinks to 0.
        animateEditEpStatusField(true, mEditEpsStatusField.getHeight() / 2,
                0,
                mEditEpsStatusField.getHeight() / 2,
                0);
    }

    private void animateEditEpStatusField(final boolean open,
                                          int startUpCoverHeight, final int endUpCoverHeight,
                                          int startBotCoverHeight, final int endBotCoverHeight) {
        // Each animator writes layout params and calls requestLayout on every frame, so the views
        // resize step by step.
        ValueAnimator upCoverAnimator = ValueAnimator.ofInt(startUpCoverHeight, endUpCoverHeight);
        ValueAnimator botCoverAnimator = ValueAnimator.ofInt(startBotCoverHeight, endBotCoverHeight);
        int ivSize = getResources().getDimensionPixelSize(R.dimen.ep_edit_iv_size);
        ValueAnimator editIvAnimator;
        // Opening shrinks the icon from its current width. Closing always grows it from 0 to
        // ep_edit_iv_size, whatever its current size.
        if (open) { // 打开时编辑按钮缩小至 0
            editIvAnimator = ValueAnimator.ofInt(mEditEpStatusIv.getWidth(), 0);
        } else {    // 关闭时编辑按钮恢复原尺寸
            editIvAnimator = ValueAnimator.ofInt(0, ivSize);
        }
        editIvAnimator.setDuration(EP_COVER_ANIME_DURATION);
        botCoverAnimator.setDuration(EP_COVER_ANIME_DURATION);
        upCoverAnimator.setDuration(EP_COVER_ANIME_DURATION);
        botCoverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mBotCover.getLayoutParams().height = value;
                mBotCover.requestLayout();
            }
        });
        upCoverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mUpCover.getLayoutParams().height = value;
                mUpCover.requestLayout();
                // When opening, the end value is 0, so value >= 0 holds on every frame and the
                // divider hides at once. When closing, the divider reappears only on the final
                // frame.
                if (value >= endUpCoverHeight) {
                    mEpsEditDivider.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
        editIvAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mEditEpStatusIv.getLayoutParams().width = value;
                mEditEpStatusIv.getLayoutParams().height = value;
                mEditEpStatusIv.requestLayout();
            }
        });
        // All three animators start together with the same duration, so the covers and icon finish
        // at the same moment.
        botCoverAnimator.start();
        upCoverAnimator.start();
        editIvAnimator.start();
    }

}
