/*
 * A static wrapper that forwards each call unchanged to the exam settings stored by the setting
 * package.
 */
package com.nd.android.lesson.course.helper;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * The other place of {@link com.nd.android.lesson.course.setting.ExamSettings}.
 */
public final class ExamSettings {

    private ExamSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String[] getExamTypes() {
        return com.nd.android.lesson.course.setting.ExamSettings.getExamTypes();
    }

    public static void setExamTypes(List<String> types) {
        com.nd.android.lesson.course.setting.ExamSettings.setExamTypes(types);
    }

    /**
     * The exam type index is stored as the area index, so getAreaIndex in the setting class
     * returns it.
     */
    public static void setExamTypeIndex(int index) {
        com.nd.android.lesson.course.setting.ExamSettings.setExamTypeIndex(index);
    }
}
