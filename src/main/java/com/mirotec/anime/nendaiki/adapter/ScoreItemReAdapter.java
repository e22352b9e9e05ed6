/*
 * Shows a row of eleven score cells, 0 through 10, and reports taps to a listener. Cell 0 always
 * draws a cancel icon, and cells 1 to 10 draw a highlighted or gray star from each ScoreItem's
 * chosen flag. setSelectedScore is the only code that sets those flags and redraws, so a tap alone
 * changes nothing on screen until the caller passes a score back in.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirotec.anime.nendaiki.R;

import java.util.Arrays;
import java.util.List;

public class ScoreItemReAdapter extends RecyclerView.Adapter<ScoreItemReAdapter.SCH> {
    private List<ScoreItem> scoreList;
    private OnItemClickListener onItemClickListener;

    public ScoreItemReAdapter() {
        // Items are built in order, so each index equals its score, and setSelectedScore relies on
        // this to look items up by score. Arrays.asList gives a fixed-size list whose elements can
        // still be changed.
        scoreList = Arrays.asList(
                new ScoreItem(0),
                new ScoreItem(1),
                new ScoreItem(2),
                new ScoreItem(3),
                new ScoreItem(4),
                new ScoreItem(5),
                new ScoreItem(6),
                new ScoreItem(7),
                new ScoreItem(8),
                new ScoreItem(9),
                new ScoreItem(10)
        );
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int selectedScore = 0;

    public int getSelectedScore() {
        return selectedScore;
    }

    /**
     * Clears every flag, then marks indexes 0 through ss. For example, ss = 3 lights stars 1 to 3
     * and leaves 4 to 10 gray. A negative ss marks none, and an ss above 10 throws
     * IndexOutOfBoundsException after the flags are already cleared.
     */
    public void setSelectedScore(int ss) {
        this.selectedScore = ss;
        // re-build score
        for (ScoreItem it : scoreList) {
            it.chosen = false;
        }
        for (int i = 0; i <= ss; i++) {
            scoreList.get(i).chosen = true;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SCH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_score, viewGroup, false);
        return new SCH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SCH sch, int pos) {
        ScoreItem scoreItem = scoreList.get(pos);
        if (scoreItem.score == 0) {
            sch.scoreIv.setImageResource(R.drawable.ic_cancel_gray);
        } else {
            sch.scoreIv.setImageResource(scoreItem.chosen ? R.drawable.ic_star_chosen : R.drawable.ic_star_full_gray);
        }
        sch.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the cell's score rather than its position, though the two are equal
                    // here.
                    onItemClickListener.onItemClick(scoreItem.score);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scoreList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int clickedScore);
    }

    static class SCH extends RecyclerView.ViewHolder {
        ImageView scoreIv;
        View root;

        SCH(View root) {
            super(root);
            this.root = root;
            scoreIv = root.findViewById(R.id.score_iv);
        }
    }

    public class ScoreItem {
        int score;
        boolean chosen = false;

        ScoreItem(int i) {
            score = i;
        }
    }
}
