package com.nd.module_im.im.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Forum;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

/**
 * Group chat screen, with the "someone @ me" tip and the group zone menu.
 */
public class ChatFragment_Group extends ChatFragment implements IChatFragment_GroupPresenter.IView {

	protected IChatFragment_GroupPresenter mGroupPresenter;

	public ChatFragment_Group() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** The tip that counts the unread messages that @-mention the user. */
	public static class AtTipOperator implements TipOperator {
		private final TextView tvTip;
		private ArrayList<AtMeInfo> atMsgList;

		public AtTipOperator(TextView tvTip, ArrayList<AtMeInfo> atMsgList) {
			this.tvTip = tvTip;
			this.atMsgList = atMsgList;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ArrayList<AtMeInfo> getAtMsgList() {
			return atMsgList;
		}

		public void setTvTip(ArrayList<AtMeInfo> atMsgList) {
			this.atMsgList = atMsgList;
			check();
		}

		@Override
		public void check() {
			if (atMsgList == null || atMsgList.isEmpty()) {
				tvTip.setVisibility(View.GONE);
			} else {
				tvTip.setText(tvTip.getContext().getString(R.string.im_chat_at_me_tip));
				tvTip.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initPresenter() {
		mGroupPresenter = new ChatFragment_GroupPresenter();
		mGroupPresenter.onViewAttached(this);
		mChatPresenter = mGroupPresenter;
	}

	@Override
	public int getChatType() {
		return CHAT_TYPE_GROUP;
	}

	@Override
	public List<IChatTopMenu> genTopMenus() {
		List<IChatTopMenu> menus = new ArrayList<>();
		menus.add(new ChatTopMenu_GRP_Forum());
		return menus;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		mGroupPresenter.addGroupZoneMenuItem(menu);
	}

	@Override
	public void initTipOperator(ArrayList<AtMeInfo> atMsgList) {
		mTipOperator = new AtTipOperator(mTvTip, atMsgList);
		mTipOperator.check();
	}

	@Override
	public void onGroupLevelChange(Group group, GroupLevelInfo levelInfo) {
		getActivity().supportInvalidateOptionsMenu();
	}
}
