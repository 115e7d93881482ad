/*
 * Turns a rich-text chat message, whose raw form is HTML, into a Spanned and shows it in two
 * passes. The first pass runs on the calling thread with solid red placeholders sized like the
 * final images. The second runs on an io thread with images loaded through ImageLoader and is
 * delivered on the main thread. getRichSpan does both conversions: it parses the HTML with Jsoup,
 * turns each img child into an image span plus a click span and other children into Html.fromHtml
 * text. mRawMsg is the shared input: setText stores it before each getRichSpan call, and cancel
 * clears it and drops the pending load.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.AppConfig;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.ImageFileUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ITextStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextSendStragedy;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifDrawableBuilder;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 富文本消息的展现接口
 *
 */
public class RichItemPresenter {
    /**
     * getRichSpan reads this field instead of taking a parameter, so it must hold the current
     * message before each call.
     */
    private String mRawMsg;//原始消息,如果绑定的另一消息的原始消息,可以不刷新
    Context mContext;
    /**
     * Receives both passes' text, supplies the current text when an image is tapped, and drives
     * GIF animation through its invalidate and schedule methods.
     */
    View mView;
    /**
     * The single pending image-loading pass; each setText call replaces it.
     */
    private Subscription mSubscription;
    /**
     * Chosen once in the constructor and used only to pick the link color.
     */
    private final ITextStragedy mTextStragedy;

    /**
     * Pixel limits read from dimension resources; getRichSpan clamps only the dominant side of
     * each image to them.
     */
    private int mMaxImgHeight;
    private int mMaxImgWidth;
    private int mMinImgHeight;
    private int mMinImgWidth;

    /**
     * Returns the drawable for an image URL at the scaled size; returning null makes getRichSpan
     * show the error picture instead.
     */
    interface ImageGetter {
        Drawable getDrawable(String src, int width, int height);
    }

    /**
     * Its last three methods mirror Drawable.Callback so that animated GIF frames can be redrawn
     * and scheduled by the view that shows the text.
     */
    public interface View {
        void setMessage(Spanned html);

        CharSequence getMessageText();

        void setTextLinkColor(Spanned spanned, @ColorInt int color);

        void invalidateDrawable(Drawable drawable);

        void scheduleDrawable(Drawable who, Runnable what, long when);

        void unscheduleDrawable(Drawable who, Runnable what);
    }

    /**
     * isMyMessage selects the send or receive strategy, which only affects the link color used in
     * getRichSpan.
     */
    public RichItemPresenter(Context context, View view, boolean isMyMessage) {
        this.mContext = context;
        this.mView = view;

        mMaxImgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_height);
        mMaxImgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_width);
        mMinImgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_height);
        mMinImgWidth = mContext.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_width);

        if (isMyMessage) {
            mTextStragedy = new TextSendStragedy();
        } else {
            mTextStragedy = new TextReceiveStragedy();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setText(ISDPMessage sdpMessage) {
        // The same raw message is not parsed or loaded again. cancel() clears mRawMsg, so after
        // it a setText call with that message loads it again.
        if (sdpMessage.getRawMessage().equals(mRawMsg)) {
            return;
        }

        // Stored before either pass because getRichSpan reads it; the background pass reads it
        // again when it runs.
        mRawMsg = sdpMessage.getRawMessage();
        //正常解析消息内容
        SpannableStringBuilder normalSpanString = getRichSpan(new ImageGetter() {
            @Override
            public Drawable getDrawable(String src, int width, int height) {
                Drawable bitmapDrawable = new ColorDrawable(Color.RED) ;
                bitmapDrawable.setBounds(0, 0, width, height);
                return bitmapDrawable;
            }
        });

        mView.setMessage(normalSpanString);

        // Without this, a slower load for an earlier message could finish later and overwrite the
        // view with the wrong content.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // loadImageSync blocks, so the whole conversion runs on Schedulers.io, and observeOn moves
        // delivery to the main thread where setMessage is called.
        mSubscription = Observable.create(new Observable.OnSubscribe<Spanned>() {
            @Override
            public void call(Subscriber<? super Spanned> subscriber) {
                SpannableStringBuilder spanString = getRichSpan(new ImageGetter() {
                    @Override
                    public Drawable getDrawable(String src, int width, int height) {
                        DisplayImageOptions options = (new DisplayImageOptions.Builder())
                                .cacheOnDisk(true).cacheInMemory(true)
                                .build();

                        Drawable drawable = null;
                        Logger.d("RicheItemPresenter", "begin load image url=" + src);
                        // Disk caching is enabled so that, after this call, the downloaded file
                        // can be looked up in the disk cache below.
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(src, new ImageSize(width, height), options);

                        if (bitmap != null) {
                            // The cached file is needed to test for GIF and to check its length;
                            // when it is missing, the bitmap is shown as a static image.
                            File file = ImageLoader.getInstance().getDiskCache().get(src);

                            if (file != null && file.exists()) {
                                Logger.d("RicheItemPresenter", "end load image file=" + file.getAbsolutePath());
                                // 小于50KB的GIF以动图显示
                                if (ImageFileUtils.isGif(file.getAbsolutePath()) && (file.length() < 51200L)) {
                                    try {
                                        Drawable gifDrawable = new GifDrawableBuilder()
                                                .from(file)
                                                .build();
                                        // Without a callback, the animated drawable has nothing to
                                        // redraw it, so frame changes would not reach the screen.
                                        gifDrawable.setCallback(new GifDrawableCallback());
                                        drawable = gifDrawable;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                    }
                                } else {
                                    drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                }
                            } else {
                                drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            }

                        } else {
                            // A null result makes getRichSpan put the error picture in this
                            // image's place.
                            Logger.w("RichItemPresenter", String.format("drawable:null src:%s", src));
                            drawable = null;
                        }
                        return drawable;
                    }
                });

                subscriber.onNext(spanString);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Spanned>() {
            @Override
            public void call(Spanned s) {
                mView.setMessage(s);
            }
        }, new Action1<Throwable>() {
            // Errors are only printed, so the view keeps showing the placeholder pass.
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 获取富文本span
     */
    @NonNull
    final SpannableStringBuilder getRichSpan(ImageGetter imgGetter) {
        SpannableStringBuilder spanString;

        // Any exception while converting is logged and yields an empty builder, so callers never
        // receive null.
        try {
            String html = mRawMsg;
            // Encoded carriage returns become <br> tags so they survive as line breaks.
            html = html.replaceAll("&#x0D;", "<br>");

            Element htmlTag;
            // Only the children of the first element inside body are converted; a body with no
            // child element throws here and ends up as empty text.
            Elements list = Jsoup.parse(html).body().child(0).children();
            spanString = new SpannableStringBuilder();

            int size = list.size();
            for (int i = 0; i < size; i++) {
                htmlTag = list.get(i);
                if ("img".equals(htmlTag.tagName())) {

                    // An image starts on its own line: a newline is added unless it is the first
                    // element or the previous element's outerHtml() already ends with <br>.
                    if (i > 0 && !list.get(i - 1).outerHtml().endsWith("<br>")) {
                        spanString.append("\n");
                    }
                    // The single space is the character the image span and click span cover, from
                    // start to end.
                    int start = spanString.length();
                    spanString.append(" "); //用于占位图片
                    int end = start + 1;
                    String src = htmlTag.attr("src");
                    // The picture shown uses the preview-size URL, while the click span keeps the
                    // raw src so the viewer can build both preview and original URLs.
                    String backgroundImgUrl = IMStringUtils.getFullImageUrl(src, AppConfig.PREVIEW_IMAGE_SIZE);
                    // imageSize stays 0 when the size attribute is missing or is not a number.
                    long imageSize = 0;
                    try {
                        imageSize = Long.parseLong(htmlTag.attr("size"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // When either attribute is not a number, width and height fall back to 1, and
                    // the image comes out square.
                    int width = 1;
                    int height = 1;
                    int scaleWidth, scaleHeight;
                    try {
                        height = Integer.parseInt(htmlTag.attr("height"));
                        width = Integer.parseInt(htmlTag.attr("width"));
                        scaleHeight = height;
                        scaleWidth = width;
                    } catch (NumberFormatException e) {
                        scaleHeight = height;
                        Logger.w(this.getClass().getName(), "wrong height");
                        scaleWidth = 1;
                        width = 1;
                        height = 1;
                    }
                    // For positive sizes this is true only when width exceeds height; squares take
                    // the height branch. Example: 800x400 gives 2 > 0.5, so the width is clamped
                    // first. With a 600 px maximum, scaleWidth becomes 600 and scaleHeight becomes
                    // 400/800*600 = 300.
                    if ((float) scaleWidth / scaleHeight > (float) scaleHeight / scaleWidth) { // 优先满足宽度
                        // A zero on the dominant side is treated like an oversize value and set to
                        // the maximum.
                        if (scaleWidth == 0 || scaleWidth > mMaxImgWidth) {
                            scaleWidth = mMaxImgWidth;
                        }
                        if (scaleWidth == 0 || scaleWidth < mMinImgWidth) {
                            scaleWidth = mMinImgWidth;
                        }

                        // Only the dominant side is clamped; the other side follows the original
                        // aspect ratio.
                        scaleHeight = (int) ((float) height / width * scaleWidth);
                    } else {//优先满足最大高度
                        if (scaleHeight == 0 || scaleHeight > mMaxImgHeight) {
                            scaleHeight = mMaxImgHeight;
                        }
                        if (scaleHeight == 0 || scaleHeight < mMinImgHeight) {
                            scaleHeight = mMinImgHeight;
                        }
                        scaleWidth = (int) ((float) width / height * scaleHeight);
                    }
                    // getDrawable gets the preview URL and the scaled size; bounds are set again
                    // afterwards so the span uses the scaled size whatever size the returned
                    // drawable has.
                    Drawable bitmapDrawable = imgGetter.getDrawable(backgroundImgUrl, scaleWidth, scaleHeight);

                    if (bitmapDrawable != null) {
                        bitmapDrawable.setBounds(0, 0, scaleWidth, scaleHeight);
                        spanString.setSpan(new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BASELINE),
                                start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The click span covers the same character, so tapping the image opens the
                        // viewer; the error branch adds none, so a failed image is not tappable.
                        ImageClickSpan spanImg = new ImageClickSpan(src, imageSize);
                        spanString.setSpan(spanImg, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        Drawable errorDrawable = ContextCompat.getDrawable(mContext, R.drawable.general_picture_error);
                        if (errorDrawable != null) {
                            errorDrawable.setBounds(0, 0, scaleWidth, scaleHeight);
                            spanString.setSpan(new ImageSpan(errorDrawable, ImageSpan.ALIGN_BASELINE),
                                    start, end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // The same rule applies after the image: a newline is added unless it is the
                    // last element or the next one's outerHtml() starts with <br>.
                    if ((!(i == size - 1)) && !list.get(i + 1).outerHtml().startsWith("<br>")) {
                        spanString.append("\n");
                    }
                } else {
                    // Each other element is converted whole from its outer HTML, so its tags
                    // become Android text spans.
                    spanString.append(Html.fromHtml(htmlTag.outerHtml()));
                }
            }

            // The strategy's link color is resolved through the partial skin before the view
            // applies it to the links in the text.
            int textColor = PartialSkinUtils.getColor(mContext, mTextStragedy.getLinkColor(mContext));
            mView.setTextLinkColor(spanString, textColor);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("RichItemPresenter", e.getMessage());
            spanString = new SpannableStringBuilder();
        }
        return spanString;
    }



    /**
     * Unsubscribing stops the pending load from delivering a result to the view.
     */
    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mRawMsg = null;
    }

    /**
     * Forwards every Drawable.Callback call to mView; as an inner class it keeps a reference to
     * this presenter.
     */
    class GifDrawableCallback implements Drawable.Callback {

        GifDrawableCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            mView.invalidateDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            mView.scheduleDrawable(who, what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            mView.unscheduleDrawable(who, what);
        }
    }

    /**
     * Marks one image character; src is the raw attribute value from the message, and size is the
     * parsed size attribute (0 when missing).
     */
    private class ImageClickSpan extends ClickableSpan {

        private final String src;
        private final long size;

        public ImageClickSpan(String src, long size) {
            this.src = src;
            this.size = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(android.view.View widget) {
            // 已有标记时只清除标记，不打开图片
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            }

            ArrayList<PicInfo> picInfoList = new ArrayList<PicInfo>();

            // All image click spans in the message are collected so the viewer can page through
            // every image, not just the tapped one.
            Spannable textView = (Spannable) (mView.getMessageText());
            ImageClickSpan[] imgClickSpans = textView.getSpans(0, textView.length(), ImageClickSpan.class);
            String originPicUrl;
            String previewPicUrl;
            int position = 0;
            for (int i = 0; i < imgClickSpans.length; i++) {
                ImageClickSpan imgClickSpan = imgClickSpans[i];
                //查看原图
                previewPicUrl = IMStringUtils.getFullImageUrl(imgClickSpan.src, AppConfig.PREVIEW_IMAGE_SIZE);
                originPicUrl = IMStringUtils.getFullImageUrl(imgClickSpan.src, AppConfig.ORIGINAL_IMAGE_SIZE);
                PicInfo picInfo = PicInfo.newBuilder()
                        .previewUrl(previewPicUrl)
                        .url(originPicUrl)
                        .build();
                picInfoList.add(picInfo);
                //得到position
                if (src.equals(imgClickSpan.src)) {
                    position = i;
                }
            }

            // 长按监听器处理
            PluginPictureLongClickListener longClickListener = new PluginPictureLongClickListener.Builder()
                    .addLongClickItem(new ViewInBrowseClickItem()) // 查看原图
                    .addLongClickItem(new SaveClickItem()) // 保存
                    .addLongClickItem(new SystemShareClickItem()) // 分享图片菜单
                    .addLongClickItem(new QRDetectClickItem()) // 二维码识别菜单
                    .build();

            // The default position makes the viewer open on the tapped image.
            PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder()
                    .onPictureLongClick(longClickListener)
                    .defaultPosition(position) // 默认显示的position
                    .build();

            // The stored context is unwrapped to its Activity before the viewer starts.
            PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(mContext), picInfoList, photoViewOptions);
        }
    }
}
