/*
 * Supplies the drawer's menu rows to a RecyclerView from a list built once in the constructor.
 * Each item is either a DrawerItemNormal (icon, title, optional dot) or a DrawerItemDivider
 * (color), and the two map to separate view types and holders. The activity changes row state
 * through setWifiPic and showAppUpdateDot, which edit items in place. Clicks reach the activity
 * through a single OnItemClickListener that receives the bound item, and the activity identifies
 * rows by their title resource.
 */
package com.mirotec.anime.nendaiki.dashboard;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.RFApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard 侧边item
 */
class DashboardDrawerAdapter extends RecyclerView.Adapter<DashboardDrawerAdapter.DrawerViewHolder> {

    /**
     * These view type codes connect getItemViewType to onCreateViewHolder.
     */
    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_NORMAL = 1;

    private static final int DEF_DIVIDER_COLOR = Color.parseColor("#f2f4f5");

    private OnItemClickListener listener;
    private List<DrawerItem> dataList = new ArrayList<>();

    /**
     * Row order matters: setWifiPic expects the WiFi row at index 1, so anything inserted before
     * it breaks the toggle icon.
     */
    DashboardDrawerAdapter() {
        dataList.add(new DrawerItemNormal(R.drawable.ic_calendar, R.string.anime_calendar));
        dataList.add(new DrawerItemNormal(R.drawable.ic_switch_off, R.string.only_wifi_load_pic));
        dataList.add(new DrawerItemNormal(R.drawable.ic_share, R.string.share_app_link));
        // The update row exists only in this flavor, so the about row sits at index 4 here and at
        // index 3 otherwise.
        if (RFApp.isYingyongbaoFlavor()) {
            dataList.add(new DrawerItemNormal(R.drawable.ic_update_circle, R.string.check_for_update));
        }
        dataList.add(new DrawerItemNormal(R.drawable.ic_about, R.string.about));
    }

    @Override
    public int getItemViewType(int position) {
        // Any other DrawerItem type falls back to the superclass's default type, which is 0, the
        // same code as a divider.
        DrawerItem item = dataList.get(position);
        if (item instanceof DrawerItemDivider) {
            return TYPE_DIVIDER;
        } else if (item instanceof DrawerItemNormal) {
            return TYPE_NORMAL;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero rows, so nothing is inflated.
        if (null == dataList || 0 == dataList.size()) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public DashboardDrawerAdapter.DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DrawerViewHolder vh = null;
        // Rows are inflated without attaching to parent, as RecyclerView attaches them itself.
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DIVIDER:
                vh = new DividerViewHolder(lif.inflate(R.layout.item_drawer_divider, parent, false));
                break;
            case TYPE_NORMAL:
                vh = new NormalViewHolder(lif.inflate(R.layout.item_drawer_normal, parent, false));
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(DashboardDrawerAdapter.DrawerViewHolder holder, int position) {
        // Each bind sets a fresh click listener that captures this position's item, so a recycled
        // view reports the row it now shows.
        DrawerItem item = dataList.get(position);
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder vh = (NormalViewHolder) holder;
            final DrawerItemNormal itemNormal = (DrawerItemNormal) item;
            vh.iv.setBackgroundResource(itemNormal.iconRes);
            vh.tv.setText(itemNormal.titleRes);
            // INVISIBLE rather than GONE keeps the dot's space, so row layout does not shift when
            // the dot toggles.
            vh.dotIv.setVisibility(itemNormal.showDot ? View.VISIBLE : View.INVISIBLE);
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.itemClick(itemNormal);
                    }
                }
            });
        } else if (holder instanceof DividerViewHolder) {
            DividerViewHolder vh = (DividerViewHolder) holder;
            DrawerItemDivider itemDivider = (DrawerItemDivider) item;
            // The divider's color comes from its own item and is applied as the view's background.
            vh.dividerView.setBackgroundColor(itemDivider.color);
        }
    }

    /**
     * Shared base type that lets onCreateViewHolder return either holder kind.
     */
    class DrawerViewHolder extends RecyclerView.ViewHolder {

        DrawerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NormalViewHolder extends DrawerViewHolder {

        View view;
        TextView tv;
        ImageView iv;
        ImageView dotIv;

        NormalViewHolder(View v) {
            super(v);
            view = v;
            tv = v.findViewById(R.id.drawerItemTv);
            iv = v.findViewById(R.id.drawerItemIv);
            dotIv = v.findViewById(R.id.drawerItemDotIv);
        }
    }

    private class DividerViewHolder extends DrawerViewHolder {

        View dividerView;

        DividerViewHolder(View v) {
            super(v);
            dividerView = v.findViewById(R.id.dividerView);
        }
    }

    /*  --------------------------------  定义drawer的数据结构 ----------------------------------  */
    /*  --------------------------------  Drawer item - start  ----------------------------------  */
    interface DrawerItem {
        /**
         * Every item type here returns false.
         */
        boolean isHeader();

        boolean isMenuItem();
    }

    /**
     * titleRes is both the displayed text and the key the activity switches on, so two rows with
     * the same title would be handled the same.
     */
    class DrawerItemNormal implements DrawerItem {
        int iconRes;
        int titleRes;
        /**
         * The dot starts hidden and is changed only through setShowDot.
         */
        boolean showDot = false;

        DrawerItemNormal(@DrawableRes int iconRes, @StringRes int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        void setShowDot(boolean showDot) {
            this.showDot = showDot;
        }

        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        @Override
        public boolean isMenuItem() {
            // Returning true tells the click handler that casting to DrawerItemNormal is valid.
            return true;
        }
    }

    private class DrawerItemDivider implements DrawerItem {

        /**
         * A packed color int applied directly as background.
         */
        public int color = 0; // 颜色值

        DrawerItemDivider(@ColorInt int color) {
            this.color = color;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        @Override
        public boolean isMenuItem() {
            // Returning false makes the activity's click handler skip menu handling and just close
            // the drawer.
            return false;
        }
    }
    /*  --------------------------------  Drawer item - end  ----------------------------------  */

    interface OnItemClickListener {
        /**
         * Receives the bound item, not a position.
         */
        void itemClick(DrawerItem item);
    }

    void setWifiPic(boolean wifi) {
        // The title check below guards against a reordered list: if index 1 is some other row, its
        // icon is left alone. No notify happens here, so the caller must refresh.
        DrawerItem item = dataList.get(1); // 注意位置
        if (item instanceof DrawerItemNormal) {
            DrawerItemNormal itemNormal = (DrawerItemNormal) item;
            if (itemNormal.titleRes == R.string.only_wifi_load_pic) {
                itemNormal.iconRes = wifi ? R.drawable.ic_switch_on : R.drawable.ic_switch_off;
            }
        }
    }

    void showAppUpdateDot(boolean show) {
        // Sets the dot on every row titled check_for_update. In flavors without that row nothing
        // changes, but the list is still redrawn.
        for (DrawerItem item : dataList) {
            if (item.isMenuItem()) {
                DrawerItemNormal itemNormal = (DrawerItemNormal) item;
                if (R.string.check_for_update == itemNormal.getTitleRes()) {
                    itemNormal.setShowDot(show);
                }
            }
        }
        notifyDataSetChanged();
    }

    /*  --------------------------------  参数 ----------------------------------  */
    void setOnItemClickListener(OnItemClickListener l) {
        // Holds a single listener; a later call replaces the earlier one.
        this.listener = l;
    }
}
