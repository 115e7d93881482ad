/*
 * Shows a shared-link message bubble with an icon, title, content text and source line, on the
 * send or receive layout picked at construction. setData binds the message through the helper and,
 * for link messages, hands it to LinkItemPresenter, which drives the bubble through the View
 * methods this class implements. Tapping the bubble goes to a click listener built for the bound
 * link, while long clicks and head clicks are passed on to the bubble layout or the helper.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.LinkItemPresenter;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IChatItemHeadSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 链接气泡view
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Link extends LinearLayout implements IChatItemView, LinkItemPresenter.View, IChatItemHeadSetter, IChatItemLongClickSetter  {

	private boolean sendSide;
	private ImageView iconView;
	private TextView titleView;
	private TextView contentView;
	private TextView fromView;

	private RelativeLayout contactLayout;

	private BaseChatItemViewHelper helper;
	LinkItemPresenter presenter;

	public ChatItemView_Link(Context context, boolean sendSide) {
		super(context);
		this.sendSide = sendSide;
		// Send and receive sides use different bubble layouts, picked by sendSide.
		helper = sendSide ? new BaseChatItemViewHelper(context, R.layout.im_chat_list_item_link_send, this)
				: new BaseChatItemViewHelper(context, R.layout.im_chat_list_item_link_receive, this);
		presenter = new LinkItemPresenter(this);
		// initViews runs after the helper is built, because it registers the resend listener
		// through it.
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_link_icon);
		titleView = (TextView) findViewById(R.id.tv_link_title);
		contentView = (TextView) findViewById(R.id.tv_link_content);
		fromView = (TextView) findViewById(R.id.tv_link_from);
		contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

		//设置失败的重发事件
		helper.setFailedIconClick(new LinkFailedIconClickListener(this));
		helper.setMultiCheckVisibility(VISIBLE);
	}

	@Override
	public void setData(@NonNull ISDPMessage message) {
		helper.setData(message);
		// Only a LinkMessageImpl is shown as a link; for any other message only the helper's part
		// is rebound.
		if(message instanceof LinkMessageImpl){
			ILinkMessage linkMessage = (ILinkMessage) message;
			// The presenter gets the content text size in pixels, truncated to int.
			presenter.setData(linkMessage, (int) contentView.getTextSize());
			// A new click listener is made on each bind so it holds the link now shown.
			contactLayout.setOnClickListener(new LinkClickListener(this, linkMessage));

			// The link message is kept as a keyed tag on this view, using the icon's id as the
			// key, apart from the plain tag that setLongClickListener puts on the layout.
			setTag(R.id.iv_link_icon,linkMessage);

		}

	}

	@Override
	public ISDPMessage getData() {
		return helper.getMessage();
	}

	public View getView() {
		return this;
	}

	@Override
	public void setLongClickListener(View.OnLongClickListener listener) {
		contactLayout.setOnLongClickListener(listener);
		// Tagging the layout with this item lets a listener handed the layout reach the item view.
		contactLayout.setTag(this);
		setOnLongClickListener(listener);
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
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
		// Menus come from the template's link menu set for the bound message.
		return template.createLinkMenus(getData());
	}

	@Override
	public void release() {
		helper.quitView();
	}

	@Override
	public void displayLinkImage(String url) {
		// The icon is loaded through the shared chat image loader with the global chat display
		// options.
		ChatImageLoader.getInstance().displayImage(url, iconView, IMGlobalVariable.chatDisplayOptions);
	}

	@Override
	public void setTitleVisibility(boolean visibility) {
		// False hides the title with GONE, so it also gives up its space in the layout.
		titleView.setVisibility(visibility? VISIBLE: GONE);
	}

	@Override
	public void setFromVisibility(boolean visibility) {
		fromView.setVisibility(visibility? VISIBLE: GONE);
	}

	@Override
	public void setLinkTitle(String msg) {
		titleView.setText(msg);
	}

	@Override
	public void setLinkFrom(String linkFrom) {
		fromView.setText(linkFrom);
	}

	@Override
	public void setTextSpan(CharSequence textSpan) {
		contentView.setText(textSpan);
	}

	@Override
	public void setMultiCheck(boolean show, IMultiCheckListener listener) {
		helper.setMultiCheck(show, listener);
	}

	@Override
	public void setConversationId(String conversationId) {
		helper.setMessageReadPresenter(conversationId,sendSide);
	}
}
