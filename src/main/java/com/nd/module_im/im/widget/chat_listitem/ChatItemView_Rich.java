/*
 * Renders a chat bubble whose text comes from RichItemPresenter. setData first hands the message
 * to the shared BaseChatItemViewHelper, which handles the layout, avatar, divider and sending
 * state. It then passes the message to the presenter, turning a picture message into a one-image
 * rich message first. The presenter calls back setMessage and setTextLinkColor to fill the
 * TextView, and the drawable callbacks redraw and schedule animated images on that same TextView.
 * release cancels the presenter's work before the helper quits.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.RichItemPresenter;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IChatItemHeadSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 富文本气泡view: a rich (HTML) message, or a picture shown as the rich image it is. A tap on an image opens
 * the picture viewer, whose long press offers the picture menu (RichItemPresenter); a long press on the bubble
 * offers the message menu.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Rich extends LinearLayout implements IChatItemView, RichItemPresenter.View,
		IChatItemHeadSetter, IChatItemLongClickSetter {

	/**
	 * Picks the send or receive layout, is passed to the presenter, and later decides in
	 * setConversationId whether group read receipts are shown.
	 */
	private final boolean sendSide;
	private TextView contentView;
	private BaseChatItemViewHelper helper;
	private RichItemPresenter presenter;

	public ChatItemView_Rich(Context context, boolean sendSide) {
		super(context);
		this.sendSide = sendSide;
		// The helper inflates the layout into this view, so tv_chatcontent can only be found after
		// this call.
		helper = new BaseChatItemViewHelper(context, sendSide ? R.layout.im_chat_list_item_rich_send
				: R.layout.im_chat_list_item_rich_receive, this);
		presenter = new RichItemPresenter(context, this, sendSide);
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		// the image spans take taps
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		// Retry resends whatever message the bubble shows at tap time; with no message yet, or no
		// conversation found for its id, the tap does nothing.
		helper.setFailedIconClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ISDPMessage message = getData();
				IConversation conversation = message == null ? null
						: _IMManager.instance.getConversation(message.getConversationId());
				if (conversation != null) {
					conversation.sendMessage(message);
				}
			}
		});
		// Rich bubbles may show the multi-select box when the list enters multi-select mode.
		helper.setMultiCheckVisibility(VISIBLE);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setData(@NonNull ISDPMessage message) {
		// The helper takes the message first, so getData already returns the new message while the
		// presenter renders it.
		helper.setData(message);
		// Only picture messages are wrapped; every other message goes to the presenter unchanged.
		presenter.setText(message instanceof IPictureMessage ? asRich((IPictureMessage) message) : message);
	}

	/**
	 * A picture as a rich message of its one image: the local original while it is on this device (a picture
	 * being sent), else the file on the content service.
	 */
	private static ISDPMessage asRich(IPictureMessage message) {
		IPictureFile file = message.getOriPicture();
		String src = "";
		long size = 0;
		int width = 0;
		int height = 0;
		if (file != null) {
			String local = file.getLocalPath();
			src = !TextUtils.isEmpty(local) && new File(local).isFile() ? "file://" + local : file.getUrl();
			size = file.getFilesize();
			width = file.getWidth();
			height = file.getHeight();
		}
		RichMessageImpl rich = new RichMessageImpl();
		rich.setRawMessage("<div><img src=\"" + TextUtils.htmlEncode(src == null ? "" : src) + "\" width=\"" + width
				+ "\" height=\"" + height + "\" size=\"" + size + "\"/></div>");
		return rich;
	}

	@Override
	public ISDPMessage getData() {
		return helper.getMessage();
	}

	@Override
	public void setMessage(Spanned html) {
		contentView.setText(html);
	}

	@Override
	public CharSequence getMessageText() {
		return contentView.getText();
	}

	@Override
	public void setTextLinkColor(Spanned spanned, int color) {
		contentView.setLinkTextColor(color);
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		contentView.invalidate();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// when is an absolute uptime while postDelayed takes a delay, so the current uptime is
		// subtracted: when = now + 100 gives a 100 ms delay, and a time already past is run at
		// once.
		contentView.postDelayed(what, when - SystemClock.uptimeMillis());
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		contentView.removeCallbacks(what);
	}

	/**
	 * A long press marks the text (the image's tap that ends it then only clears the mark) and shows the menu.
	 */
	@Override
	public void setLongClickListener(final View.OnLongClickListener listener) {
		contentView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				contentView.setTag(ChatItemView_Rich.this);
				return listener.onLongClick(v);
			}
		});
		// The bubble itself also gets the plain listener, so a long press outside the text still
		// opens the menu, without tagging the text view.
		setOnLongClickListener(listener);
	}

	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
		// A picture shown as rich still gets the text menus, since every message here goes through
		// createTextMenus.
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
		// The presenter's pending work is cancelled before the helper ends its own presenters.
		presenter.cancel();
		helper.quitView();
	}

	@Override
	public void setConversationId(String conversationId) {
		// The helper turns read receipts on only for a sent message in a group conversation, and
		// off otherwise.
		helper.setMessageReadPresenter(conversationId, sendSide);
	}

	@Override
	public void setMultiCheck(boolean show, IMultiCheckListener listener) {
		helper.setMultiCheck(show, listener);
	}
}
