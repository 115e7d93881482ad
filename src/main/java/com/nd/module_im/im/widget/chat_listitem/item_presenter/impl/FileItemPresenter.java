/*
 * Fills a file row with its name, formatted size and an icon. The icon depends on whether the file
 * is already on disk. If it is, the local path is passed; if not, image types get a server URL and
 * other files are typed by their name. The disk lookup is a subscription kept in a
 * CompositeSubscription, so destroy() must be called to cancel it.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.AppConfig;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 普通文件
 */
public class FileItemPresenter {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    View mView;

    public interface View {
        void setFileSize(String fileSize);

        void setFileName(String fileName);

        /**
         * The boolean tells the view how to read the first argument. It is true for a local path
         * or a file name to type by, and false for an image URL, with the file name in the second
         * argument.
         */
        void setFileIcon(String mIconResId, String fileName, boolean isFileType);
    }

    public FileItemPresenter(View view) {
        this.mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * A null file leaves the view untouched. Any exception while reading the file or updating the
     * view is logged and swallowed, so the row may be left partly filled.
     */
    public void setData(ISDPFile innerFile, final IBaseItemFileManager manager) {
        if (innerFile != null) {
            try {
                String fileName = innerFile.getName();
                // Null or empty names become "" so that neither the view nor the icon fallback
                // receives null.
                if (TextUtils.isEmpty(fileName)) {
                    fileName = "";
                }
                long length = innerFile.getFilesize();
                String formatfileSize = Util.getSize(length);
                mView.setFileSize(formatfileSize);
                mView.setFileName(fileName);
                final String finalFileName = fileName;
                setFileIcon(manager, innerFile, finalFileName);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.w("ChatListItemVIew_File", "makeContent error : " + ex.toString());
            }
        }
    }

    public void destroy() {
        mCompositeSubscription.clear();
    }

    /**
     * If getDiskFile reports the file as present, its absolute path is used with no name;
     * otherwise the icon is chosen from the file's metadata. Errors are only printed.
     */
    private void setFileIcon(final IBaseItemFileManager manager, final ISDPFile innerFile, final String finalFileName) {
        mCompositeSubscription.add(manager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> pair) {
                        //是否下载成功
                        if (pair.first) {
                            mView.setFileIcon(pair.second.getAbsolutePath(), null, true);
                        } else {
                            setFileIconBySdpFile(innerFile, finalFileName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                })
        );
    }

    /**
     * Only jpg, jpeg, png and gif, compared against the mime type while ignoring case, count as
     * images. They get a full URL built from the file URL and the image server, and gif also gets
     * &ext=jpg appended, so a URL u becomes u&ext=jpg. Anything else, including a null mime type,
     * passes the file name with true.
     */
    final void setFileIconBySdpFile(ISDPFile innerFile, String finalFileName) {
        String subfix = innerFile.getMimeType();
        if ("jpg".equalsIgnoreCase(subfix) || "jpeg".equalsIgnoreCase(subfix)
                || "png".equalsIgnoreCase(subfix) || "gif".equalsIgnoreCase(subfix)) {
            String url = IMStringUtils.getFullImageUrl(innerFile.getUrl(), AppConfig.imageServerUrl);
            if ("gif".equalsIgnoreCase(subfix)) {
                url += "&ext=jpg";
            }
            mView.setFileIcon(url, finalFileName, false);
        } else {
            mView.setFileIcon(finalFileName, null, true);
        }
    }

}
