/*
 * Base fragment that, once its activity is created, looks up a toolbar divider in the fragment's
 * view and takes its height from a skin dimension resource, as the activity base class does. Any
 * exception, including one from a null fragment view, is caught and ignored.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 换肤基类 <br/>
 */
public class CommonBaseFragment extends BaseFragment {

    public CommonBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据皮肤资源设置 toolbar 分割线的高度
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            View toolbarDivider = getView().findViewById(R.id.toolbar_divider);
            if (toolbarDivider != null) {
                ViewGroup.LayoutParams layoutParams = toolbarDivider.getLayoutParams();
                // Unlike the activity base class, the skin context here comes from the hosting
                // activity's skin rather than from the global SkinManager.
                int dividerHeight = getActivitySkin().getSkinContext()
                        .getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dividerHeight
                    );
                }
                layoutParams.height = dividerHeight;
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
