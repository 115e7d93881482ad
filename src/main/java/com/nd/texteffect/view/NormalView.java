/*
 * A plain centred TextView that shows the effect text on a light grey background, with no
 * animation. It carries the EffectView contract so it can be used wherever an effect view is
 * expected. Its start, stop and listener methods do nothing, so it never reports an end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.EffectEndListener;
import com.nd.texteffect.base.EffectView;
import com.nd.texteffect.bean.EffectType;

public class NormalView extends TextView implements EffectView {
    
    private String effectText;
    
    public NormalView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public NormalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public NormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(getContext().getResources().getColor(R.color.texteffect_normal_text_color));
        setBackgroundResource(R.color.texteffect_normal_bg);// 淡灰色背景
        // The padding is raw pixels, not dp, so on screen it shrinks as density rises.
        setPadding(40, 40, 40, 40);
    }
    
    /**
     * Nothing to animate; callers waiting for an end event from this view will not receive one.
     */
    @Override
    public void startAnimation() {
        
    }
    
    @Override
    public void stopAnimation() {
        return;
    }
    
    @Override
    public EffectType getEffectType() {
        return EffectType.NORMAL;
    }
    
    @Override
    public String getEffectText() {
        return effectText;
    }
    
    /**
     * The listener is ignored, matching the empty animation methods.
     */
    @Override
    public void setAnimatorListener(EffectEndListener listener) {
        
    }
    
    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text falls back to the default string for this effect.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_normal);
        }
        if (!text.equals(effectText)) {// 如果和现在的内容不一样才set
            this.effectText = text;
            // Decodes emoticon codes into images the size of the text, then shows the result.
            CharSequence cs = EmotionManager.getInstance().decode(effectText, (int) getTextSize(), (int) getTextSize());
            setText(cs);
        }
    }
    
}
