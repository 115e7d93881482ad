/*
 * Text view that shows a small icon beside coloured text on a rounded background. setDbUserInfo
 * applies the full look, and setMaxWidth then fits the view to the given space by hiding it,
 * cutting it down to the icon, or keeping it whole. setDbUserInfo sets the text, background and
 * paddings again, so a view cut down to its icon gets its text back when the next record is set.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nd.ent.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;

final class ParticleIconText extends TSupper {

    ParticleIconText(final Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(final DBUserInfo info) {
        super.setDbUserInfo(info);

        int paddingRight = DisplayUtil.dimenToPx(getContext(), R.dimen.uivcs_icon_text_padding_right);
        setPadding(0, 0, paddingRight, 0);

        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(DisplayUtil.dimenToPx(getContext(), R.dimen.uivcs_icon_text_padding));

        final Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // The icon becomes the left compound drawable, sized to Util.getIconSize in both width and
        // height.
        ParticleUtil.loadIcon(mInfo.getDentryId(), this, Util.getIconSize(getContext(), mInfo));
        int bg = ParticleUtil.getColor(context, mInfo.getBgColor());
        int fg = ParticleUtil.getColor(context, mInfo.getFgColor());
        float textSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());

        setText(mInfo.getText());
        setTextColor(fg);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The corner radius is 100dp, for example 300px at density 3.
        setBackgroundDrawable(ParticleUtil.getRoundBg(density * 100f, bg));
    }

    private void initOnlyIcon() {
        setText("");
        setBackgroundDrawable(null);
        setPadding(0, 0, 0, 0);
        setCompoundDrawablePadding(0);

    }

    @Override
    public void setMaxWidth(final float maxWidth) {
        float mw = maxWidth;
        int textWidth = (int) Util.getTextMinWidth(getPaint(), mInfo);
        int iconSize = Util.getIconSize(getContext(), mInfo);
        // Too narrow for the icon: hide; too narrow for icon and text: show only the icon
        if (mw < iconSize) {
            mw = 0f;
        } else if (mw < (textWidth + iconSize + getPaddingRight() + getPaddingLeft() + getCompoundDrawablePadding())) {
            mw = iconSize;
            initOnlyIcon();
        }

        hasSetMaxWidth = true;
        // Measures at exactly the chosen width while keeping the current measured height.
        measure(View.MeasureSpec.makeMeasureSpec((int) mw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }

    @Override
    public String getDbUserInfoType() {
        return "ICON_TEXT";
    }
}
