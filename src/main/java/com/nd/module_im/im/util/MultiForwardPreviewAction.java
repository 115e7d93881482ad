/*
 * Shows the confirmation dialog for a merged forward once its messages are loaded: it renders a
 * text summary and picks a preview image. It builds a dialog whose buttons and dismissal are
 * handled by separate callback classes that receive this action. The fields hold the target chosen
 * in search and the arguments bundle for those callbacks to read.
 */
package com.nd.module_im.im.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 显示多条合并转发消息预览dialog
 *
 */
final class MultiForwardPreviewAction implements Action1<List<ForwardMessage>> {
    final View view;
    final Bundle bundle;
    final EntityGroupType groupType;
    final String targetId;
    final String targetName;
    final String targetIcon;

    MultiForwardPreviewAction(View rootView, Bundle bundle, EntityGroupType type, String id, String name, String iconUrl) {
        view = rootView;
        this.bundle = bundle;
        groupType = type;
        targetId = id;
        targetName = name;
        targetIcon = iconUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<ForwardMessage> list) {
        showPreviewDialog(list);
    }

    public void showPreviewDialog(List<ForwardMessage> items) {
        // The layout is inflated without a parent because MaterialDialog attaches it as its custom
        // view.
        View parent = LayoutInflater.from(view.getContext()).inflate(R.layout.im_chat_dlg_multi_forward_confirm, null, false);

        // 根据第一张图片或Video设置预览图
        ImageView imageView = (ImageView) parent.findViewById(R.id.ivImage);
        TextView tvSummary = (TextView) parent.findViewById(R.id.tvSummmary);

        // getTextSize returns pixels as a float, which is truncated to int for the renderers.
        int textSize = (int) tvSummary.getTextSize();
        // 取最多3条消息渲染作为summary
        Subscription subscribe = ChatForwardUtils.buildSummary(parent.getContext(), textSize, items)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SetTextAction(this, tvSummary));

        // 设置消息预览图
        for (ForwardMessage item : items) {
            // Only the first picture or video entry decides the preview, and placeholders carry no
            // message so they are passed over. A video without a thumbnail still ends the search,
            // leaving the image view as it was inflated.
            ISDPMessage msg = item.getMessage();
            if (msg instanceof IPictureMessage) {
                String url = ChatForwardUtils.getPictureUrl(((IPictureMessage) msg).getOriPicture());
                ChatImageLoader.getInstance().displayImage(url, url, imageView, IMGlobalVariable.chatDisplayOptions);
                imageView.setVisibility(View.VISIBLE);
                break;
            } else if (msg instanceof IVideoMessage) {
                IPictureFile thumb = ((IVideoMessage) msg).getThumb();
                if (thumb != null) {
                    String url = ChatForwardUtils.getPictureUrl(thumb);
                    ChatImageLoader.getInstance().displayImage(url, url, imageView, IMGlobalVariable.chatDisplayOptions);
                    imageView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        // The title comes from "msg_title" in the bundle, or is empty if absent, and is also
        // passed to the neutral button's handler. The summary subscription is handed to
        // UnsubscribeOnDismiss, tying it to the dialog's dismissal.
        final String title = bundle.getString("msg_title", "");
        new MaterialDialog.Builder(view.getContext())
                .customView(parent, false)
                .title(title)
                .neutralText(R.string.im_chat_multi_preview)
                .negativeText(R.string.im_chat_cancel)
                .negativeColorRes(R.color.gray)
                .positiveText(R.string.im_chat_ok)
                .positiveColorRes(R.color.im_chat_light_green)
                .onPositive(new ForwardContactClick(this))
                .onNeutral(new ForwardDialogClick(this, title))
                .dismissListener(new UnsubscribeOnDismiss(this, subscribe))
                .show();
    }

}
