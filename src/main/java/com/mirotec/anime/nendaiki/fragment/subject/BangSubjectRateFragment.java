/*
 * Fills a subject's rating tab with panels, each a field holding a top text, a bottom text and a
 * MultiBarView: rank, average score, total votes with per-score bars, and the most voted score
 * with its share. initView draws the rank panel first, then draws the rating-based panels only
 * when a rating exists; without one, scoreAvgField and totalCountField are hidden. loadDetailItem
 * is the shared routine that writes one panel's texts and sets up its chart. Bar data comes from
 * the rating's per-score counts, or from mFakeDataForUI when the counts are missing.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.databinding.FragBangSubjectRateBinding;
import com.mirotec.anime.nendaiki.util.InfoUtils;
import com.mirotec.anime.nendaiki.view.MultiBarView;

import java.util.Locale;

/**
 * 番组有完整评分后 这个界面才有用
 */
public class BangSubjectRateFragment extends BaseSubjectFragment {

    FragBangSubjectRateBinding mBinding;

    private int mColorRank = Color.parseColor("#4caf50");
    private int mColorRankDark = Color.parseColor("#388e3c");
    private int mColorAvg = Color.parseColor("#9c27b0");
    private int mColorAvgDark = Color.parseColor("#7b1fa2");
    private int mColorVoteCount = Color.parseColor("#607d8b");
    private int mColorVoteCountDark = Color.parseColor("#455a64");
    private int mColorRatio = Color.parseColor("#673ab7");
    private int mColorRatioDark = Color.parseColor("#512da8");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.frag_bang_subject_rate, container, false);
        initView();
        return mBinding.getRoot();
    }

    private void initView() {
        // A rank of 0 or less prints "*". The rank panel's bars come from mFakeDataForUI, not from
        // subject data.
        String rankStr = mBangSubject.getRank() > 0 ? String.valueOf(mBangSubject.getRank()) : "*";
        loadDetailItem(mBinding.rankField,
                rankStr,
                String.format(Locale.CHINA, getString(R.string.bangumi_type_rank), InfoUtils.getBangTypeStr(mBangSubject.getType(), getContext())),
                mColorRankDark,
                mFakeDataForUI, true, false);
        mBinding.rankField.setBackgroundColor(mColorRank);

        BangSubject.RatingBean rating = mBangSubject.getRating();

        if (rating == null) {
            mBinding.scoreAvgField.setVisibility(View.GONE);
            mBinding.totalCountField.setVisibility(View.GONE);
        } else {
            mBinding.scoreAvgField.setBackgroundColor(mColorAvg);
            loadDetailItem(mBinding.scoreAvgField,
                    String.valueOf(mBangSubject.getRating().getScore()),
                    getString(R.string.score_avg),
                    mColorAvgDark,
                    mFakeDataForUI, true, true);

            // Runs before the total panel is drawn, because that panel takes the array returned
            // here.
            int[] dataArr = initScoreBarView(rating);

            loadDetailItem(mBinding.totalField,
                    String.valueOf(rating.getTotal()),
                    getString(R.string.bangumi_total_votes),
                    mColorVoteCountDark,
                    dataArr, true, false);
            mBinding.totalField.setBackgroundColor(mColorVoteCount);

            calTheMostScore(rating);
        }
    }

    /**
     * @param rating 评分值
     * @return 各分数的票数 从10分到1分排列; 没有票数数据时返回占位数据
     */
    private int[] initScoreBarView(@NonNull BangSubject.RatingBean rating) {
        BangSubject.RatingBean.CountBean count = rating.getCount();
        int[] dataArr = mFakeDataForUI;
        // Counts are ordered from 10 down to 1, and multiBarView is only given data in this
        // branch.
        if (count != null) {
            dataArr = new int[]{
                    count.get_$10(),
                    count.get_$9(),
                    count.get_$8(),
                    count.get_$7(),
                    count.get_$6(),
                    count.get_$5(),
                    count.get_$4(),
                    count.get_$3(),
                    count.get_$2(),
                    count.get_$1()
            };
            mBinding.multiBarView.setData(dataArr);
            mBinding.multiBarView.invalidate();
            return dataArr;
        }
        return dataArr;
    }

    /**
     * Ten values, the same length as the count arrays, used as bar data wherever no per-score
     * counts are passed.
     */
    private int[] mFakeDataForUI = {4, 6, 3, 6, 5, 4, 2, 7, 4, 6};

    /**
     * @param dataArr 数据 条形图
     */
    private void loadDetailItem(View field,
                                String topS, String downS,
                                int bgColor,
                                int[] dataArr,
                                boolean showBar, boolean showChart) {
        // The field must contain top_tv, down_tv and multi_bar_view children. Every panel gets
        // background lines off, the same bar style and the given chart background; showBar and
        // showChart choose bars, a line, or both.
        TextView topTv = field.findViewById(R.id.top_tv);
        TextView downTv = field.findViewById(R.id.down_tv);
        topTv.setText(topS);
        downTv.setText(downS);
        MultiBarView mv = field.findViewById(R.id.multi_bar_view);
        mv.setShowBgLines(false);
        mv.setBarStyle(true, Color.parseColor("#bbffffff"));
        mv.setBackgroundColor(bgColor);
        mv.setData(dataArr);
        mv.showBar(showBar);
        mv.showLine(showChart);
    }

    /**
     * Finds the score with the most votes and its share of the total. Scanning up from score 1
     * with a strict comparison keeps the lowest score on ties. Example: counts for 1..10 of
     * 0,0,1,2,5,10,20,15,5,2 with a total of 60 give a maximum of 20 at index 6, so score 7 and
     * ratio (int)(20/60*100) = 33.
     */
    private void calTheMostScore(BangSubject.RatingBean rating) {
        BangSubject.RatingBean.CountBean count = rating.getCount();
        if (count == null) {
            return;
        }
        int total = rating.getTotal();
        int[] countArr = new int[]{
                count.get_$1(),
                count.get_$2(),
                count.get_$3(),
                count.get_$4(),
                count.get_$5(),
                count.get_$6(),
                count.get_$7(),
                count.get_$8(),
                count.get_$9(),
                count.get_$10()
        };
        int mostVotes = countArr[0];
        int mostVotedScore = 0;
        for (int i = 0; i < countArr.length; i++) {
            if (countArr[i] > mostVotes) {
                mostVotes = countArr[i];
                mostVotedScore = i;
            }
        }
        mostVotedScore += 1; // Bgm最低分为1
        int ratio = (int) ((mostVotes * 1D / total) * 100);
        loadDetailItem(mBinding.scoreMostField,
                String.valueOf(mostVotedScore),
                String.format(Locale.CHINA, getString(R.string.score_ratio_text_template), ratio, mostVotedScore),
                mColorRatioDark, countArr, false, true);
        mBinding.scoreMostField.setBackgroundColor(mColorRatio);
    }

}
