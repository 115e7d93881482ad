/*
 * Turns one page of PSP group messages into chat message objects for PspMessagesObserver, decoding
 * each message's content against the view's PSP uri. It runs inside the loader's stream on the io
 * thread.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.PspGroupMsg;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class PspMessageMapper implements Func1<PspGroupMsgs, List<ISDPMessage>> {
	final PspMessageLoader loader;

	PspMessageMapper(PspMessageLoader loader) {
		super();
		this.loader = loader;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public List<ISDPMessage> call(PspGroupMsgs pspGroupMsgs) {
		return toChatMessages(pspGroupMsgs);
    }

	public List<ISDPMessage> toChatMessages(PspGroupMsgs pspGroupMsgs) {
		// The output keeps the input order, one chat message per entry, and an empty page gives an
		// empty list.
		List<PspGroupMsg> messages = pspGroupMsgs.pspGroupMsgs;

		List<ISDPMessage> chatMessages = new ArrayList<>();
		for (PspGroupMsg message : messages) {
			// The create time divided by 1000 goes into the upper 32 bits. For example, a
			// createTime of 5000 gives 5 << 32 = 21474836480, with the low 32 bits zero.
			long localTime = (message.getCreateTime() / 1000) << 32;
			ISDPMessage chatMsg = MessageDecoder.parseChatContent(message.getContent(),
					loader.view.getPspUri(), message.getMesageId(), localTime, 0,
					"0", true, EntityGroupType.P2P.getValue());

			chatMessages.add(chatMsg);
		}

		return chatMessages;
	}

}
