package com.nd.android.lesson.course.helper;

import java.util.List;

/**
 * The other place of {@link com.nd.android.lesson.course.setting.ExamSettings}.
 */
public final class ExamSettings {

    private ExamSettings() {
    }

    public static String[] getExamTypes() {
        return com.nd.android.lesson.course.setting.ExamSettings.getExamTypes();
    }

    public static void setExamTypes(List<String> types) {
        com.nd.android.lesson.course.setting.ExamSettings.setExamTypes(types);
    }

    public static void setExamTypeIndex(int index) {
        com.nd.android.lesson.course.setting.ExamSettings.setExamTypeIndex(index);
    }
}
