/*
 * Exercises persistence: subject briefs written through DBManager into a local SQLite table, and
 * the signed-in user's tokens and profile held by BgmManager. The first test writes rows, then
 * opens a fresh DAO session on the same database file to prove the data was stored, and copies a
 * row back into a BangSubject. The second test walks through a login, a token refresh and a
 * logout, checking after each step that a save changes only the fields it supplies.
 */
package com.mirotec.anime.nendaiki;

import com.google.gson.Gson;
import com.mirotec.anime.nendaiki.data.model.BangAccessToken;
import com.mirotec.anime.nendaiki.data.model.BangRefreshToken;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.data.model.BangUser;
import com.mirotec.anime.nendaiki.storage.AppConfigManager;
import com.mirotec.anime.nendaiki.storage.BgmManager;
import com.mirotec.anime.nendaiki.storage.DBManager;
import com.mirotec.anime.nendaiki.storage.dao.DaoMaster;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubject;
import com.mirotec.anime.nendaiki.storage.dao.LocalBgmSubjectDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The subject cache in SQLite and the user's tokens and profile in preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * A new Gson is built per call; its lenient parsing accepts the unquoted keys and
     * single-quoted strings used in these tests.
     */
    private static <T> T json(String s, Class<T> c) {
        return new Gson().fromJson(s, c);
    }

    @Test
    public void subjectBriefRoundTripReplacesByIdAndKeepsNullTexts() {
        // A template with two slots, the Chinese name and the rank, so that id 101 can be written
        // twice with different values.
        String full = "{id:101,url:'u',type:2,eps_count:12,name:'n',name_cn:'%s',summary:'s',air_date:'2018-01-08',"
                + "air_weekday:1,rank:%d,images:{large:'L',medium:'M',small:'S',grid:'G',common:'C'}}";
        DBManager db = DBManager.getManager();
        // Id 101 is written here and again two lines down with a new name and rank 300; the later
        // values must win.
        db.insertOrUpdateSubjectBrief(json(String.format(full, "旧", 320), BangSubject.class));
        // A subject with only id, type and name; every text column it lacks must read back as null
        // and not as an empty string.
        db.insertOrUpdateSubjectBrief(json("{id:102,type:1,name:'b'}", BangSubject.class));
        db.insertOrUpdateSubjectBrief(json(String.format(full, "星空", 300), BangSubject.class));
        // An id that was never written returns null rather than an empty subject.
        assertNull(db.getBgmSubject(999));

        // a new session reads the rows back from the file, not from the first session's cache
        LocalBgmSubjectDao dao = new DaoMaster(new DaoMaster.OpenHelper(RFApp.getInstance(), "nendaiki.db")
                .getWritableDb()).newSession().getLocalBgmSubjectDao();
        // Two rows, 101 and 102, not three: the second write of 101 replaced the first.
        assertEquals(2, dao.count());
        LocalBgmSubject bare = dao.load(102L);
        assertEquals(Arrays.asList(1, "b", null, null, null, null, null, null, null, null, null),
                Arrays.asList(bare.getType(), bare.getName(), bare.getUrl(), bare.getName_cn(),
                        bare.getSummary(), bare.getAir_date(), bare.getImage_large(), bare.getImage_medium(),
                        bare.getImage_small(), bare.getImage_grid(), bare.getImage_common()));
        BangSubject s = new BangSubject();
        // Copies the stored row into a fresh model, which rebuilds the nested images object from
        // the flat image columns.
        DBManager.copyLocalBgmToBangSubject(dao.load(101L), s);
        BangSubject.ImagesBean img = s.getImages();
        assertEquals(List.of(101, "u", 2, 12, "n", "星空", "s", "2018-01-08", 1, 300, "L", "M", "S", "G", "C"),
                List.of(s.getId(), s.getUrl(), s.getType(), s.getEps_count(), s.getName(), s.getName_cn(),
                        s.getSummary(), s.getAir_date(), s.getAir_weekday(), s.getRank(), img.getLarge(),
                        img.getMedium(), img.getSmall(), img.getGrid(), img.getCommon()));
    }

    @Test
    public void eachSaveKeepsWhatItDoesNotOwnAndLogoutClearsTheUser() {
        BgmManager m = BgmManager.INSTANCE;
        // Changes the Wi-Fi-only picture setting, which the last assertion reads after logout, to
        // show that clearing the user leaves app settings in place.
        AppConfigManager.revertSwitchOnlyWhenWiFiOnLoadPic();
        // Saving an access token on its own is enough to mark the user online.
        m.saveUserToken(json("{access_token:'a1',refresh_token:'r1',user_id:'1'}", BangAccessToken.class));
        assertTrue(m.getUserOnline());
        m.saveBangUser(json("{id:7,nickname:'星野',sign:'每季',avatar:{large:'L'}}", BangUser.class));
        // The profile save keeps the tokens from the earlier token save, and the stored id becomes
        // the profile's 7 instead of the token's 1.
        assertEquals(List.of("7", "a1", "r1", "星野", "每季", "L"), stored(m));

        // Going offline first shows that a refresh save turns the online flag back on.
        m.setUserOnline(false);
        m.saveRefreshToken(json("{access_token:'a2',refresh_token:'r2'}", BangRefreshToken.class));
        assertTrue(m.getUserOnline());
        // Only the two tokens change; id, nickname, sign and avatar survive the refresh.
        assertEquals(List.of("7", "a2", "r2", "星野", "每季", "L"), stored(m));

        m.logout();
        assertFalse(m.getUserOnline());
        // After logout each field reads as an empty string, not null.
        assertEquals(List.of("", "", "", "", "", ""), stored(m));
        assertTrue(AppConfigManager.onlyWhenWiFiOnLoadPic());
    }

    /**
     * Reads the six stored fields in a fixed order so that each step can be checked as one list.
     */
    private static List<String> stored(BgmManager m) {
        return List.of(m.getBangUserID(), m.getBangUserToken(), m.getBangRefreshToken(),
                m.getBangUserNickname(), m.getBangUserSign(), m.getBangUserAvatarUrl());
    }
}
