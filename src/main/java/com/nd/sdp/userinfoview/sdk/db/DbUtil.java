/*
 * Turns the current row of a user-info cursor into a DBUserInfo, and builds the per-language,
 * per-user table name those rows are stored in. getDBUserInfo reads only the row the cursor
 * already points at, so the caller must position it first. component and uid are not read from
 * columns but passed in by the caller. getCurrentTableName asks the shared component for the
 * current user ID on every call.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.Locale;

final class DbUtil {

    private DbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All fifteen column indexes are resolved by name first, so a query that lacks any one of them
     * throws IllegalArgumentException before any value is read.
     */
    static DBUserInfo getDBUserInfo(String component, long uid, Cursor cursor) {
        int typeIndex = cursor.getColumnIndexOrThrow("type");
        int mangoIdIndex = cursor.getColumnIndexOrThrow("mango_id");
        int errorCodeIndex = cursor.getColumnIndexOrThrow("error_code");
        int orderIndex = cursor.getColumnIndexOrThrow("_order");
        int textIndex = cursor.getColumnIndexOrThrow("_text");
        int dentryIdIndex = cursor.getColumnIndexOrThrow("dentry_id");
        int fontSizeIndex = cursor.getColumnIndexOrThrow("font_size");
        int iconSizeIndex = cursor.getColumnIndexOrThrow("icon_size");
        int fgColorIndex = cursor.getColumnIndexOrThrow("fg_color");
        int bgColorIndex = cursor.getColumnIndexOrThrow("bg_color");
        int maskIndex = cursor.getColumnIndexOrThrow("mask");
        int monoIndex = cursor.getColumnIndexOrThrow("mono");
        int autoIndex = cursor.getColumnIndexOrThrow("auto");
        int updateTimeIndex = cursor.getColumnIndexOrThrow("update_time");
        int extParamsIndex = cursor.getColumnIndexOrThrow("ext_params");

        String mangoId = cursor.getString(mangoIdIndex);
        int errorCode = cursor.getInt(errorCodeIndex);
        int order = cursor.getInt(orderIndex);
        String type = cursor.getString(typeIndex);

        String text = cursor.getString(textIndex);
        String dentryId = cursor.getString(dentryIdIndex);
        String fontSize = cursor.getString(fontSizeIndex);
        int iconSize = cursor.getInt(iconSizeIndex);
        String fgColor = cursor.getString(fgColorIndex);
        String bgColor = cursor.getString(bgColorIndex);
        String mask = cursor.getString(maskIndex);
        // Only the integer 1 becomes true; 0, 2 or any other stored value reads as false.
        boolean mono = getSqliteBoolean(cursor.getInt(monoIndex));
        boolean auto = getSqliteBoolean(cursor.getInt(autoIndex));
        long updateTime = cursor.getLong(updateTimeIndex);
        String extParams = cursor.getString(extParamsIndex);

        // The argument order must match DBUserInfo's constructor: the row's mangoId, errorCode and
        // order come first, then the caller's component and uid, then type. Neighbours of the same
        // type swapped here would still compile.
        return new DBUserInfo(mangoId, errorCode, order, component, uid, type, text, dentryId
                , fontSize, iconSize, fgColor, bgColor, mask, mono, auto, updateTime, extParams);
    }

    /**
     * 判断boolean变量
     *
     * @param value 值
     * @return 值为 1 -> true; 值为 0 -> false
     */
    private static boolean getSqliteBoolean(int value) {
        return value == 1;
    }

    /**
     * 获得当前表名
     *
     * @return 当前表名
     */
    static String getCurrentTableName() {
        // If the language were en and the uid 12345, the result is infos_en_12345. Locale.US keeps
        // the %d digits ASCII on any device locale. Because the uid is read at call time,
        // switching users switches the table.
        long currentUid = Dagger.instance.getSDKCmp().getCurrentUid();
        return String.format(Locale.US, "infos_%1$s_%2$d", UIVSUtil.getLanguage(), currentUid);
    }
}
