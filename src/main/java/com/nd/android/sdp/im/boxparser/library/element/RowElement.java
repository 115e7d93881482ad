/*
 * Builds one horizontal row view from a parsed HTML element, laid out full width with children
 * centred vertically. The constructor reads the element's data-href and inline style once,
 * applying the background colour and padding. Falls back to 5dp padding on each side when no
 * usable padding is given. render() then turns each child element into a view through ViewFactory,
 * adds it, and renders any child that is itself Loadable, so nested rows build recursively. A
 * click hands the raw data-href to the OnSpanClick held by the Config that Config.getConfig
 * returns for this view.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.HashMap;

public class RowElement extends LinearLayout implements View.OnClickListener,Loadable{

    private final Element element;
    private final Context context;

    public RowElement(Context context, Element element) {
        super(context);
        this.context=context;
        this.element = element;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // dp2px adds 0.5 before the int cast, so 5dp at density 1.5 gives 8px; these values are
        // only used when no valid padding style is applied.
        int paddingLeft = (int) Utils.dp2px(getContext(),5);
        int paddingTop = (int) Utils.dp2px(getContext(),5)   ;
        setLayoutParams(layoutParams);
        // The unescaped value only decides whether the row is clickable; onClick passes the raw
        // attribute, not this unescaped copy.
        String escapeXml= Utils.unescapeXml(this.element.attr("data-href"));
        if(!TextUtils.isEmpty(escapeXml)){
            setOnClickListener(this);
        }

        HashMap<String, String> styles = Utils.getStyles(element);
        if(styles.containsKey("background-color")){
            String bgColor=styles.get("background-color");
            if(!TextUtils.isEmpty(bgColor)){
                    // A colour string that Color.parseColor does not recognise makes it throw
                    // IllegalArgumentException, which is not caught here.
                    setBackgroundColor(Color.parseColor(bgColor));
            }
        }

        boolean applyPadding=false;
        //支持Row  的Padding 样式
        if (styles.containsKey("padding")) {
            // The padding value is comma separated in top,right,bottom,left order, and setPadding
            // takes left,top,right,bottom, hence the index order below: "2,4,6,8" gives left 8dp,
            // top 2dp, right 4dp, bottom 6dp. getStyles does not trim, so "2, 4,6,8" fails
            // parseInt and the default padding is used.
            String[] paddings=styles.get("padding").split(",");
            if(paddings.length==4){
                try {
                   setPadding((int)Utils.dp2px(context,Integer.parseInt(paddings[3]))
                           ,(int)Utils.dp2px(context,Integer.parseInt(paddings[0]))
                           ,(int)Utils.dp2px(context,Integer.parseInt(paddings[1]))
                           ,(int)Utils.dp2px(context,Integer.parseInt(paddings[2])));
                    // Reached only if all four numbers parse, because setPadding runs after its
                    // arguments are evaluated; any failure leaves the flag false so the default
                    // padding below applies.
                    applyPadding = true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        if(!applyPadding){
            setPadding(paddingLeft,paddingTop,paddingLeft,paddingTop);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void render() {
        Config config = Config.getConfig(this);
        Elements children = element.children();
        for(Element e:children){
            View element=null;
            try {
                // A child whose class ViewFactory does not recognise throws ParseException and is
                // skipped, so the remaining children still render.
                element = ViewFactory.createView(context,e,config);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            if(element!=null){
                addView(element);
                if(element instanceof Loadable){
                    ((Loadable)element).render();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        OnSpanClick onSpanClick = Config.getConfig(this).getOnSpanClick();
        if(onSpanClick!=null){
            onSpanClick.onClick(element.attr("data-href"));
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Outside auto-width mode the children's layout weights are measured against a total of 6.
        if(!Config.getConfigable(this).isAutoWidth()){
            setWeightSum(6f);
        }
    }
}
