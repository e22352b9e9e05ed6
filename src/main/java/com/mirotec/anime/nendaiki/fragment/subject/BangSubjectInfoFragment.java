/*
 * Shows a subject's introduction tab: the cover image, summary, weekly air day, episode count and
 * air date, plus a collection block for a signed-in user. onCreateView binds the layout, and
 * initView fills the fixed fields once. updateCollectionStatus redraws the collection block from
 * mCollectionStatus. It runs at the end of initView, on every onResume, and through refreshData
 * whenever the parent pushes a new status while this fragment is resumed.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.PostCollectActivity;
import com.mirotec.anime.nendaiki.data.BangCollectionStatusType;
import com.mirotec.anime.nendaiki.data.BangDataType;
import com.mirotec.anime.nendaiki.databinding.FragBangSubjectInfoBinding;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.InfoUtils;
import com.mirotec.anime.nendaiki.widget.GlideStore;

import java.util.List;
import java.util.Locale;

public class BangSubjectInfoFragment extends BaseSubjectFragment {

    /**
     * Binding created in onCreateView; every view update below goes through it, so none of them
     * can run before the view exists.
     */
    FragBangSubjectInfoBinding mDataBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.frag_bang_subject_info, container, false);
        mDataBinding.setBangSubject(mBangSubject);
        initView();
        return mDataBinding.getRoot();
    }

    /**
     * The parent calls this after it changes the collection status. Updates are skipped while not
     * resumed; onResume redraws the block anyway, so a status that arrives in the background
     * appears once the fragment is resumed.
     */
    @Override
    protected void refreshData() {
        if (!isResumed()) {
            Log.d(TAG, "还没resumed 不能更新UI");
            return;
        }
        updateCollectionStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCollectionStatus();
    }

    private void initView() {
        if (mBangSubject.getImages() != null) {
            GlideStore.glideLoadPic(this, mBangSubject.getImages().getLarge(),
                    R.drawable.ic_loading_dots, mDataBinding.anIv);
        }
        // Without a summary, both its heading and its body are hidden rather than left as an empty
        // section.
        if (TextUtils.isEmpty(mBangSubject.getSummary())) {
            mDataBinding.infoTitleTv.setVisibility(View.GONE);
            mDataBinding.summaryTv.setVisibility(View.GONE);
        }
        // An empty day string hides the row; otherwise the row reads label, colon, day.
        String weekDayStr = ContextUtils.INSTANCE.getWeekDayStr(mBangSubject.getAir_weekday());
        if (TextUtils.isEmpty(weekDayStr)) {
            mDataBinding.updateDayInWeekTv.setVisibility(View.GONE);
        } else {
            String updateWeekText = String.format(Locale.CHINA, "%s: %s", getString(R.string.updateWeek), weekDayStr);
            mDataBinding.updateDayInWeekTv.setText(updateWeekText);
        }
        int eps_count = mBangSubject.getEps_count();
        // A count of 0 prints "*": 12 gives "<label>: 12", and 0 gives "<label>: *".
        String epsCountStr = (eps_count == 0) ? "*" : String.valueOf(eps_count);
        String epsCountText = String.format(Locale.CHINA, "%s: %s", getString(R.string.eps_count), epsCountStr);
        mDataBinding.epsCountTv.setText(epsCountText);
        String date = mBangSubject.getAir_date();
        if (TextUtils.isEmpty(date)) {
            mDataBinding.airDateTv.setVisibility(View.GONE);
        } else {
            String airDate = String.format(Locale.CHINA, "%s: %s ", getString(R.string.publish_date), date);
            mDataBinding.airDateTv.setText(airDate);
        }
        mDataBinding.collTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while offline; online, the form opens with the current status,
                // which is still null if no collection status was received.
                if (!BgmManager.INSTANCE.getUserOnline()) {
                    return;
                }
                PostCollectActivity.popCollectForm(getActivity(), mBangSubject.getId(), mCollectionStatus, mBangSubject.getType());
            }
        });
        // With no localised name, the original name is moved into name_cn and name is emptied;
        // this changes the object mBangSubject refers to.
        if (TextUtils.isEmpty(mBangSubject.getName_cn())) {
            mBangSubject.setName_cn(mBangSubject.getName());
            mBangSubject.setName("");
        }
        updateCollectionStatus();
    }

    /**
     * Shows the block only for an online user. With a status, it writes a label chosen from the
     * status code and the subject type, then the score and the tags. Without one, it writes the
     * not-collected text and leaves the score and tag rows untouched.
     */
    private void updateCollectionStatus() {
        if (BgmManager.INSTANCE.getUserOnline()) {
            mDataBinding.collectionFiled.setVisibility(View.VISIBLE);
            if (mCollectionStatus != null) {
                String typeStatusDes = InfoUtils.getBangTypeStatusDes(
                        BangCollectionStatusType.getTypeByCode(mCollectionStatus.getStatus().getId()),
                        BangDataType.getTypeByCode(mBangSubject.getType()));
                mDataBinding.collStatusTv.setText(typeStatusDes);
                // A rating of 0 means no score and prints "*".
                String score = mCollectionStatus.getRating() == 0 ? "*" : String.valueOf(mCollectionStatus.getRating());
                String myScoreText = String.format(Locale.CHINA, "%s  %s", getString(R.string.my_score_), score);
                mDataBinding.myScoreTv.setText(myScoreText);
                List<String> tag = mCollectionStatus.getTag();
                if (tag != null && !tag.isEmpty()) {
                    // Cleaned tags are joined with a space after each one, so [a, b] becomes "a b
                    // "; the tag row is only rewritten when that text is non-empty.
                    List<String> tags = InfoUtils.stripTagList(tag);
                    StringBuilder tagsSb = new StringBuilder();
                    for (String tagI : tags) {
                        tagsSb.append(tagI).append(" ");
                    }
                    String tagsText = tagsSb.toString();
                    if (!TextUtils.isEmpty(tagsText)) {
                        String myTagText = String.format(Locale.CHINA, "%s: %s", getString(R.string.my_tags), tagsText);
                        mDataBinding.myTagsTv.setText(myTagText);
                    }
                }
            } else {
                mDataBinding.collStatusTv.setText(R.string.not_collected);
            }
        } else {
            mDataBinding.collectionFiled.setVisibility(View.GONE);
        }
    }
}
