package com.nd.sdp.android.common.res.partialSkin.base;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * 使用局部皮肤的 Fragment 基类，资源随所在的 {@link BasePartialSkinActivity}
 */
public class BasePartialSkinFragment extends CommonBaseFragment {
}
