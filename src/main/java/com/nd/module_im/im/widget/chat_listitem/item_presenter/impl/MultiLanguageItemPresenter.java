package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.v4.util.Pair;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageResource;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageTemplate;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportLanguage;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;
import rx.Observable;

/**
 * Messages written as a language template (system notices): their text in the user's language.
 */
public class MultiLanguageItemPresenter {

    /** A view that shows the translated text once it is known. */
    public interface View {
        void setRealContent(CharSequence str);
    }

    private final View view;

    public MultiLanguageItemPresenter(View view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Shows the message's text in the user's language on the view. */
    public void showContent(ISDPMessage message, CharSequence content) {
        getReplaceObservable(message, content).subscribe(new rx.functions.Action1<Pair<Boolean, CharSequence>>() {
            @Override
            public void call(Pair<Boolean, CharSequence> pair) {
                view.setRealContent(pair.second);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The content with the message's language template filled in; (true, content) unchanged when the
     * message has no template. The flag tells whether the replacement succeeded.
     */
    public static Observable<Pair<Boolean, CharSequence>> getReplaceObservable(ISDPMessage message, CharSequence content) {
        MessageHeader_LanguageTemplate template = message == null ? null : message.getHeader(MessageHeader_LanguageTemplate.class);
        if (template == null) {
            return Observable.just(Pair.create(true, content));
        }
        return LanguageManager.getInstance().formatResources(template, content,
                message.getHeader(MessageHeader_SupportLanguage.class),
                message.getHeader(MessageHeader_LanguageResource.class));
    }
}
