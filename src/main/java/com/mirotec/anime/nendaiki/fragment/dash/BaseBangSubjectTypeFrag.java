/*
 * Base fragment for grid lists of subjects: it fills a section header and turns a locally stored
 * subject into a display model placed in a card adapter. Subclasses call initSubjectListTitle
 * while building their view, and call addSubjectToAdapter whenever a stored subject is available.
 */
package com.mirotec.anime.nendaiki.fragment.dash;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.adapter.CardBangSubjectReAdapter;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.storage.DBManager;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubject;

/**
 * 搬运 BGM 的 subject 数据. 顶部标题和网格状的 RecyclerView
 * 子类: MainBangAnimeFragment MainBangBookFragment
 */
public abstract class BaseBangSubjectTypeFrag extends Fragment {

    /**
     * Subclasses use this column count for both the GridLayoutManager and the item decoration, so
     * spacing and columns stay matched.
     */
    protected static final int SPAN_COUNT = 3;
    protected static final int ITEM_SPACE = 4;

    /**
     * viewId must name a header layout that contains the three top_layout_title views.
     * onClickListener may be null, as MainBangBookFragment passes for a header with no action.
     */
    protected void initSubjectListTitle(View rootView, int viewId, int iconRes, String title, String more,
                                        View.OnClickListener onClickListener) {
        View topLayout = rootView.findViewById(viewId);
        ImageView icon = topLayout.findViewById(R.id.top_layout_title_start_iv);
        TextView displayTv = topLayout.findViewById(R.id.top_layout_title_tv);
        TextView rightColumn = topLayout.findViewById(R.id.top_layout_title_end_tv);
        icon.setImageResource(iconRes);
        displayTv.setText(title);
        rightColumn.setText(more);
        topLayout.setOnClickListener(onClickListener);
    }

    /**
     * Returns false on a null row, which callers treat as "not stored locally".
     * MainBangBookFragment collects those ids to fetch over the network. Otherwise a new
     * BangSubject is filled from the row and replaces or joins the adapter's entries.
     */
    protected boolean addSubjectToAdapter(CardBangSubjectReAdapter targetAdapter, LocalBgmSubject localBgmSubject) {
        if (null == localBgmSubject) {
            return false;
        }
        BangSubject subject2Add = new BangSubject();
        DBManager.copyLocalBgmToBangSubject(localBgmSubject, subject2Add);
        targetAdapter.replaceOrAddEntityAndNotify(subject2Add);
        targetAdapter.notifyDataSetChanged();
        return true;
    }
}
