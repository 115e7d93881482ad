/*
 * Drives a chat with an agent contact on top of the general chat presenter. It finds the
 * conversation by id and falls back to a P2P conversation with the contact. It reports agent as
 * the contact cache type, has no detail page and intercepts control messages. A broadcast updates
 * the current conversation id only when it concerns this contact. The toolbar may gain one icon
 * configured as JSON in a key-value provider keyed by the contact id. Clearing history wipes
 * storage, the list and the adapter, then fires an app event.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.recorder.library.AudioRecorderFacade;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class ChatFragment_SystemPresenter extends ChatFragmentPresenter implements IChatFragment_SystemPresenter {

	/**
	 * Narrowed view, assigned in onViewAttached after the type check. Every use of mView below
	 * needs that call first.
	 */
	IChatFragment_SystemPresenter.IView mView;

	public ChatFragment_SystemPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onViewAttached(IChatFragmentPresenter.IView view) {
		super.onViewAttached(view);
		ParamUtils.checkInstanceOf(view, IChatFragment_SystemPresenter.IView.class, "ChatFragment_SystemPresenter should bind IChatFragment_SystemPresenter.IView.");
		mView = (IChatFragment_SystemPresenter.IView) view;
	}

	@Override
	public void initConversation(String convId){
		// Looks up by id first and falls back to the contact's P2P conversation.
		// afterInitConversation runs even if both lookups return null, which leaves mConversation
		// null.
		mConversation = _IMManager.instance.getConversation(convId);
		//获取不到会话，再根据会话对象获取
		if (mConversation == null) {
			mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
		}
		afterInitConversation();
	}

	@Override
	public IChatBottomFactory getBottomMenusFactory() {
		return new SystemBottomMenusFactory();
	}

	@Override
	public boolean isSupportLift() {
		return false;
	}
	
	@Override
	public ContactCacheType getContactCacheType() {
		return ContactCacheType.AGENT;
	}
	
	@Override
	public void gotoDetail() {
		// agent没有详情
	}

	@Override
	public boolean specialProcess(ISDPMessage message) {
		if (message instanceof IControlMessage) {
			return true; // 拦截agent的控制消息
		}
		// Messages that are not control messages follow the superclass rule.
		return super.specialProcess(message);
	}

    /**
     * 重载父类，只处理Agent
     * @param intent  broadcast
     */
	@Override
	public void doOnReceiveBroadcast(Intent intent) {
		if ((intent == null)) {
			return;
		}
		String contactId = intent.getStringExtra("RESULT_CONTACT_ID");
		// A null mContactId accepts any broadcast. Otherwise the extra must match; for example, a
		// broadcast for another agent returns here without touching the global id.
		if ((mContactId != null) && (!mContactId.equals(contactId))) {
			return;
		}

		// Records the broadcast's conversation id as the current chat conversation in global
		// state.
		IMGlobalVariable.setCurrChatConversationId(intent.getStringExtra("RESULT_CONVERSATION_ID"));
	}

	@Override
	public void goChattoGetConversationId(Context context, Intent intent, String conversationId) {
		// The context and conversationId are ignored, and only the intent's extras are used.
		doOnReceiveBroadcast(intent);
	}

	private int getResourceIdByFilter(String resName) {
		// Resolves a drawable by name in the host app's package. getIdentifier returns 0 when no
		// such name exists, and addExtMenuItem checks for that.
		return mView.getHostActivity()
				.getResources()
				.getIdentifier(resName, "drawable", mView.getHostActivity().getPackageName());
	}

	/**
	 *在右上角添加icon
	 * @param menu Menu
	 */
	@Override
    public void addExtMenuItem(Menu menu){
		IKvDataProvider kvDataProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetAgentChatFunction");
		if (kvDataProvider == null){
			return;
		}

		// The value for this contact is parsed as JSON with url and icon plus an optional title. A
		// missing value, url or icon returns before any menu item is added.
		final String content = kvDataProvider.getString(getContactId());
		if (TextUtils.isEmpty(content)){
			return;
		}

		try {
			JSONObject object = new JSONObject(content);
			final String url = object.optString("url");
			String iconName = object.optString("icon");

			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(iconName)){
				Logger.e("addAgentMenuItem err", "content " + content);
				return;
			}

			// A url that AppFactory does not accept is logged and adds no item.
			if(!AppFactory.instance().urlAvailable(url))
			{
				Logger.e("addAgentMenuItem err", "url not valid content " + content);
				return;
			}

			int iconResId = getResourceIdByFilter(iconName);
			if (iconResId == 0){
				Logger.e("addAgentMenuItem err", "iconResId exist content " + content);
				return;
			}
			// Group, id and order are all 0 and the title is empty, so the icon and the optional
			// title below are the item's only content.
			MenuItem menuItem = menu.add(0, 0 ,0, "");

			// A skinned drawable is preferred, and the raw resource id is the fallback.
			Drawable drawable = PartialSkinUtils.getDrawable(mView.getHostActivity(), iconResId);
			if (drawable != null){
				menuItem.setIcon(drawable);
			}else{
				menuItem.setIcon(iconResId);
			}

			String title = object.optString("title");
			if (!TextUtils.isEmpty(title)) {
				menuItem.setTitle(title);
			}

			menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					AppFactory.instance().goPage(mView.getHostActivity().getApplicationContext(), url);
					// Returns false, so the click is not reported as consumed after the page
					// opens.
					return false;
				}
			});
		} catch (Exception e) {
			// Malformed JSON or any other exception is printed, and the item's setup stops at the
			// failing step.
			e.printStackTrace();
		}
    }

	@Override
	public void deleteHistory() {
		new MaterialDialog.Builder(mView.getHostActivity())
				.title(R.string.im_chat_clear_chat_history)
				.content(R.string.im_chat_sure_clear_chat_history)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						// Stops any audio playback before the messages are removed.
						AudioRecorderFacade.releasePlayer();
						if (mConversation != null) {
							mConversation.deleteAllMessages();
						}
						// The local list and adapter are cleared even when mConversation is null.
						mSdpMessages.clear();
						mView.getAdapter().notifyDataSetChanged();
						mView.getAdapter().removeMoreProgressBar(true);
						notifyOtherAgentMsgClear();
					}
				}).show();
	}

	final void notifyOtherAgentMsgClear(){
		MapScriptable param = new MapScriptable();
		// Listeners receive the contact id under agentUri in the im_on_agent_messages_clear event.
		param.put("agentUri", mContactId);
		AppFactory.instance().triggerEvent(mView.getHostActivity(), "im_on_agent_messages_clear", param);
	}
}
