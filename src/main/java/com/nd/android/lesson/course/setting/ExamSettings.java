package com.nd.android.lesson.course.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The course list filter, kept on the device: the exam types of the special (from the server),
 * the chosen exam type ("area"), live type and order. The exam type code is what the course
 * search sends; live and order go as their index.
 */
public final class ExamSettings {

    public static final String[] liveItems = {"全部课程", "直播课", "录播课"};
    public static final String[] orderItems = {"综合排序", "最新上架", "最多人学"};

    private static final String PREFS = "lesson_exam_settings";
    private static final String KEY_TYPES = "exam_types";
    private static final String KEY_AREA = "area_index";
    private static final String KEY_LIVE = "live_index";
    private static final String KEY_ORDER = "order_index";
    private static final String SEPARATOR = "\n";

    private ExamSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The exam types, or null when none have been fetched yet. */
    public static String[] getExamTypes() {
        String joined = prefs().getString(KEY_TYPES, null);
        return TextUtils.isEmpty(joined) ? null : joined.split(SEPARATOR);
    }

    public static void setExamTypes(List<String> types) {
        prefs().edit().putString(KEY_TYPES, types == null || types.isEmpty() ? null : TextUtils.join(SEPARATOR, types)).apply();
    }

    public static String[] areaItems() {
        String[] types = getExamTypes();
        return types == null ? new String[0] : types;
    }

    public static String getAreaCode(int areaIndex) {
        String[] types = areaItems();
        return areaIndex >= 0 && areaIndex < types.length ? types[areaIndex] : "";
    }

    public static String getExamTypeName() {
        return getAreaCode(getAreaIndex());
    }

    public static void setExamTypeIndex(int index) {
        setAreaIndex(index);
    }

    public static int getAreaIndex() {
        return prefs().getInt(KEY_AREA, 0);
    }

    public static void setAreaIndex(int index) {
        prefs().edit().putInt(KEY_AREA, index).apply();
    }

    public static int getLiveIndex() {
        return prefs().getInt(KEY_LIVE, 0);
    }

    public static void setLiveIndex(int index) {
        prefs().edit().putInt(KEY_LIVE, index).apply();
    }

    public static int getOrderIndex() {
        return prefs().getInt(KEY_ORDER, 0);
    }

    public static void setOrderIndex(int index) {
        prefs().edit().putInt(KEY_ORDER, index).apply();
    }

    /** True when the given choice differs from the stored one. */
    public static boolean isChanged(int areaIndex, int liveIndex, int orderIndex) {
        return areaIndex != getAreaIndex() || liveIndex != getLiveIndex() || orderIndex != getOrderIndex();
    }
}
