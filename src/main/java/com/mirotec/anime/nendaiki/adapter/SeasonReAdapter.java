/*
 * Lists season cards, each with an id, a season type and up to three anime shown as a title and a
 * cover. Callers build the data with addSeasonCard and then addAnimeToSeason, and toggle expansion
 * through the fold methods. None of these notify the RecyclerView, so the caller must request a
 * redraw. onBindViewHolder fills the three slots, blanks unused ones, loads covers through Glide
 * bound to the fragment and wires taps to the listener. A fold tap only reports the card's current
 * state and position, and setAnimeCardVisibility applies the change.
 */
package com.mirotec.anime.nendaiki.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.RemoteDataConfig;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class SeasonReAdapter extends RecyclerView.Adapter<SeasonReAdapter.SeasonVH> {
    private static final String TAG = "rustApp";
    private Fragment fragment;
    private List<SeasonInfoItem> seasonInfoList;
    /**
     * Number of anime slots per card, matching the three views SeasonVH collects in
     * animeItemViews.
     */
    private static final int ONE_LINE_ANIME_COUNT = 3;
    private OnItemClickListener listener;

    public SeasonReAdapter(Fragment f) {
        fragment = f;
        seasonInfoList = new ArrayList<>(10);
    }

    /**
     * Duplicate ids are not rejected, so a later addAnimeToSeason appends to every card with that
     * id.
     */
    public void addSeasonCard(String seasonId, String seasonDateType) {
        seasonInfoList.add(new SeasonInfoItem(seasonId, seasonDateType));
    }

    /**
     * Matches cards by equals on seasonId, so a subject whose id has no card is dropped without
     * notice, and a null seasonId throws NullPointerException. Subjects past the third are kept
     * but never shown.
     */
    public void addAnimeToSeason(String seasonId, BangSubject bangSubject) {
        for (SeasonInfoItem it : seasonInfoList) {
            if (seasonId.equals(it.seasonId)) {
                it.animeList.add(bangSubject);
            }
        }
    }

    /**
     * 折叠所有动画卡片
     */
    public void foldAllAnimeCard() {
        for (SeasonInfoItem it : seasonInfoList) {
            it.showAnimeListView = false;
        }
    }

    public void setAllAnimeCardExpand() {
        for (SeasonInfoItem it : seasonInfoList) {
            it.showAnimeListView = true;
        }
    }

    /**
     * All expanded?
     *
     * @return true if all data are set as expanded
     */
    public boolean allAnimeCardExpand() {
        // ANDs every card's flag, so the result is true when there are no cards.
        boolean result = true;
        for (SeasonInfoItem it : seasonInfoList) {
            result = result && it.showAnimeListView;
        }
        return result;
    }

    /**
     * Only stores the flag. position must be a valid index, and the card changes on screen only
     * after a notify call.
     */
    public void setAnimeCardVisibility(boolean show, int position) {
        seasonInfoList.get(position).showAnimeListView = show;
    }

    @Override
    public int getItemCount() {
        return seasonInfoList == null ? 0 : seasonInfoList.size();
    }

    @Override
    public SeasonVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new SeasonVH(inflater.inflate(R.layout.item_season_with_anime, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SeasonVH vh, final int curPos) {
        final SeasonInfoItem seasonInfoItem = seasonInfoList.get(curPos);
        // Stops at the smaller of three and the anime count. For example, five anime fill all
        // three slots, and two anime fill slots 0 and 1.
        for (int i = 0; i < ONE_LINE_ANIME_COUNT && i < seasonInfoItem.animeList.size(); i++) {
            View aitem = vh.animeItemViews[i];
            final int pos = i;
            BangSubject bangSubject = seasonInfoItem.animeList.get(i);
            TextView itemT = aitem.findViewById(R.id.titleTv1);
            ImageView itemIv = aitem.findViewById(R.id.itemIv);
            // Shows getName_cn() when it has text, and otherwise falls back to getName().
            if (TextUtils.isEmpty(bangSubject.getName_cn())) {
                itemT.setText(bangSubject.getName());
            } else {
                itemT.setText(bangSubject.getName_cn());
            }
            BangSubject.ImagesBean images = bangSubject.getImages();
            if (images != null) {
                // When canLoadPic() is true, the cover may be fetched and is cached on disk.
                // Otherwise Glide reads only from its cache, so a cover not already cached is not
                // downloaded.
                if (ContextUtils.INSTANCE.canLoadPic()) {
                    GlideApp.with(fragment)
                            .load(images.getLarge())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_loading_dots)
                            .into(itemIv);
                } else {
                    GlideApp.with(fragment)
                            .load(images.getLarge())
                            .onlyRetrieveFromCache(true)
                            .placeholder(R.drawable.ic_loading_dots)
                            .into(itemIv);
                }
            } else {
                Log.e(TAG, "images is NULL");
                // Clearing the Glide request first stops an earlier load for this recycled view
                // from filling it after the image is set to null.
                GlideApp.with(fragment).clear(itemIv);
                itemIv.setImageDrawable(null);
            }
            vh.animeItemViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // pos is captured for each slot, so the listener gets the subject that
                        // slot shows.
                        listener.animeClick(seasonInfoItem.animeList.get(pos));
                    }
                }
            });
        }
        // Slots past the season's anime show nothing and open nothing, as in a new card.
        for (int i = seasonInfoItem.animeList.size(); i < ONE_LINE_ANIME_COUNT; i++) {
            ((TextView) vh.animeItemViews[i].findViewById(R.id.titleTv1)).setText("");
            ImageView itemIv = vh.animeItemViews[i].findViewById(R.id.itemIv);
            GlideApp.with(fragment).clear(itemIv);
            itemIv.setImageDrawable(null);
            vh.animeItemViews[i].setOnClickListener(null);
        }

        vh.subtitleFoldIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the flag as it is now, plus the card's position. This adapter does
                    // not flip the flag itself.
                    listener.subtitleFoldIvClick(seasonInfoItem.showAnimeListView, curPos);
                }
            }
        });

        vh.subtitleFoldIv.setImageResource(seasonInfoItem.showAnimeListView ?
                R.drawable.ic_square_fold : R.drawable.ic_square_expand);
        // GONE hides the anime row and frees its space, collapsing the card.
        vh.itemSeasonClipContent.setVisibility(seasonInfoItem.showAnimeListView ? View.VISIBLE : View.GONE);

        vh.sTv1.setText(seasonInfoItem.seasonId);
        // A switch on String compares with equals. A type matching none of the four cases leaves
        // sIv with the image it last held.
        switch (seasonInfoItem.seasonDateType) {
            case RemoteDataConfig.ANIME_GROUP_SEASON_TYPE_CHUN:
                vh.sIv.setImageResource(R.drawable.ic_word_chun);
                break;
            case RemoteDataConfig.ANIME_GROUP_SEASON_TYPE_XIA:
                vh.sIv.setImageResource(R.drawable.ic_word_xia);
                break;
            case RemoteDataConfig.ANIME_GROUP_SEASON_TYPE_QIU:
                vh.sIv.setImageResource(R.drawable.ic_word_qiu);
                break;
            case RemoteDataConfig.ANIME_GROUP_SEASON_TYPE_DONG:
                vh.sIv.setImageResource(R.drawable.ic_word_dong);
                break;
        }
        vh.itemSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.seasonClick(seasonInfoItem.seasonId);
                }
            }
        });
    }

    /**
     * Holds a card's views. animeItemViews orders the slots start, middle, end, and both binding
     * loops index into it.
     */
    class SeasonVH extends RecyclerView.ViewHolder {
        View anStart, anMiddle, anEnd;
        View[] animeItemViews;
        ImageView sIv, subtitleFoldIv;
        TextView sTv1;
        View itemSeasonClipContent, itemSubtitle;

        SeasonVH(View itemView) {
            super(itemView);
            anStart = itemView.findViewById(R.id.anStart);
            anMiddle = itemView.findViewById(R.id.anMiddle);
            anEnd = itemView.findViewById(R.id.anEnd);
            animeItemViews = new View[]{anStart, anMiddle, anEnd};

            sIv = itemView.findViewById(R.id.subtitleIv);
            sTv1 = itemView.findViewById(R.id.subtitleTv1);

            itemSubtitle = itemView.findViewById(R.id.itemSubtitle);
            itemSeasonClipContent = itemView.findViewById(R.id.itemSeasonClipContent);
            subtitleFoldIv = itemView.findViewById(R.id.subtitleFoldIv);
        }
    }

    /**
     * 记录季节信息
     */
    private class SeasonInfoItem {
        String seasonId;
        String seasonDateType;
        /**
         * New cards start expanded.
         */
        boolean showAnimeListView = true;
        List<BangSubject> animeList = new ArrayList<>();

        SeasonInfoItem(String seasonId, String seasonDateType) {
            this.seasonId = seasonId;
            this.seasonDateType = seasonDateType;
        }
    }

    public interface OnItemClickListener {
        void animeClick(BangSubject bangSubject);

        void seasonClick(String seasonId);

        void subtitleFoldIvClick(boolean show, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
