package com.up91.android.exercise.service.model;

import java.io.Serializable;

/**
 * 用于标示答题页面的指引显示
 * <p>MULTI_CHOICE 普通单选题、多选题指引</p>
 * <p>GROUP 组合体指引</p>
 */
public enum GuideType implements Serializable {
    /**
     * Java serializes enum constants by name, so renaming one breaks stored values.
     */
    MULTI_CHOICE, GROUP, GROUP_POINT
}
