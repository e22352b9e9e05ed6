/*
 * Wraps the list of anime groups that RemoteDataService reads from the ID-group reply and filters
 * for season cards.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

// 动画id组的集合
public class AnimeIDGroup {

    private List<AnimeGroupEntity> groups;

    public List<AnimeGroupEntity> getGroups() {
        return groups;
    }
}
