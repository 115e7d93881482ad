/*
 * ViewPager subclass that adds only the two standard constructors, so it can be created in code or
 * from layout XML.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 第三方登录入口的分页
 */
public class ThirdLoginViewPager extends ViewPager {

    public ThirdLoginViewPager(Context context) {
        super(context);
    }

    public ThirdLoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
