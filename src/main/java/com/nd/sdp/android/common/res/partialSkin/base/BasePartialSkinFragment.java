/*
 * Fragment base that adds no behaviour of its own to CommonBaseFragment. It only gives
 * partial-skin fragments a common parent type.
 */
package com.nd.sdp.android.common.res.partialSkin.base;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 使用局部皮肤的 Fragment 基类，资源随所在的 {@link BasePartialSkinActivity}
 */
public class BasePartialSkinFragment extends CommonBaseFragment {
    public BasePartialSkinFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
