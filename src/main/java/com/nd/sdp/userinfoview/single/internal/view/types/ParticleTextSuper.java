/*
 * Base for plain text entries. The final setDbUserInfo sets text, colours, font size and padding,
 * so subclasses choose only the background drawable, through getBackground. setMaxWidth either
 * grants the whole width or collapses the view to 0 when the text and its horizontal padding do
 * not fit.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nd.ent.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;

abstract class ParticleTextSuper extends TSupper {

    ParticleTextSuper(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);

        Context context = getContext();

        // Null or empty text is shown as an empty string.
        String text = TextUtils.isEmpty(mInfo.getText()) ? "" : mInfo.getText();

        int bg = ParticleUtil.getColor(context, mInfo.getBgColor());
        int fg = ParticleUtil.getColor(context, mInfo.getFgColor());
        float size = ParticleUtil.getFontSize(context, mInfo.getFontSize());

        setText(text);
        setTextColor(fg);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setBackgroundDrawable(getBackground(bg));

        // A colour of 0, which getColor returns for an empty colour name, gets no padding. Any
        // other colour gets horizontal padding from a dimension resource and vertical padding of a
        // fifth of the font size, for example 8px for a 40px font.
        if (bg == 0) {
            setPadding(0, 0, 0, 0);
            setIncludeFontPadding(false);
        } else {
            int paddingHorizontal = DisplayUtil.dimenToPx(context, R.dimen.uivcs_text_horizontally_padding);
            int paddingVertical = (int) (size * 0.2);
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            setIncludeFontPadding(false);
        }

        // Text size and padding change the view's size, so a new layout is requested after they
        // are applied.
        requestLayout();
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        float mw = maxWidth;
        float textWidth = Util.getTextMinWidth(getPaint(), mInfo);
        if (mw < (textWidth + getPaddingRight() + getPaddingLeft())) {
            mw = 0f;
        }

        hasSetMaxWidth = true;
        measure(View.MeasureSpec.makeMeasureSpec((int) mw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }

    @NonNull
    abstract Drawable getBackground(int bg);

    @Override
    public String getDbUserInfoType() {
        return "TEXT";
    }
}
