/*
 * Helpers for the official-account screens: shortening names, loading a picture at a given size,
 * building feedback text and dialogs, and creating Rx streams that subscribe to or collect an
 * account, or undo that. The two stream builders wrap SubscribeOfficialAccount and
 * UnsubscribeOfficialAccount. Those classes call getResultMessage for their fallback error text,
 * so the type strings "SUB" and "ENT" must match across all three. Work runs on the IO scheduler
 * and results arrive on the Android main thread.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公众号模块工具类
 * 
 */
public class OfficialAccountUtils {
    /**
     * One shared listener instance serves every displayPicture call; being static, it is created
     * once when the class loads.
     */
    static ImageLoadingListener displayListener = new PictureLoadingListener();

    /**
     * 超过10个字符的字符串截断并追加省略号
     * 
     * @param string 待处理的字符串
     */
    public static String ellipsize(String string) {
        // Example: a 12-character string becomes its first 10 characters plus "...", 13 characters
        // in all; a string of exactly 10 characters is returned unchanged; null stays null.
        return (string == null) ? null : ((string.length() > 10) ? string.substring(0, 10) + "..." : string);
    }

    /**
     * 按指定尺寸加载图片
     */
    public static void displayPicture(IPictureFile pictureFile, ImageView view, int wh) {
        // When pictureFile is null the id stays empty and the view is still handed to the image
        // loader; the only other effect is the logged error.
        String id = "";
        if (pictureFile != null) {
            // wh is passed through to build a sized URL, and that one string becomes both of the
            // first two arguments of displayImage below.
            id = IMStringUtils.getFullImageUrl(pictureFile.getUrl(), wh);
        } else {
            Logger.e(OfficialAccountUtils.class.getSimpleName(), "PictureFile is null");
        }
        ChatImageLoader.getInstance().displayImage(id, id, view, IMGlobalVariable.chatDisplayOptions, displayListener);
    }

    /**
     * 订阅/采集公众号
     */
    public static Observable<OfficialAccountDetail> subscribeOfficialAccount(final long accountId, final String type) {
        // Observable.create is lazy, so nothing happens until the caller subscribes. The SDK call
        // then runs on an IO thread, and onNext and onError reach the subscriber on the main
        // thread.
        return Observable.create(new SubscribeOfficialAccount(type, accountId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消订阅/采集公众号
     */
    public static Observable<OfficialAccountDetail> unsubscribeOfficialAccount(final long accountId, final String type) {
        return Observable.create(new UnsubscribeOfficialAccount(type, accountId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获得操作结果提示串
     * 
     * @param isSub 是否是订阅
     * @param serviceType 服务类型，SUB或ENT
     * @param isSuccess 操作成功与否
     * @return 提示串
     */
    public static String getResultMessage(boolean isSub, final String serviceType, boolean isSuccess) {
        String message = "";
        if (isSub) {
            // A switch on a String throws NullPointerException when serviceType is null. Any value
            // other than "SUB" or "ENT" falls to default, which reuses the subscribe wording.
            switch (serviceType) {
                case "SUB":
                    message = isSuccess ? IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success)
                            : IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    break;
                case "ENT":
                    message = isSuccess ? IMGlobalVariable.getContext().getString(R.string.im_psp_collect_success)
                            : IMGlobalVariable.getContext().getString(R.string.im_psp_psp_collect_failed);
                    break;
                default:
                    message = isSuccess ? IMGlobalVariable.getContext().getString(R.string.im_psp_sub_success)
                            : IMGlobalVariable.getContext().getString(R.string.im_psp_psp_sub_failed);
                    break;
            }
        } else {
            // This mirrors the branch above with the undo texts: "ENT" picks the uncollect
            // strings, and unknown types fall back to the unsubscribe strings.
            switch (serviceType) {
                case "SUB":
                    message = isSuccess ? IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok)
                            : IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    break;
                case "ENT":
                    message = isSuccess ? IMGlobalVariable.getContext().getString(R.string.im_psp_result_uncollect_ok)
                            : IMGlobalVariable.getContext().getString(R.string.im_psp_uncollect_failed);
                    break;
                default:
                    message = isSuccess ? IMGlobalVariable.getContext().getString(R.string.im_psp_result_unsubscribe_ok)
                            : IMGlobalVariable.getContext().getString(R.string.im_psp_unsubscribe_failed);
                    break;
            }
        }
        return message;
    }

    /**
     * 构造dialog
     * 
     * @param context
     * @param msg
     * @param callback
     */
    public static MaterialDialog buildDialog(Context context, int titleRes, String msg,
            MaterialDialog.ButtonCallback callback, int negText, int posText) {
        // titleRes, negText and posText are string resource ids, while msg is literal text. The
        // dialog is only built, so the caller must still call show().
        return new MaterialDialog.Builder(context).title(titleRes).content(msg).callback(callback).negativeText(negText)
                .positiveText(posText).build();
    }

}
