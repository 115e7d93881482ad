/*
 * Finds the exercise flag array for the current course and turns it into a practice mode. Lookups
 * key first by AppConfig.packageIdText and then by the current course id as a string. It tries a
 * JSON map stored in preferences under "exercise_config" before the session's course cache. Both
 * maps are kept in static fields once loaded, so later changes to either source are not seen while
 * those fields stay set. An empty array means that no configuration matched.
 */
package com.hy.up91.android.edu.view;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.util.SpUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ExerciseConfig {
    private static Map<String, Map<String, int[]>> onlineConfig;
    private static Map<String, Map<String, int[]>> fallbackConfig;

    public ExerciseConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 读取当前课程的刷题配置，先取在线配置，再取课程缓存
     */
    public static int[] getExerciseFlags() {
        // This empty array is the not-found result that every caller below tests with length.
        int[] configs = new int[0];
        Map<String, int[]> courseConfig = null;
        String currentCourseId = String.valueOf(AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        // Preferences are parsed only while no online map is cached; a failed or empty parse
        // leaves it null, so the next call tries again.
        if (onlineConfig == null) {
            String configData = SpUtil.getString("exercise_config"); //在线配置
            if (!TextUtils.isEmpty(configData)) {
                Gson gson = new Gson();
                try {
                    if (onlineConfig == null) {
                        onlineConfig = gson.fromJson(configData, new TypeToken<HashMap<String, HashMap<String, int[]>>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }
                        }.getType());
                    }
                    Log.d(ExerciseConfig.class.getSimpleName(), "currentCourseId = " + currentCourseId + "--courseConfig = " + String.valueOf(courseConfig));
                } catch (Exception e) {
                    Log.d(ExerciseConfig.class.getSimpleName(), "read online config error");
                }
            }
        }

        if (onlineConfig != null && onlineConfig.containsKey(AppConfig.packageIdText)) {
            courseConfig = onlineConfig.get(String.valueOf(AppConfig.packageIdText));
            // An online entry for the package that lacks this course falls through to the cache
            // instead of returning empty.
            if (courseConfig != null && courseConfig.containsKey(currentCourseId)) {
                return courseConfig.get(currentCourseId);
            }
        }

        // The cache result is kept once non-null; a null result is fetched again on the next call.
        if (fallbackConfig == null)
            fallbackConfig = AssistSession.getInstance().getCourseCache();
        // If the cache lacks the package key, courseConfig keeps the online package map, which was
        // already found not to hold this course, so the check below fails again and the empty
        // array is returned.
        if (fallbackConfig != null && fallbackConfig.containsKey(AppConfig.packageIdText))
            courseConfig = fallbackConfig.get(String.valueOf(AppConfig.packageIdText));
        // parse config from course cache
        if (courseConfig != null && courseConfig.containsKey(currentCourseId))
            return courseConfig.get(currentCourseId);

        return configs;
    }

    /**
     * 根据配置得出刷题模式，无可用模式时返回 -1
     */
    public static int getExerciseMode() {
        // Maps the flags to a mode: -1 none, 0 all three on, 4, 5 or 6 for a single flag, and 1, 2
        // or 3 for pairs. A non-empty array must have at least six entries, since indices 1, 2, 3
        // and 5 are read, or ArrayIndexOutOfBoundsException is thrown.
        int currentMode = 0;
        int[] configs = getExerciseFlags();

        if (configs.length == 0)
            return -1;

        // configs[1] 为 1 时只看 configs[5]
        if (configs[1] == 1) {
            // Indices 2 and 3 are ignored on this path; for example, {0,1,1,1,0,0} still gives -1.
            currentMode = configs[5] == 1 ? 6 : -1;
        } else {
            int[] modes = {configs[2], configs[3], configs[5]};
            int sumMode = 0;
            for (int i = 0; i < modes.length; i++) {
                sumMode += modes[i];
            }
            // The sum counts enabled flags only when each holds 0 or 1; other values give other
            // sums.
            if (sumMode == 0) {
                return -1;
            } else if (sumMode == 3) { // 3种模式都打开。普通顺序
                currentMode = 0;
            } else if (sumMode == 1) { // 强度,重要性,快度中只打开一种。那么就是该种类型模式
                // Example: {0,0,1} sums to 1 and gives 6, and {1,0,0} gives 4.
                currentMode = modes[0] == 1 ? 4 :
                        (modes[1] == 1 ? 5 : 6);
            } else { // 两种模式打开时的混合顺序
                // Pairs map as follows: flags 2 and 3 give 1, flags 2 and 5 give 3, and flags 3
                // and 5 give 2. For example, {0,1,1} sums to 2 and gives 2. Any other sum, such as
                // from a flag above 1, also lands here.
                currentMode = modes[0] == 1 ? (modes[1] == 1 ?
                        1 : 3) :
                        2;
            }
        }

        return currentMode;
    }

    /**
     * With no configuration this is false rather than a default; each call repeats the full lookup
     * in getExerciseFlags.
     */
    public static boolean isBasicMode() {
        int[] configs = getExerciseFlags();
        return configs.length > 0 ? configs[1] == 0 : false;
    }

    /**
     * Reads only configs[5], the same flag that chooses between 6 and -1 in getExerciseMode when
     * configs[1] is 1.
     */
    public static boolean isAdvancedMode() {
        int[] configs = getExerciseFlags();
        return configs.length > 0 ? configs[5] == 1 : false;
    }
}
