/*
 * Shows a box message as a card. BoxView parses the message's raw markup, and any span click is
 * handed to CommonUtils.handleUrlEventCMPAndHttp with the span's href. BaseChatItemViewHelper
 * supplies the shared bubble parts and holds the bound message. This class keeps only the last
 * markup, so recycled rows skip reparsing identical content. Long presses offer the text message
 * menus.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IChatItemHeadSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 盒子消息气泡view: the card that the box parser builds from the message's HTML; its links and buttons open
 * their page (cmp://) or the browser.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Box extends LinearLayout implements IChatItemView, IChatItemHeadSetter, IChatItemLongClickSetter {

	private final boolean sendSide;
	private BoxView boxView;
	private BaseChatItemViewHelper helper;
	/**
	 * The last markup given to boxView. It is null until the first bind, so the first setData
	 * always builds the card.
	 */
	private String html;

	public ChatItemView_Box(Context context, boolean sendSide) {
		super(context);
		this.sendSide = sendSide;
		helper = new BaseChatItemViewHelper(context, sendSide ? R.layout.im_chat_list_item_box_send
				: R.layout.im_chat_list_item_box_receive, this);
		boxView = (BoxView) findViewById(R.id.box_view);
		// One click handler serves every link and button in the card, and the href is passed on as
		// given.
		boxView.setConfig(new Config().setOnSpanClick(new OnSpanClick() {
			@Override
			public void onClick(String href) {
				CommonUtils.handleUrlEventCMPAndHttp(getContext(), href);
			}
		}));
		helper.setMultiCheckVisibility(VISIBLE);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setData(@NonNull ISDPMessage message) {
		// The helper is rebound on every call, even when the card is kept. getRawMessage must
		// return non-null here, because equals is called on its result.
		helper.setData(message);
		// the card is built again only for other markup
		if (!message.getRawMessage().equals(html)) {
			html = message.getRawMessage();
			boxView.setData(html);
		}
	}

	@Override
	public ISDPMessage getData() {
		return helper.getMessage();
	}

	@Override
	public void setLongClickListener(View.OnLongClickListener listener) {
		// Set on both the card and the row, so long presses on either reach the same listener.
		boxView.setOnLongClickListener(listener);
		setOnLongClickListener(listener);
	}

	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
		// Box cards share the text message menus.
		return template.createTextMenus(getData());
	}

	@Override
	public void setChatItemHeadLongClick(ChatItemHeadLongClickListener listener) {
		helper.setChatItemHeadLongClick(listener);
	}

	@Override
	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
		helper.setHeadClickListener(listener);
	}

	@Override
	public void release() {
		// Only the helper has anything to release. The card keeps its last markup, so rebinding
		// the same message skips the rebuild.
		helper.quitView();
	}

	@Override
	public void setConversationId(String conversationId) {
		helper.setMessageReadPresenter(conversationId, sendSide);
	}

	@Override
	public void setMultiCheck(boolean show, IMultiCheckListener listener) {
		helper.setMultiCheck(show, listener);
	}
}
