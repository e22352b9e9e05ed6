/*
 * Edits a user's collection entry for one subject. popCollectForm passes the subject ID, the
 * current status (possibly absent) and a subject type code. onCreate builds the status labels,
 * score strip, tag grid and comment field, then pre-fills them from that status. Choices stay in
 * fields, the adapters and the privacy switch until submit reads them into one post request. A
 * successful post is announced by broadcast and on EventBus before the form closes.
 */
package com.mirotec.anime.nendaiki.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.ScoreItemReAdapter;
import com.mirotec.anime.nendaiki.adapter.TagsReAdapter;
import com.mirotec.anime.nendaiki.data.BangCollectionStatusType;
import com.mirotec.anime.nendaiki.data.BangDataType;
import com.mirotec.anime.nendaiki.data.model.BangCollectionSubjectStatus;
import com.mirotec.anime.nendaiki.data.source.AnimationRepo;
import com.mirotec.anime.nendaiki.databinding.ActPostCollectBinding;
import com.mirotec.anime.nendaiki.msg.SubjectMsg;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.util.InfoUtils;
import com.mirotec.anime.nendaiki.widget.TextEditDialog;
import com.mirotec.anime.nendaiki.widget.ViewStore;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改收藏状态的表单
 */
public class PostCollectActivity extends BaseCompatActivity {
    /**
     * Shared by the grid layout manager and the tag item decoration, so the two stay in step only
     * if this one value changes.
     */
    private static final int TAGS_SPAN_COUNT = 3;
    private static final String K_SUBJECT_TYPE = "key_subject_type";
    /**
     * The order must match mStatusTvs in onCreate, since index i ties a status to its text view
     * both in the click wiring and in chooseStatus.
     */
    private static final BangCollectionStatusType[] STATUS_TYPES = {BangCollectionStatusType.WISH,
            BangCollectionStatusType.COLLECT, BangCollectionStatusType.DO,
            BangCollectionStatusType.ON_HOLD, BangCollectionStatusType.DROPPED};

    private ActPostCollectBinding mBinding;
    private TextView[] mStatusTvs;
    /**
     * Null until a status is picked or pre-filled; submit refuses to post while it is null.
     */
    private BangCollectionStatusType mChosenType;
    private ScoreItemReAdapter mScoreAdapter = new ScoreItemReAdapter();
    private TagsReAdapter mTagsAdapter = new TagsReAdapter();
    /**
     * Starts as an empty string so the comment dialog and submit have text even without a prior
     * status; a passed status replaces it with its own comment.
     */
    private String mComment = "";
    /**
     * 0 when the Intent carries no subject ID.
     */
    private int mSubjectId;

    public static void popCollectForm(Activity activity, int subjectId, BangCollectionSubjectStatus status, int type) {
        Intent i = new Intent(activity, PostCollectActivity.class);
        i.putExtra(AppProtocolKt.K_ANIME_BANG_ID, subjectId);
        i.putExtra(AppProtocolKt.K_COLLECTION_STATUS, status);
        i.putExtra(K_SUBJECT_TYPE, type);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActPostCollectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Called by hand because the View overload of setContentView used here does not go through
        // BaseCompatActivity's layout-ID override.
        setStatusBar();
        Intent intent = getIntent();
        mSubjectId = intent.getIntExtra(AppProtocolKt.K_ANIME_BANG_ID, 0);
        // The data type only changes the wording of the status labels.
        BangDataType dataType = BangDataType.getTypeByCode(intent.getIntExtra(K_SUBJECT_TYPE, 0));
        initToolbar();
        mStatusTvs = new TextView[]{mBinding.tWishTv, mBinding.tCollectTv, mBinding.tDoingTv,
                mBinding.tOnHoldTv, mBinding.tDroppedTv};
        for (int i = 0; i < mStatusTvs.length; i++) {
            // Each listener captures its own final copy, so a click on label i chooses
            // STATUS_TYPES[i].
            final BangCollectionStatusType type = STATUS_TYPES[i];
            mStatusTvs[i].setText(InfoUtils.getBangTypeStatusDes(type, dataType));
            mStatusTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseStatus(type);
                }
            });
        }
        mBinding.scoreReView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.scoreReView.setAdapter(mScoreAdapter);
        mScoreAdapter.setOnItemClickListener(new ScoreItemReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int clickedScore) {
                setScore(clickedScore);
            }
        });
        mBinding.tagsReView.setLayoutManager(new GridLayoutManager(this, TAGS_SPAN_COUNT));
        mBinding.tagsReView.addItemDecoration(ViewStore.INSTANCE.getReViewItemDecorationForTags(TAGS_SPAN_COUNT, 4));
        mBinding.tagsReView.setAdapter(mTagsAdapter);
        mTagsAdapter.setOnItemClick(new TagsReAdapter.OnItemClick() {
            @Override
            public void onDelClick(String tag, int clickedPos) {
                mTagsAdapter.delItemOnPos(clickedPos);
            }

            @Override
            public void onTagClick(String tag, int clickedPos) {
                popTagDialog(tag);
            }
        });
        mBinding.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTagDialog("");
            }
        });
        mBinding.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCommentDialog();
            }
        });

        BangCollectionSubjectStatus status = (BangCollectionSubjectStatus) intent.getSerializableExtra(AppProtocolKt.K_COLLECTION_STATUS);
        int rating = 0;
        if (status != null) {
            // An UNKNOWN status code leaves mChosenType null, so no label is highlighted and
            // submit asks the user to choose.
            BangCollectionStatusType type = BangCollectionStatusType.getTypeByCode(status.getStatus().getId());
            if (type != BangCollectionStatusType.UNKNOWN) {
                mChosenType = type;
            }
            rating = status.getRating();
            if (status.getTag() != null) {
                mTagsAdapter.updateDataList(InfoUtils.stripTagList(status.getTag()));
            }
            mComment = status.getComment();
            if (!TextUtils.isEmpty(mComment)) {
                mBinding.commentTv.setText(mComment);
            }
            // Only a privacy value of 1 checks the switch; submit maps checked back to 1 and
            // unchecked to 0.
            mBinding.inPersonalSwitch.setChecked(status.getPrivacy() == 1);
        }
        // Runs even without a status: chooseStatus(null) paints all five labels gray, and
        // setScore(0) shows the unset score.
        chooseStatus(mChosenType);
        setScore(rating);
    }

    private void initToolbar() {
        ViewStore.INSTANCE.initToolbarCommonStyle(this, mBinding.toolbar);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The submit item is the only menu item, so the listener submits on any menu click.
        mBinding.toolbar.getMenu().add(R.string.submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mBinding.toolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submit();
                return true;
            }
        });
    }

    private void chooseStatus(BangCollectionStatusType type) {
        mChosenType = type;
        for (int i = 0; i < mStatusTvs.length; i++) {
            // The chosen status is drawn in the primary color and the rest in gray; passing null
            // makes them all gray.
            mStatusTvs[i].setTextColor(STATUS_TYPES[i] == type
                    ? ContextCompat.getColor(this, R.color.colorPrimary) : Color.GRAY);
        }
    }

    private void setScore(int score) {
        mScoreAdapter.setSelectedScore(score);
        // A score of 0 shows an asterisk: 0 gives the label, two spaces and *, while 8 gives the
        // label, two spaces and 8.
        mBinding.scoreTv.setText(String.format(Locale.CHINA, "%s  %s", getString(R.string.my_score_),
                score == 0 ? "*" : String.valueOf(score)));
    }

    /**
     * Opens a one-line editor. An empty argument comes from the add button and an existing tag
     * from a tag click. On confirm, old and new text go to replaceOrAddTag, and an empty result is
     * ignored, so a tag is removed only with its delete button.
     */
    private void popTagDialog(String tag) {
        final TextEditDialog dialog = new TextEditDialog();
        Bundle args = new Bundle();
        args.putString(TextEditDialog.K_INPUT_TEXT, tag);
        dialog.setArguments(args);
        dialog.setShowMaxLines(1);
        dialog.setOnChooseListener(new TextEditDialog.OnChooseListener() {
            @Override
            public void onConfirmClick(String oldText, String newText) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(newText)) {
                    mTagsAdapter.replaceOrAddTag(oldText, newText);
                }
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), TextEditDialog.F_TAG);
    }

    /**
     * Opens an editor seeded with the current comment, with a limit of 200 in the arguments.
     * Confirming stores the new text even when it is empty, and an empty comment puts the
     * add-comment prompt back in the view.
     */
    private void popCommentDialog() {
        final TextEditDialog dialog = new TextEditDialog();
        Bundle args = new Bundle();
        args.putString(TextEditDialog.K_INPUT_TEXT, mComment);
        args.putInt(TextEditDialog.K_TEXT_LIMIT, 200);
        dialog.setArguments(args);
        dialog.setOnChooseListener(new TextEditDialog.OnChooseListener() {
            @Override
            public void onConfirmClick(String oldText, String newText) {
                dialog.dismiss();
                mComment = newText;
                if (TextUtils.isEmpty(newText)) {
                    mBinding.commentTv.setText(R.string.add_comment);
                } else {
                    mBinding.commentTv.setText(newText);
                }
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), TextEditDialog.F_TAG);
    }

    /**
     * Posts the subject ID as a string, the user token, the status string and the comment. It also
     * sends the tags joined by single spaces (tags a and b become "a b"), the adapter's selected
     * score, and privacy as 1 or 0. The request runs on a new thread and its result is handled on
     * the main thread.
     */
    private void submit() {
        if (mChosenType == null) {
            Toast.makeText(getApplicationContext(), R.string.pls_choose_collection_status, Toast.LENGTH_SHORT).show();
            return;
        }
        AnimationRepo.getBangDataApi().postBangCollectionStatus(String.valueOf(mSubjectId),
                BgmManager.INSTANCE.getBangUserToken(), mChosenType.getTypeStr(), mComment,
                TextUtils.join(" ", mTagsAdapter.getDataList()), mScoreAdapter.getSelectedScore(),
                mBinding.inPersonalSwitch.isChecked() ? 1 : 0)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BangCollectionSubjectStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the form stays open with all input kept, so the user can
                        // submit again.
                        Toast.makeText(getApplicationContext(), R.string.update_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BangCollectionSubjectStatus status) {
                        // The new status goes out by broadcast and an EventBus message is posted
                        // as well, so listeners on either channel hear of the change before the
                        // form closes.
                        sendBroadcast(new Intent(AppProtocolKt.MSG_COLLECTION_STATUS_UPDATED)
                                .putExtra(AppProtocolKt.K_COLLECTION_STATUS, status));
                        EventBus.getDefault().post(SubjectMsg.getChangedCollectionMsg());
                        finish();
                    }
                });
    }
}
