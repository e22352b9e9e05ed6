/*
 * Static helpers that turn stored subject data into display text. They split delimited staff and
 * cast strings, map type codes and collection states to localized strings, and handle small list
 * and number checks. The staff and cast parsers read one layout: '||' separates entries, '%&'
 * separates the parts of an entry, and '%%' separates a name from what follows it.
 * getBangTypeStatusDes reads resources through the application instance, while getBangTypeStr uses
 * the Context it is given.
 */
package com.mirotec.anime.nendaiki.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.RFApp;
import com.mirotec.anime.nendaiki.data.BangCollectionStatusType;
import com.mirotec.anime.nendaiki.data.BangDataType;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utils of string display formatter or info parsing
 */
public class InfoUtils {

    /**
     * Only get the STAFF name
     */
    public static String parseStaffName(String staffsData) {
        // Null or empty input returns "" before splitting. For "A%%a%&B||C" the entries are
        // "A%%a%&B" and "C"; each keeps the text before its first '%&' and then before its first
        // '%%', giving "A, C, ", which the trim below turns into "A, C".
        if (TextUtils.isEmpty(staffsData)) return "";
        String[] staffArr = staffsData.split("\\|\\|");
        String staffName = "";
        for (String temp : staffArr) {
            staffName += temp.split("%&")[0].split("%%")[0];
            staffName += ", ";
        }
        // Every entry added a trailing ", ", so the last two characters are dropped.
        staffName = staffName.substring(0, staffName.length() - 2);
        return staffName;
    }

    /**
     * 格式是"A%%a"%&"B%%b"||"C%%c"%&"D%%d"
     *
     * @return 在db中cast_name的格式
     */
    public static String getCastNameInDbFormat(String castStr) {
        // Only entries that contain '%&' contribute; others are skipped, so the result can be "".
        // Each contributing entry adds the second part up to its first '%%', then the whole entry,
        // then a comma, with nothing between the first two. For example, "A%%a%&B%%b" yields
        // "BA%%a%&B%%b,".
        if (TextUtils.isEmpty(castStr)) return "";
        StringBuilder nameStr = new StringBuilder();
        for (String oneCast : castStr.split("\\|\\|")) {
            String[] threeElem = oneCast.split("%&");
            if (threeElem.length > 1) {
                String oneName = threeElem[1].split("%%")[0]; // 取出浓缩的cn
                        /*
                         * 存成短的简短的cn (原始cast)
                         */
                nameStr.append(oneName);
                nameStr.append(oneCast);
                nameStr.append(",");
            }
        }
        return nameStr.toString();
    }

    /**
     * 正则匹配判断是否为数字
     */
    public static boolean isNumeric(String str) {
        // Because of '*', the empty string matches and counts as numeric. Signs, spaces and
        // decimal points make it fail. matches() needs the whole string to be digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * ["a","b"] 转成 "a b "
     */
    public static String strListToStr(List<String> tags) {
        // An empty list gives "". A null element is appended as the text "null".
        StringBuilder strBuilder = new StringBuilder();
        for (String d : tags) {
            strBuilder.append(d);
            strBuilder.append(" ");
        }
        return strBuilder.toString();
    }

    /**
     * 番组整型数据
     *
     * @return 番组种类的展示, 如 书、动画、游戏、现实...
     */
    public static String getBangTypeStr(int typeInt, Context context) {
        // Any code that matches none of the five BangDataType codes yields an empty string.
        if (typeInt == BangDataType.Anime.getTypeCode()) {
            return context.getResources().getString(R.string.type_anime);
        } else if (typeInt == BangDataType.BOOK.getTypeCode()) {
            return context.getResources().getString(R.string.type_book);
        } else if (typeInt == BangDataType.Game.getTypeCode()) {
            return context.getResources().getString(R.string.type_game);
        } else if (typeInt == BangDataType.Music.getTypeCode()) {
            return context.getResources().getString(R.string.type_music);
        } else if (typeInt == BangDataType.Real.getTypeCode()) {
            return context.getResources().getString(R.string.type_real);
        } else {
            return "";
        }
    }

    /**
     * 记录 某种收藏状态的描述
     *
     * @param status 状态值
     * @param type   类型值
     * @return 状态描述
     */
    public static String getBangTypeStatusDes(BangCollectionStatusType status, BangDataType type) {
        Context context = RFApp.getInstance();
        // Switching on a null status throws NullPointerException. Only DO, COLLECT and WISH depend
        // on type; Anime and Real share the watching wording, and types not listed give "".
        switch (status) {
            case DO:
                switch (type) {
                    case BOOK:
                        return context.getString(R.string.c_item_reading);
                    case Anime:
                    case Real:
                        return context.getString(R.string.c_item_watching);
                    case Music:
                        return context.getString(R.string.c_item_listening);
                    case Game:
                        return context.getString(R.string.c_item_playing);
                    default:
                        return "";
                }
            case COLLECT:
                switch (type) {
                    case BOOK:
                        return context.getString(R.string.c_item_read);
                    case Anime:
                    case Real:
                        return context.getString(R.string.c_item_watched);
                    case Music:
                        return context.getString(R.string.c_item_listened);
                    case Game:
                        return context.getString(R.string.c_item_played);
                    default:
                        return "";
                }
            case WISH:
                switch (type) {
                    case BOOK:
                        return context.getString(R.string.c_item_want_to_read);
                    case Anime:
                    case Real:
                        return context.getString(R.string.c_item_want_to_watch);
                    case Music:
                        return context.getString(R.string.c_item_want_to_listen);
                    case Game:
                        return context.getString(R.string.c_item_want_to_play);
                    default:
                        return "";
                }
            // ON_HOLD and DROPPED ignore type and use one wording for all kinds.
            case ON_HOLD:
                return context.getString(R.string.c_item_on_hold);
            case DROPPED:
                return context.getString(R.string.c_item_dropped);
            default:
                return "";
        }
    }

    /**
     * 剔除空内容
     */
    @NonNull
    public static List<String> stripTagList(List<String> input) {
        // Returns a new list and leaves the input unchanged. Null, empty and single-space entries
        // are dropped, but strings of two or more spaces are kept.
        List<String> res = new LinkedList<>();
        for (String elem : input) {
            if (TextUtils.isEmpty(elem)) continue;
            if (" ".equals(elem)) continue;
            res.add(elem);
        }
        return res;
    }

    /**
     * 适配判断
     */
    public static boolean LLAndLater() {
        // True on API level 21 and above.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }
}
