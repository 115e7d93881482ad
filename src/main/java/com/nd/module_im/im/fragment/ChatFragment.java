/*
 * Runs a chat screen whose behaviour comes from a presenter that the subclass creates in
 * initPresenter. onViewCreated reads contactId and conversationId from the arguments and creates
 * the presenter. It then hands the presenter the arguments, binds the views, and asks the
 * presenter for the chat name and the conversation. The presenter calls back through the IView
 * methods to build the adapter, the audio helper and the bottom functions. Multi-select mode spans
 * mMultiCheckOpen and the presenter's check list: the adapter's multi-check callback opens it, and
 * back or cancelMultiCheckView closes it. The pause flag and draft saving follow the fragment
 * lifecycle.
 */
package com.nd.module_im.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.fragment.BaseChatFragment;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.multiCheck.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.EffectInputPreview;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat screen: title, message list, new-message pop-up and input bar. The subclass picks the
 * presenter (P2P, group, burn group, agent, file assistant); the presenter loads the conversation
 * and drives this view through {@link IChatFragmentPresenter.IView}. The host activity implements
 * {@link ChatUIInterface}.
 */
public abstract class ChatFragment extends BaseChatFragment implements IChatFragmentPresenter.IView {

	/**
	 * Values getChatType returns; ChatFragment_P2P returns CHAT_TYPE_P2P.
	 */
	public static final int CHAT_TYPE_P2P = 1;
	public static final int CHAT_TYPE_GROUP = 2;

	/** Values of the "repost_content_type" argument: what "repost_data" (a local path) holds. */
	public static final String REPOST_CONTENT_TYPE_AUDIO = "audio";
	public static final String REPOST_CONTENT_TYPE_IMAGE = "image";
	public static final String REPOST_CONTENT_TYPE_FILE = "file";

	/** Texts of the time dividers, by the unit TimeUtils.getTimeDivider gives: days, weeks, months, years. */
	public static final int[] TIME_DIVIDER_STRING_RES = new int[]{
			R.string.im_chat_time_divider_day,
			R.string.im_chat_time_divider_week,
			R.string.im_chat_time_divider_month,
			R.string.im_chat_time_divider_year};

	/**
	 * Subclasses are created with no arguments; their settings come in through the fragment's
	 * arguments Bundle.
	 */
	public ChatFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** The activity that hosts a chat screen. */
	public interface ChatUIInterface {
		/** The conversation could not be opened; the screen closes. */
		void onChatError();
	}

	/** The tip line above the list (e.g. "someone @ me"). */
	public interface TipOperator {
		/** Shows or hides the tip as its data says. */
		void check();
	}

	/**
	 * Set by the subclass's initPresenter as the first step of onViewCreated; lifecycle callbacks
	 * that can run without it check for null.
	 */
	protected IChatFragmentPresenter mChatPresenter;
	/**
	 * Starts as the argument value and is replaced by the id of the conversation the presenter
	 * resolved, so it can differ from the argument when the presenter found the conversation
	 * another way.
	 */
	protected String mConversationId;
	protected String mContactId;

	protected ResizeRelativeLayout mRootView;
	protected TextView mTvTitle;
	protected TextView mTvTip;
	protected RecyclerView mRvMessages;
	protected LinearLayoutManager mLayoutManager;
	protected ChatPopNewMessage mTvNewMessage;
	protected ChatBottomView mBottomView;
	protected TextView mTvEmpty;
	protected View mMultiCheckBar;
	protected View mBtnMultiForward;
	/**
	 * Null until the presenter calls initAdapter; the scroll-to-newest click checks for that.
	 */
	protected SDPMessageAdapter mAdapter;
	protected ChatMessageHelper mAudioHelper;
	/**
	 * Stays null unless a subclass sets it; doCheckTip then does nothing and getTipOperator
	 * returns null.
	 */
	protected TipOperator mTipOperator;
	/**
	 * True from onPause to onResume; the presenter reads it through IsPause.
	 */
	private boolean mIsPause;
	/**
	 * True between setMultiCheckOpenView and cancelMultiCheckView, so cancelling twice has no
	 * effect and back is consumed only while selection is open.
	 */
	private boolean mMultiCheckOpen;

	/**
	 * Forwards every scroll state change to the presenter, which handles loading more; the null
	 * check covers scrolls before the presenter exists.
	 */
	private final RecyclerView.OnScrollListener mOnGetMoreScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (mChatPresenter != null) {
				mChatPresenter.doOnGetMoreScrollStateChanged(newState);
			}
		}
	};

	/** Multi-select mode: a row's check box adds or removes its message; forward is on while any is checked. */
	private final IMultiCheckListener mMultiCheckListener = new IMultiCheckListener() {
		@Override
		public void onCheckChanged(ISDPMessage message, boolean checked) {
			// This is the presenter's own list and is changed in place; the contains check keeps a
			// message from being added twice when a row reports checked again.
			List<ISDPMessage> list = mChatPresenter.getMultiCheckList();
			if (checked && !list.contains(message)) {
				list.add(message);
			} else if (!checked) {
				list.remove(message);
			}
			// Forward is enabled only while at least one message is checked, so unchecking the
			// last one disables it.
			mBtnMultiForward.setEnabled(!list.isEmpty());
		}

		@Override
		public boolean isChecked(ISDPMessage message) {
			List<ISDPMessage> list = mChatPresenter.getMultiCheckList();
			// A null list counts as nothing checked.
			return list != null && list.contains(message);
		}
	};

	private final View.OnClickListener mOnTextClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The new-message pop-up: go to the newest message.
			mTvNewMessage.setVisibility(View.GONE);
			if (mAdapter != null) {
				// The list is stacked from the end, so the last adapter position is the newest
				// message.
				mRvMessages.scrollToPosition(mAdapter.getItemCount() - 1);
			}
		}
	};

	public IChatFragmentPresenter getChatPresenter() {
		return mChatPresenter;
	}

	/** Creates mChatPresenter (and attaches this view to it). */
	protected abstract void initPresenter();

	public abstract int getChatType();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
		// The input bar keeps the keyboard height in Remember.
		Remember.init(getActivity(), getActivity().getPackageName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.im_chat_fragment_chat, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A missing arguments Bundle becomes an empty one, so the reads below give null instead of
		// failing.
		Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
		mContactId = arguments.getString("contactId");
		mConversationId = arguments.getString("conversationId");
		// Must come first, because every later step here calls mChatPresenter.
		initPresenter();
		mChatPresenter.initArguments(arguments);
		initView();
		initActivityEvent();
		mChatPresenter.getChatName();
		// The presenter may find the conversation without the id (for example by contact), so the
		// id is refreshed from what it found.
		mChatPresenter.initConversation(mConversationId);
		if (mChatPresenter.getConversation() != null) {
			mConversationId = mChatPresenter.getConversation().getConversationId();
		}
	}

	protected void initView() {
		View view = getView();
		mRootView = (ResizeRelativeLayout) view.findViewById(R.id.rl_chat_root);
		mTvTitle = (TextView) view.findViewById(R.id.tv_chat_title);
		if (getActivity() instanceof AppCompatActivity) { // the option items of the chat pages show on its toolbar
			((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		mTvTip = (TextView) view.findViewById(R.id.tv_chat_tip);
		mRvMessages = (RecyclerView) view.findViewById(R.id.rv_chat_messages);
		mTvNewMessage = (ChatPopNewMessage) view.findViewById(R.id.tv_new_message);
		mBottomView = (ChatBottomView) view.findViewById(R.id.chat_bottom);
		mTvEmpty = (TextView) view.findViewById(R.id.tv_chat_empty);
		mMultiCheckBar = view.findViewById(R.id.ll_multi_check_bar);
		mBtnMultiForward = view.findViewById(R.id.btn_multi_forward);
		mBtnMultiForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChatPresenter.doOnMultiForwardClicked();
			}
		});
		mLayoutManager = new LinearLayoutManager(getActivity());
		// Stacking from the end keeps the newest messages at the bottom and pins a short list to
		// the bottom edge.
		mLayoutManager.setStackFromEnd(true);
		mRvMessages.setLayoutManager(mLayoutManager);
		mRvMessages.addOnScrollListener(mOnGetMoreScrollListener);
		// The bottom view is given the activity only when the activity implements ChatUIInterface.
		if (getActivity() instanceof ChatUIInterface) {
			mBottomView.setChatUIInterface((ChatUIInterface) getActivity());
		}
		mBottomView.initWithViews((ListView) view.findViewById(R.id.lv_quick_reply), mRvMessages, mRootView,
				(EffectInputPreview) view.findViewById(R.id.eip_effect_preview));
	}

	/** Registers what the screen listens to on its activity. */
	protected void initActivityEvent() {
	}

	@Override
	public void onResume() {
		super.onResume();
		mIsPause = false;
		// The bottom view follows the same pause state as the fragment.
		mBottomView.setPause(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		mIsPause = true;
		mBottomView.setPause(true);
		if (mChatPresenter != null) {
			// Leaving the screen saves the unsent input as a draft and marks the conversation's
			// messages read.
			mChatPresenter.saveDraft(mBottomView.getDraft());
			mChatPresenter.setAllMessageRead();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mChatPresenter != null) {
			// The presenter is shut down before the view is detached from it.
			mChatPresenter.onDestroy();
			mChatPresenter.onViewDetached();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.im_chat_chat_menu, menu);
		// The detail item's icon comes from getGotoDetailIconRes, which subclasses can override.
		menu.findItem(R.id.chat_menu_detail).setIcon(getGotoDetailIconRes());
		// Each extra item has its own click listener that returns true, so these items are handled
		// there and not in onOptionsItemSelected.
		for (final IChatTopMenu topMenu : genTopMenus()) {
			MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, topMenu.getName(getActivity()));
			// An icon of 0 means the item shows only its name.
			if (topMenu.getICon() != 0) {
				item.setIcon(topMenu.getICon());
			}
			item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					mChatPresenter.doOnTopMenuItemClicked(topMenu);
					return true;
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.chat_menu_detail) {
			mChatPresenter.gotoDetail();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Results of the input bar's photo picker, camera and file explorer. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, and results arriving without a presenter, are ignored.
		if (resultCode != android.app.Activity.RESULT_OK || mChatPresenter == null) {
			return;
		}
		// The picker's data is required here; the camera branch does not read data, because the
		// photo is in the file the bottom view prepared.
		if (requestCode == BottomMenuBuilder.REQUEST_PHOTO && data != null) {
			mChatPresenter.sendSelectedPictures(data.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS),
					data.getBooleanExtra(PhotoPickerActivity.KEY_IS_ORIGINAL, false));
		} else if (requestCode == BottomMenuBuilder.REQUEST_CAMERA) {
			java.io.File file = mBottomView.getCameraFile();
			if (file != null) {
				ArrayList<String> paths = new ArrayList<>();
				paths.add(file.getAbsolutePath());
				// A camera photo is sent as a one-item list with the original flag false.
				mChatPresenter.sendSelectedPictures(paths, false);
			}
		} else if (requestCode == BottomMenuBuilder.REQUEST_FILE) {
			// The file explorer's data is handed on as it is, even when null.
			mChatPresenter.doSendLocalFile(data);
		} else if (requestCode == 10111 && data != null) { // the member chosen after '@' (ChatBottomView.onAtCharTyped)
			mBottomView.loadUserDisplayName(data.getStringExtra(GroupMemberAtActivity.RESULT_KEY_UID));
		}
	}

	/** Back: closes the multi-select mode or the input panels first. */
	public boolean onBackPressed() {
		// Short-circuits: an open multi-select consumes back first; otherwise the bottom view may
		// consume it; false leaves back to the activity.
		return cancelMultiCheckView() || mBottomView.handleBackPressed();
	}

	@Override
	public void doCheckTip() {
		if (mTipOperator != null) {
			mTipOperator.check();
		}
	}

	@Override
	public boolean IsPause() {
		return mIsPause;
	}

	@Override
	public Bundle getFragmentArguments() {
		return getArguments();
	}

	@Override
	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	@Override
	public List<IChatTopMenu> genTopMenus() {
		// By default there are no extra toolbar items; ChatFragment_P2P adds the settings item.
		return new ArrayList<>();
	}

	@Override
	public SDPMessageAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public LinearLayoutManager getLayoutManager() {
		return mLayoutManager;
	}

	/** True when the list is scrolled up, so a new message is announced by the pop-up. */
	@Override
	public boolean checkShowPopMessage(int visibleItemCount) {
		// Example: 50 items, 5 visible, last visible 40 gives 40 < 50-1-5 = 44, so the pop-up
		// shows; last visible 45 gives false; -1 (nothing laid out) gives false.
		int last = mLayoutManager.findLastVisibleItemPosition();
		return last >= 0 && last < mLayoutManager.getItemCount() - 1 - visibleItemCount;
	}

	@Override
	public boolean lift(ISDPMessage message) {
		// Base screens support no lift effects; both lift methods return false and liftWhenIn does
		// nothing.
		return false;
	}

	@Override
	public void liftWhenIn(List<ISDPMessage> messageList) {
	}

	@Override
	public boolean lift(PetalInfo petalInfo) {
		return false;
	}

	@Override
	public void jumpActivity(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void jumpActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void refreshBottomFunction(IConversation conversation) {
		mBottomView.setConversationForFunctions(conversation);
	}

	@Override
	public void resetNoDisturb(boolean isNoDisturb) {
		mBottomView.showNodisturbView(isNoDisturb);
	}

	@Override
	public ChatMessageHelper getMultiAudioPlayerHelper() {
		return mAudioHelper;
	}

	@Override
	public void initMultiAudioPlayerHelper(List<ISDPMessage> sdpMessages) {
		// Each call builds a new helper over the given messages, replacing the previous one.
		mAudioHelper = new ChatMessageHelper(sdpMessages);
	}

	/** The checked messages all went (deleted): nothing left to forward. */
	@Override
	public void setBtnUnEnable() {
		mBtnMultiForward.setEnabled(false);
	}

	@Override
	public void setEditValue(String value) {
		mBottomView.getEditText().setText(value);
		// Puts the cursor after the inserted text.
		mBottomView.getEditText().setSelection(mBottomView.getEditText().length());
	}

	@Override
	public TipOperator getTipOperator() {
		return mTipOperator;
	}

	@Override
	public void setMultiCheckOpenView() {
		// Opening selection swaps the input bar for the selection bar and enables forward, since
		// the opener has already put one message in the list.
		mMultiCheckOpen = true;
		mBottomView.setVisibility(View.GONE);
		mMultiCheckBar.setVisibility(View.VISIBLE);
		mBtnMultiForward.setEnabled(true);
		// With the listener set, the adapter can ask each row whether it is checked and report
		// check changes.
		mAdapter.setMultiCheckListener(mMultiCheckListener);
	}

	@Override
	public boolean cancelMultiCheckView() {
		if (!mMultiCheckOpen) {
			return false;
		}
		mMultiCheckOpen = false;
		// Clears the selection by giving the presenter a new empty list.
		mChatPresenter.setMultiCheckList(new ArrayList<ISDPMessage>());
		mMultiCheckBar.setVisibility(View.GONE);
		mAdapter.setMultiCheckListener(null);
		mBottomView.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public View.OnClickListener getOnTextClick() {
		return mOnTextClick;
	}

	@Override
	@DrawableRes
	public int getGotoDetailIconRes() {
		return R.drawable.chat_icon_top_menu_setting;
	}

	@Override
	public void initAdapter(List<ISDPMessage> sdpMessages, IConversation chatConversation) {
		// The adapter is rebuilt on every call and replaces the one on the list.
		mAdapter = new SDPMessageAdapter(getActivity(), sdpMessages, chatConversation);
		mAdapter.setMultiCheckCallback(new MultiCheckCallback() {
			@Override
			public void onMultiCheck(ISDPMessage message) {
				// Starting selection from a message makes it the only checked message before the
				// mode opens.
				List<ISDPMessage> checked = new ArrayList<>();
				checked.add(message);
				mChatPresenter.setMultiCheckList(checked);
				setMultiCheckOpenView();
			}
		});
		mRvMessages.setAdapter(mAdapter);
	}

	@Override
	public ResizeRelativeLayout getRootView() {
		return mRootView;
	}

	@Override
	public RecyclerView getRvMessages() {
		return mRvMessages;
	}

	@Override
	public ChatPopNewMessage get_tv_new_message() {
		return mTvNewMessage;
	}

	@Override
	public RecyclerView.OnScrollListener getOnGetMoreScrollListener() {
		return mOnGetMoreScrollListener;
	}

	@Override
	public ChatBottomView getBottomView() {
		return mBottomView;
	}

	@Override
	public ChatThemeType getChatThemeType() {
		// Burn groups override this with ChatThemeType.Burn.
		return ChatThemeType.Normal;
	}

	@Override
	public TextView getTvTitle() {
		return mTvTitle;
	}
}
