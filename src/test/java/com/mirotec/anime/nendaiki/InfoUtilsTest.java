/*
 * Robolectric tests that pin InfoUtils' string helpers to fixed inputs. They cover staff and cast
 * name parsing, tag list stripping, and the status text for each collection status and subject
 * type.
 */
package com.mirotec.anime.nendaiki;

import com.mirotec.anime.nendaiki.data.BangCollectionStatusType;
import com.mirotec.anime.nendaiki.data.BangDataType;
import com.mirotec.anime.nendaiki.util.InfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * InfoUtils' string rules.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoUtilsTest {

    @Test
    public void staffNameKeepsTextBeforeMarkers() {
        // Entries split on ||, and each keeps the text before its first marker: A%%a%&B gives A
        // and C%%c gives C. A null input gives an empty string.
        assertEquals("A, C", InfoUtils.parseStaffName("A%%a%&B||C%%c"));
        assertEquals("D", InfoUtils.parseStaffName("D"));
        assertEquals("", InfoUtils.parseStaffName(null));
    }

    @Test
    public void castNameDbFormatPrefixesShortNameAndSkipsEntriesWithoutCv() {
        // E%%e has no %& part and is dropped. Each kept entry gets a prefix, the text between %&
        // and the next %%, and ends with a comma: A%%a%&B%%b gives BA%%a%&B%%b,.
        assertEquals("BA%%a%&B%%b,DC%&D%%d,",
                InfoUtils.getCastNameInDbFormat("A%%a%&B%%b||E%%e||C%&D%%d"));
        assertEquals("", InfoUtils.getCastNameInDbFormat(""));
    }

    @Test
    public void stripTagListDropsOnlyNullEmptyAndOneSpace() {
        List<String> in = new ArrayList<>(Arrays.asList(null, "", " ", "  ", "原创", "治愈"));
        // Only null, "" and a single space are removed, and two spaces stay. The input list keeps
        // all six entries, so the result is a new list.
        assertEquals(List.of("  ", "原创", "治愈"), InfoUtils.stripTagList(in));
        assertEquals(6, in.size());
    }

    @Test
    public void statusTextFollowsStatusAndSubjectType() {
        BangDataType[] types = {BangDataType.BOOK, BangDataType.Anime, BangDataType.Music,
                BangDataType.Game, BangDataType.Real};
        String[][] want = {
                {"", "", "", "", ""},
                {"想读", "想看", "想听", "想玩", "想看"},
                {"读过", "看过", "听过", "玩过", "看过"},
                {"在读", "在看", "在听", "在玩", "在看"},
                {"搁置", "搁置", "搁置", "搁置", "搁置"},
                {"抛弃", "抛弃", "抛弃", "抛弃", "抛弃"}};
        BangCollectionStatusType[] statuses = BangCollectionStatusType.values();
        // Rows follow the order of BangCollectionStatusType.values(), so the first constant must
        // give empty text for every type.
        for (int s = 0; s < statuses.length; s++) {
            for (int t = 0; t < types.length; t++) {
                assertEquals(statuses[s] + " " + types[t], want[s][t],
                        InfoUtils.getBangTypeStatusDes(statuses[s], types[t]));
            }
        }
    }
}
