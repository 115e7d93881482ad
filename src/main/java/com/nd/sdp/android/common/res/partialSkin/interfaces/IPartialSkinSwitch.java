package com.nd.sdp.android.common.res.partialSkin.interfaces;

/**
 * 局部换肤开关
 */
public interface IPartialSkinSwitch {

    /** 是否允许使用局部皮肤 */
    boolean isAllowedSkin();
}
