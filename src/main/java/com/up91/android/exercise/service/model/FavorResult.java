/*
 * Maps a numeric favorite-operation result code to the message shown for it; the private
 * constructor leaves the class as constants plus one static lookup.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

public class FavorResult implements Serializable {
    private FavorResult() {
    }

    public static final int FAVOR_RESULT_NO_FAVOR = -1;
    public static final int FAVOR_RESULT_DEFINED_FAVOR = 1;
    public static final int FAVOR_RESULT_NONE = -2;

    public static final String STR_NO_FAVOR = "已取消收藏";
    public static final String STR_FAVOR = "收藏成功";


    /**
     * Returns STR_FAVOR for 1 and STR_NO_FAVOR for -1; FAVOR_RESULT_NONE (-2) or any other value
     * falls through the switch and yields null.
     */
    public static String getFavorResultText(int favorType) {
        String resultText = null;
        switch (favorType) {
            case FAVOR_RESULT_DEFINED_FAVOR:
                resultText = STR_FAVOR;
                break;
            case FAVOR_RESULT_NO_FAVOR:
                resultText = STR_NO_FAVOR;
                break;
        }
        return resultText;
    }
}
