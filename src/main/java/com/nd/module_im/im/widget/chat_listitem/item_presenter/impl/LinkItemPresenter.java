/*
 * Turns a link message into the parts of a link card and pushes them to its view in one pass; the
 * presenter keeps no state beyond the view it was built with.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * Fills a link card: title, summary, picture and the site it comes from.
 */
public class LinkItemPresenter {

    public interface View {
        void displayLinkImage(String url);

        void setTitleVisibility(boolean visibility);

        void setFromVisibility(boolean visibility);

        void setLinkTitle(String msg);

        void setLinkFrom(String linkFrom);

        void setTextSpan(CharSequence textSpan);
    }

    private final View view;

    public LinkItemPresenter(View view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts from the display text as title with every other part empty; only a LinkMessageImpl
     * carries title, summary, image and url, so other link messages show just that text, with no
     * source and no picture.
     */
    public void setData(ILinkMessage message, int textSize) {
        String title = message.getDisplayText();
        String summary = "";
        String image = "";
        String url = "";
        if (message instanceof LinkMessageImpl) {
            LinkMessageImpl link = (LinkMessageImpl) message;
            title = link.getTitle();
            summary = link.getSummary();
            image = link.getImage();
            url = link.getUrl();
        }
        view.setTitleVisibility(!TextUtils.isEmpty(title));
        view.setLinkTitle(title);
        // An empty summary falls back to the url, so a card without a summary shows its address as
        // the body.
        view.setTextSpan(TextUtils.isEmpty(summary) ? url : summary);
        // The source is the url's host part; an empty url, or one where Uri finds no host, gives
        // null, which also hides the source line.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        view.setFromVisibility(!TextUtils.isEmpty(host));
        view.setLinkFrom(host);
        // A stored image name is made into a full address by IMStringUtils; an empty one passes
        // null to the view.
        view.displayLinkImage(TextUtils.isEmpty(image) ? null : IMStringUtils.getFullImageUrl(image, 0));
    }
}
