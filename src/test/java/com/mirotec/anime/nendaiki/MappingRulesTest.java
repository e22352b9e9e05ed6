/*
 * Checks how integer codes map to the collection-status, data-type and episode-status enums, how
 * an entity turns week text into a day index, and which HTTP codes count as success. Each test
 * passes a list of inputs through one lookup and compares the whole result list at once, so one
 * failure shows every mismatch together. Inputs outside the known codes pin down each lookup's
 * fallback.
 */
package com.mirotec.anime.nendaiki;

import com.mirotec.anime.nendaiki.data.AnimationEntity;
import com.mirotec.anime.nendaiki.data.BangCollectionStatusType;
import com.mirotec.anime.nendaiki.data.BangDataType;
import com.mirotec.anime.nendaiki.data.BangDefine;
import com.mirotec.anime.nendaiki.data.BangEpStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.mirotec.anime.nendaiki.data.BangCollectionStatusType.*;
import static com.mirotec.anime.nendaiki.data.BangDataType.*;
import static com.mirotec.anime.nendaiki.data.BangEpStatus.*;
import static org.junit.Assert.assertEquals;

/**
 * The code-to-enum mappings and their fallbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MappingRulesTest {

    /**
     * Applies the lookup to each code in order, so result position i matches codes[i]; with no
     * codes it returns an empty list.
     */
    private static <T> List<T> map(IntFunction<T> f, int... codes) {
        return IntStream.of(codes).mapToObj(f).collect(Collectors.toList());
    }

    @Test
    public void collectionStatusCodesAndUnknownFallback() {
        // Codes 1 to 5 map in order; 0, 6 and a negative code all fall back to UNKNOWN.
        assertEquals(List.of(WISH, COLLECT, DO, ON_HOLD, DROPPED, UNKNOWN, UNKNOWN, UNKNOWN),
                map(BangCollectionStatusType::getTypeByCode, 1, 2, 3, 4, 5, 0, 6, -100));
    }

    @Test
    public void dataTypeCodesFallBackToReal() {
        // Code 6 maps to Real, and so do 5 and 0, so Real is both a real code and the fallback.
        assertEquals(List.of(BOOK, Anime, Music, Game, Real, Real, Real),
                map(BangDataType::getTypeByCode, 1, 2, 3, 4, 6, 5, 0));
    }

    @Test
    public void epStatusCodesFallBackToWatched() {
        // Only 1 to 3 map directly; 0 and negative codes fall back to WATCHED, the same value that
        // code 2 gives.
        assertEquals(List.of(QUEUE, WATCHED, DROP, WATCHED, WATCHED, WATCHED),
                map(BangEpStatus::getStatusById, 1, 2, 3, 0, -100, -200));
    }

    @Test
    public void weekTextToDayIndexFromSunday() {
        List<String> weeks = Arrays.asList("星期日", "星期天", "星期一", "星期二", "星期三", "星期四",
                "星期五", "星期六", null, "", "周一", " 星期一");
        // One entity is reused for every input, so each setWeek overwrites the last one; the day
        // is read right after each set.
        AnimationEntity e = new AnimationEntity();
        List<Integer> days = weeks.stream().map(w -> {
            e.setWeek(w);
            return e.getUpdateWeekDayInt();
        }).collect(Collectors.toList());
        // The first two spellings both give 0 and the next six give 1 to 6 in order, while null,
        // empty, another prefix and a leading space also give 0, so only exact text is matched.
        assertEquals(List.of(0, 0, 1, 2, 3, 4, 5, 6, 0, 0, 0, 0), days);
    }

    @Test
    public void onlyOkAndAcceptedAreGood() {
        // 200 and 202 pass, but 201 and 204 do not although they are also 2xx, so the check is on
        // exact codes and not on a range.
        assertEquals(List.of(true, true, false, false, false, false),
                map(BangDefine::resGoodOrAccept, 200, 202, 201, 204, 401, 404));
    }
}
