/*
 * Shows one image taken from an element's src attribute as a square ImageView that crops to fill.
 * When the view is attached to a window, the optional ImageUrlGetter from Config can supply a
 * placeholder resource and rewrite the URL for a width estimated from the column count. The image
 * is then loaded through the Universal Image Loader singleton with memory and disk caching. A
 * click forwards data-href to the configured OnSpanClick.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.nodes.Element;

public class SquareImageElement extends ImageView implements View.OnClickListener {
    protected String src;
    private final String href;
    /**
     * Number of six-part grid columns the image spans; it only sizes the width requested from
     * ImageUrlGetter.
     */
    private final int columns;
    private int position;
    public SquareImageElement(Context context, Element element,int columns) {
        super(context);
        this.columns=columns;
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setScaleType(ScaleType.CENTER_CROP);
        src = element.attr("src");
        if(!TextUtils.isEmpty(Utils.unescapeXml(element.attr("data-href")))){
            setOnClickListener(this);
        }
        this.href=element.attr("data-href");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImageUrlGetter imageUrlGetter=Config.getConfig(this).getImageUrlGetter();
        int defaultImg = 0;
        if(imageUrlGetter!=null){
            defaultImg = imageUrlGetter.getDefaultImg(src);
            // Width requested is screenWidth / 6 * columns; a 1080px screen with 2 columns asks
            // for 360px.
            src=imageUrlGetter.getImageUrl(src, Utils.colNotExactlyWidth(getContext(), columns));
        }

        // A placeholder of 0 from the getter means none, so the Config default is used instead.
        int finalDefaultImg = defaultImg == 0 ? Config.getConfig(this).getDefaultImg() : defaultImg;
        loadImage(finalDefaultImg);
    }

    protected void loadImage(int defaultRes){
        // The same resource is shown while loading, on failure and for an empty URL.
        DisplayImageOptions build = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(defaultRes)
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .build();
        ImageLoader.getInstance().displayImage(src,this,build);
    }


    // Height follows width to keep the view square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // The constructor tested the unescaped attribute, but the raw attribute is checked and
        // passed on here.
        if(!TextUtils.isEmpty(href)){
            OnSpanClick onSpanClick = Config.getConfig(this).getOnSpanClick();
            if(onSpanClick!=null){
                onSpanClick.onClick(this.href);
            }
        }
    }

    public String getSrc(){
        return src;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
