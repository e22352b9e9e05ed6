/*
 * Lays out a subject's episodes as grid cells: main episodes first, then, only if specials exist,
 * a divider cell followed by the special episodes. replaceList builds fresh EpsGrid cells.
 * setEpsStatus then attaches each episode's watch status by matching ids, and setOneSelected marks
 * a single cell as selected. Because replaceList discards all cells, setEpsStatus and
 * setOneSelected must run again after it. Neither of them calls notify, so the caller refreshes
 * the view afterwards. onBindViewHolder draws the divider, the sort number, the status icon, the
 * NA state and the selection for each cell.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.BangDefine;
import com.mirotec.anime.nendaiki.data.BangEpStatus;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BgmEpsStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 栅格显示剧集
 */
public class EpsGridReAdapter extends RecyclerView.Adapter<EpsGridReAdapter.VH> {

    /**
     * Context used only to read text colours while binding.
     */
    private Context ctx;
    private ArrayList<EpsGrid> anList;
    private static final String TAG = "rustApp";
    private OnItemClickListener itemClickListener;
    /**
     * The cell chosen by the last setOneSelected call. replaceList does not reset it, so it can
     * point at a cell from the previous list until setOneSelected runs again.
     */
    private EpsGrid mSelectedGrid;

    public EpsGridReAdapter(Context context) {
        this.anList = new ArrayList<>();
        this.ctx = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public EpsGrid getSelectedGrid() {
        return mSelectedGrid;
    }

    public ArrayList<EpsGrid> getGridList() {
        // Returns the adapter's own list, so any change a caller makes to it changes what the grid
        // shows.
        return anList;
    }

    /**
     * Only type 0 (main) and type 1 (special) episodes are kept; other types are dropped. For
     * example, types 0, 1, 0 become [main, main, divider, special], and types 0, 0 become two
     * cells with no divider.
     */
    public void replaceList(List<BangSubject.EpsBean> items) {
        anList = new ArrayList<>();
        List<EpsGrid> spList = new ArrayList<>();

        // 先加主线剧集 再加sp
        for (BangSubject.EpsBean epsBean : items) {
            if (epsBean.getType() == 0) {
                anList.add(new EpsGrid(epsBean));
            } else if (epsBean.getType() == 1) {
                spList.add(new EpsGrid(epsBean));
            }
        }
        if (!spList.isEmpty()) {
            // The divider has a null epsBean. setEpsStatus skips such cells, and onBindViewHolder
            // returns on isDivider before it reads epsBean.
            EpsGrid spDividerGrid = new EpsGrid(null);
            spDividerGrid.isDivider = true;
            anList.add(spDividerGrid);
        }
        anList.addAll(spList);
        notifyDataSetChanged();
    }

    /**
     * EpsGrid does not override equals, so the match is by identity: pass a cell taken from this
     * list, such as the one a click delivers. A grid that is not in the list clears every cell's
     * flag but leaves mSelectedGrid unchanged.
     */
    public void setOneSelected(EpsGrid grid) {
        for (EpsGrid g : anList) {
            g.isSelected = g.equals(grid);
            if (g.isSelected) {
                mSelectedGrid = g;
            }
        }
    }

    /**
     * One grid cell: a main or special episode, or the divider with a null episode. epsStatusBean
     * stays null until setEpsStatus finds a matching status for the episode.
     */
    public static class EpsGrid {
        public BangSubject.EpsBean epsBean;
        public BgmEpsStatus.EpsBean epsStatusBean = null;
        boolean isSelected = false;
        boolean isDivider = false;

        EpsGrid(BangSubject.EpsBean epsBean) {
            this.epsBean = epsBean;
        }
    }

    public interface OnItemClickListener {
        void onClick(EpsGrid grid);
    }

    static class VH extends RecyclerView.ViewHolder {

        View root;
        TextView epsTv;
        View dividerView;
        ImageView epStatusIv;

        VH(View root) {
            super(root);
            this.root = root;
            dividerView = root.findViewById(R.id.eps_start_ver_bar);
            epsTv = root.findViewById(R.id.eps_tv);
            epStatusIv = root.findViewById(R.id.right_down_iv);
        }
    }

    /**
     * For each status entry, stores it on the first cell with the same episode id; entries with no
     * matching cell are ignored. Cells without an entry keep whatever status they had. A null or
     * empty status list returns at once and changes nothing.
     */
    public void setEpsStatus(BgmEpsStatus bgmEpsStatus) {
        if (null == bgmEpsStatus) return;
        if (null == bgmEpsStatus.getEps() || bgmEpsStatus.getEps().isEmpty()) return;
        List<BgmEpsStatus.EpsBean> sList = bgmEpsStatus.getEps();
        for (BgmEpsStatus.EpsBean epsBean : sList) {
            for (EpsGrid grid : anList) {
                if (null == grid.epsBean) {
                    continue;
                }
                if (epsBean.getId() == grid.epsBean.getId()) {
                    grid.epsStatusBean = epsBean;
                    break;
                }
            }
        }
    }


    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_eps_grid, parent, false);
        return new VH(root);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int pos) {
        final EpsGrid epsGrid = anList.get(pos);

        if (epsGrid.isDivider) {
            // 分割线 一段 SP
            vh.epsTv.setText(R.string.sp);
            vh.epsTv.setBackground(null);
            vh.epsTv.setTextColor(ctx.getResources().getColor(R.color.eps_sp_divider_text));
            // Disabling the root keeps the divider from acting as a tappable episode. Later binds
            // of this holder to an episode enable it again.
            vh.root.setEnabled(false);
            vh.dividerView.setVisibility(View.VISIBLE);
            vh.epStatusIv.setVisibility(View.INVISIBLE);
            return;
        }

        final BangSubject.EpsBean epsBean = epsGrid.epsBean;
        vh.dividerView.setVisibility(View.INVISIBLE);
        // The episode's sort value is shown as its number, for example 12 becomes "12".
        vh.epsTv.setText(String.valueOf(epsBean.getSort()));
        vh.epsTv.setTextColor(ctx.getResources().getColor(R.color.eps_sort_text));
        final BgmEpsStatus.EpsBean statusEps = epsGrid.epsStatusBean;

        if (null != statusEps) { // 设置已看/想看 小icon
            // Each status id maps to a small icon: QUEUE, WATCHED and DROP each set their own
            // image.
            BangEpStatus bangEpStatus = BangEpStatus.getStatusById(statusEps.getStatus().getId());
            switch (bangEpStatus) {
                case QUEUE:
                    vh.epStatusIv.setImageResource(R.drawable.ic_queue_white_small);
                    break;
                case WATCHED:
                    vh.epStatusIv.setImageResource(R.drawable.ic_tick_white_small);
                    break;
                case DROP:
                    vh.epStatusIv.setImageResource(R.drawable.ic_cross_white_small);
                    break;
                default:
                    break;
            }
            vh.epStatusIv.setVisibility(View.VISIBLE);
        } else {
            vh.epStatusIv.setVisibility(View.INVISIBLE);
        }

        // An episode whose status equals BangDefine.EPS_NA is disabled and gets the NA background.
        // Its corner icon is hidden even when a watch status is attached.
        if (epsBean.getStatus().equals(BangDefine.EPS_NA)) {
            vh.root.setEnabled(false);
            vh.epsTv.setBackgroundResource(R.color.eps_na_bg);
            // NA时 不显示右下角的状态
            vh.epStatusIv.setVisibility(View.INVISIBLE);
        } else {
            // A recycled holder may have been a divider or an NA cell, so the background and the
            // enabled state of both views are set again here.
            vh.epsTv.setBackgroundResource(R.drawable.se_eps_grid);
            vh.epsTv.setEnabled(true);
            vh.root.setEnabled(true);
        }

        // Mirrors the cell's isSelected flag onto the text view's selected state, so a
        // state-dependent background can show the selection.
        vh.epsTv.setSelected(epsGrid.isSelected);
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener is optional. Without one, taps on an episode cell do nothing.
                if (null != itemClickListener) {
                    itemClickListener.onClick(epsGrid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return anList.size();
    }
}
