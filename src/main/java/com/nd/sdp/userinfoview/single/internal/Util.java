/*
 * Helpers for the single user-info view: icon size in pixels, the narrowest width a text label may
 * shrink to, grouping of DBUserInfo records into per-key lists, and a comma-joined string of view
 * ids. In sortAndQueue, records are sorted by component key, uid and extra-params string, equal
 * records are gathered into one list each, then every list is ordered by getOrder().
 */
package com.nd.sdp.userinfoview.single.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;

import com.nd.ent.DisplayUtil;
import com.nd.ent.TextUtil;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Util {
    private Util() {
    }

    /**
     * Halves the info's icon size before converting from dp to pixels, so an icon size of 48 gives
     * the pixel count of 24dp.
     */
    public static int getIconSize(Context paCtx, DBUserInfo paUserInfo) {
        return DisplayUtil.dpToPx(paCtx, paUserInfo.getIconSize() / 2);
    }

    /**
     * Measures the first character plus "...", so "Alice" is measured as "A..."; a null info or
     * empty text gives 0.
     */
    public static float getTextMinWidth(TextPaint paPaint, DBUserInfo paUserInfo) {
        return (paUserInfo == null || TextUtils.isEmpty(paUserInfo.getText())) ?
                0 :
                paPaint.measureText(paUserInfo.getText().substring(0, 1) + "...");
    }

    @NonNull
    public static List<List<DBUserInfo>> sortAndQueue(List<DBUserInfo> paInfoKeyList) {
        List<List<DBUserInfo>> ret = new ArrayList<>();
        if (paInfoKeyList == null) {
            return ret;
        }

        sort(paInfoKeyList);

        for (DBUserInfo info : paInfoKeyList) {
            List<DBUserInfo> list = null;
            for (List<DBUserInfo> item : ret) {
                if (same(info, item.get(0))) {
                    list = item;
                    break;
                }
            }
            if (list == null) {
                list = new ArrayList<>();
                ret.add(list);
            }
            list.add(info);
        }

        sortByOrder(ret);
        return ret;
    }

    /**
     * Keys are component, then ascending uid, then extra-params string, the same fields same()
     * tests, so records of one group end up adjacent.
     */
    private static void sort(List<DBUserInfo> paInfoKeyList) {
        Collections.sort(paInfoKeyList, new Comparator<DBUserInfo>() {
            @Override
            public int compare(DBUserInfo paO1, DBUserInfo paO2) {
                String cmp1 = paO1.getComponentKey();
                String cmp2 = paO2.getComponentKey();
                if (TextUtil.equalsText(cmp1, cmp2)) {
                    long uid1 = paO1.getUid();
                    long uid2 = paO2.getUid();
                    return uid1 == uid2
                            ? paO1.getExtParamsString().compareTo(paO2.getExtParamsString())
                            : (uid1 > uid2 ? 1 : -1);
                } else {
                    return cmp1.compareTo(cmp2);
                }
            }
        });
    }


    private static void sortByOrder(List<List<DBUserInfo>> ret) {
        for (List<DBUserInfo> item : ret) {
            Collections.sort(item, new Comparator<DBUserInfo>() {
                @Override
                public int compare(DBUserInfo paO1, DBUserInfo paO2) {
                    return paO1.getOrder() - paO2.getOrder();
                }
            });
        }
    }

    private static boolean same(DBUserInfo p1, DBUserInfo p2) {
        return TextUtil.equalsText(p1.getComponentKey(), p2.getComponentKey())
                && p1.getUid() == p2.getUid()
                && TextUtil.equalsText(p1.getExtParamsString(), p2.getExtParamsString());
    }

    /**
     * 返回字符串表示的id链接
     */
    public static String getViewIdString(Collection<? extends UserInfoView> paViewList) {
        // Views with ids 3 and 7 give "3,7"; a null or empty collection gives "".
        String ret = "";
        if (paViewList != null) {
            for (Iterator<? extends UserInfoView> it = paViewList.iterator(); it.hasNext(); ) {
                ret += it.next().getView().getId();
                if (it.hasNext()) {
                    ret += ",";
                }
            }
        }
        return ret;
    }
}
