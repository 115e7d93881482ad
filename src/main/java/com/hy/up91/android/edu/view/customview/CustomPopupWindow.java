/*
 * A vertical bubble view that inflates a layout holding a name label, an ability label and a
 * bottom arrow image, and serves as popup content. Callers set both texts, measure the view, read
 * the arrow's measured width, then shift the arrow with a left margin so it lines up under the
 * target.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ScreenUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class CustomPopupWindow extends LinearLayout {
    private TextView knowledgeNameView;
    private TextView abilityPointView;
    private ImageView arrowView;

    private Context context;

    public CustomPopupWindow (Context context){
        super(context);
        this.context = context;

        getView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomPopupWindow (Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        getView();
    }

    /**
     * Layout params and orientation are set before inflating. Inflating with attachToRoot true
     * adds the layout as this view's child and returns this view, so the lookups search the new
     * children.
     */
    private void getView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_ability_point_pop, this, true);
        knowledgeNameView = (TextView) view.findViewById(R.id.tv_knowledge_name);
        abilityPointView = (TextView) view.findViewById(R.id.tv_ability_point);
        arrowView = (ImageView) view.findViewById(R.id.iv_bottom_arrow);

        // Both labels are limited to a third of the screen width
        knowledgeNameView.setMaxWidth(ScreenUtils.getScreenSize(context)[0] / 3);
        abilityPointView.setMaxWidth(ScreenUtils.getScreenSize(context)[0] / 3);
    }

    /**
     * The rate is formatted by AssistUtils.formatRate with 0 as its second argument, and the
     * result fills the ability_master format string.
     */
    public void setAbilityPoint(float abilityPoint) {
        String str = String.format(getResources().getString(R.string.ability_master),
                AssistUtils.formatRate(abilityPoint, 0));
        abilityPointView.setText(str);
    }

    /**
     * Returns 0 until this view has been measured, so call it after measure().
     */
    public int getBottomArrowWidth() {
        return arrowView.getMeasuredWidth();
    }

    public void setKnowledgeName(String knowledgeName) {
        knowledgeNameView.setText(knowledgeName);
    }

    /**
     * The cast needs the arrow's layout params to be RelativeLayout.LayoutParams, or it throws
     * ClassCastException. Only the left margin is set, and the top, right and bottom margins are
     * reset to 0.
     */
    public void setArrowPadding(int padding) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        params.setMargins(padding, 0, 0, 0);
        arrowView.setLayoutParams(params);
    }
}
