/*
 * Text view that shows a user's display name. The name is not read from the record: setDbUserInfo
 * applies colour and font size, then passes this view to the injected name cache as an IName keyed
 * by getUid. The text arrives through setName. Detaching from the window removes this view from
 * that cache.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.name.IName;
import com.nd.sdp.userinfoview.single.internal.name.INameCache;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;

import javax.inject.Inject;

public final class ParticleName extends TSupper implements IName {

    @Inject
    INameCache mINameCache;

    ParticleName(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        // Injection happens in the constructor so that mINameCache is already set when
        // setDbUserInfo calls getName.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        Context context = getContext();
        int color = ParticleUtil.getColor(context, mInfo.getFgColor());
        float fontSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        mINameCache.getName(this);
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        float mw = maxWidth;
        float textWidth = Util.getTextMinWidth(getPaint(), mInfo);
        // Width is all or nothing. If the text plus horizontal padding does not fit, the view gets
        // width 0; otherwise it takes the whole maxWidth.
        if (mw < (textWidth + getPaddingRight() + getPaddingLeft())) {
            mw = 0f;
        }

        hasSetMaxWidth = true;
        measure(View.MeasureSpec.makeMeasureSpec((int) mw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mINameCache.removeIName(this);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getDbUserInfoType() {
        return "NAME";
    }

    @Override
    public long getUid() {
        return mInfo.getUid();
    }

    @Override
    public void setName(String name) {
        // An unchanged name causes no text update and no layout request.
        if (!TextUtil.equalsText(getText(), name)) {
            setText(name);
            requestLayout();
        }
    }
}
