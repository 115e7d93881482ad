/*
 * Binds an audio message to a voice bubble and links three helpers. BaseChatItemViewHelper owns
 * the shared bubble layout and holds the bound message. BaseItemFileManager tracks the file
 * transfer and reports through the DownloadDisplay and UploadDisplay callbacks here.
 * AudioPresenter plays or stops the voice and drives the play icon through the AudioPresenter.View
 * methods. A tap goes to playOrStop, which sets playWhenDownloaded so that a later showDownloaded
 * starts playback, and every setData call redraws the duration, width, icon and unread mark from
 * the message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioRecordItem;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioReceiveStragedy;
import com.nd.module_im.viewInterface.chat.display.DownloadDisplay;
import com.nd.module_im.viewInterface.chat.display.UploadDisplay;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IChatItemHeadSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音气泡view: the length of the voice, the unread mark of a received one; a tap plays it (a received voice
 * not yet on this device is downloaded first, then played), a tap while it plays stops it.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Audio extends LinearLayout implements IChatItemView, AudioPresenter.View,
		IChatItemHeadSetter, IChatItemLongClickSetter, DownloadDisplay, UploadDisplay {

	/**
	 * Fixed per instance. It picks the send or receive layout and icons, and only receive-side
	 * bubbles can show the unread mark.
	 */
	private final boolean sendSide;
	private ImageView playView;
	private TextView durationView;
	private View unreadView;
	private View contactLayout;

	/**
	 * Holds the bound message; getData reads it from here.
	 */
	private BaseChatItemViewHelper helper;
	private IBaseItemFileManager fileManager;
	private AudioPresenter presenter;
	/** A tap found the voice not on this device: it plays once its download is done. */
	private boolean playWhenDownloaded;

	public ChatItemView_Audio(Context context, boolean sendSide) {
		super(context);
		this.sendSide = sendSide;
		helper = new BaseChatItemViewHelper(context, sendSide ? R.layout.im_chat_list_item_audio_send
				: R.layout.im_chat_list_item_audio_receive, this);
		// This view is passed twice, as both the download display and the upload display.
		fileManager = new BaseItemFileManager(context, this, this, sendSide);
		presenter = new AudioPresenter(this, sendSide);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		playView = (ImageView) findViewById(R.id.iv_audio_play);
		durationView = (TextView) findViewById(R.id.tv_audio_duration);
		unreadView = findViewById(R.id.v_audio_unread);
		contactLayout = findViewById(R.id.contact_ln);
		contactLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playOrStop();
			}
		});
		helper.setFailedIconClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fileManager.doOnFailedIconClicked();
			}
		});
		helper.setMultiCheckVisibility(VISIBLE);
	}

	@Override
	public void setData(@NonNull ISDPMessage message) {
		// A different message means the row was recycled. The presenter's state for the old
		// message is dropped and any pending play-after-download is cancelled, so a finished
		// download of the old voice cannot start playback here. Rebinding the same message keeps
		// both.
		if (!message.equals(getData())) {
			presenter.destroy();
			playWhenDownloaded = false;
		}
		helper.setData(message);
		IAudioFile file = ((IAudioMessage) message).getAudioFile();
		if (file != null) {
			fileManager.setData(message, file);
		}
		// the length as the presenter shows it when it plays (milliseconds to whole seconds)
		int second = file == null ? 2 : (int) Math.floor(file.getDuration() / AudioPresenter.DURA);
		// Without an audio file, the bubble is sized and labelled as 2 seconds.
		resetWidgetWidth(second);
		setDuration(String.format("%d\"", second));
		// On rebind, the playing drawable is set and started again, so a recycled row joins an
		// ongoing playback with a moving icon.
		if (isPlaying(message)) {
			setAnimationViewResource(sendSide ? R.drawable.im_chat_audio_send_playing : R.drawable.im_chat_audio_receive_playing);
			((AnimationDrawable) getAnimationDrawable()).start();
		} else {
			setAnimationViewResource(sendSide ? R.drawable.im_chat_audio_send_play : R.drawable.im_chat_audio_receive_play);
		}
		// Sent voices never show the unread mark; received ones show it until AudioReceiveStragedy
		// reports them played.
		if (sendSide || AudioReceiveStragedy.isPlayed(message)) {
			read();
		} else {
			unRead();
		}
	}

	/** The voice of this message is the one the chat plays now. */
	private boolean isPlaying(ISDPMessage message) {
		IAudioFile file = ((IAudioMessage) message).getAudioFile();
		// Both must agree: the chat helper's record of the current item, keyed by local message id
		// and path, and the shared player's state for that path.
		return file != null && ChatMessageHelper.isPlaying(new AudioRecordItem(message.getLocalMsgID(), file.getPath()))
				&& AudioRecordPlayer.INSTANCE.isPlaying(file.getPath());
	}

	final void playOrStop() {
		ISDPMessage message = getData();
		// A message without an audio file cannot be played, so the tap is ignored.
		if (message == null || ((IAudioMessage) message).getAudioFile() == null) {
			return;
		}
		if (isPlaying(message)) {
			presenter.stopPlay(getContext());
		} else {
			// Set before the presenter call, so showDownloaded starts playback if the file arrives
			// later.
			playWhenDownloaded = true;
			presenter.setData(getContext(), message, fileManager, ((IAudioMessage) message).getAudioFile());
		}
	}

	@Override
	public ISDPMessage getData() {
		return helper.getMessage();
	}

	@Override
	public Drawable getAnimationDrawable() {
		return playView.getDrawable();
	}

	@Override
	public void setAnimationViewResource(int resId) {
		playView.setImageResource(resId);
	}

	@Override
	public void setDuration(String str) {
		durationView.setText(str);
	}

	@Override
	public void read() {
		if (unreadView != null) {
			unreadView.setVisibility(GONE);
		}
	}

	@Override
	public void unRead() {
		if (unreadView != null) {
			unreadView.setVisibility(VISIBLE);
		}
	}

	/** The bubble grows with the length: 80dp, and 4dp a second more, up to 200dp. */
	@Override
	public void resetWidgetWidth(int second) {
		float density = getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = contactLayout.getLayoutParams();
		// E.g. 10 s at density 2 gives (80 + 10 * 4) * 2 = 240px. 45 s is capped at 30 s, giving
		// (80 + 120) * 2 = 400px. A negative length counts as 0.
		params.width = (int) ((80 + Math.min(Math.max(second, 0), 30) * 4) * density);
		contactLayout.setLayoutParams(params);
	}

	@Override
	public void setLongClickListener(View.OnLongClickListener listener) {
		// Set on both the bubble and the row, so long presses on either reach the same listener.
		contactLayout.setOnLongClickListener(listener);
		setOnLongClickListener(listener);
	}

	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
		return template.createAudioMenus(getData());
	}

	@Override
	public void setChatItemHeadLongClick(ChatItemHeadLongClickListener listener) {
		helper.setChatItemHeadLongClick(listener);
	}

	@Override
	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
		helper.setHeadClickListener(listener);
	}

	/** The voice keeps playing when its bubble leaves the screen; only the bubble's lookups end. */
	@Override
	public void release() {
		// presenter.destroy also runs in setData whenever the bound message changes.
		presenter.destroy();
		fileManager.destroy();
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

	// ---- the download of a received voice (started by a tap), the upload of a sent one ----

	@Override
	public void showDownloadIdle() {
		helper.setProgressBarVisibility(false);
	}

	@Override
	public void showDownloading(long total, long current, float speed) {
		helper.setProgressBarVisibility(true);
	}

	@Override
	public void showDownloadReset() {
		// A reset download cancels the pending play, so after that only a new tap arms playback
		// again.
		playWhenDownloaded = false;
		helper.setProgressBarVisibility(false);
	}

	@Override
	public void showDownloaded(File file) {
		helper.setProgressBarVisibility(false);
		// The flag is cleared before playing, so a repeated completion callback starts playback
		// only once.
		if (playWhenDownloaded && getData() != null) {
			playWhenDownloaded = false;
			// Playback takes the same presenter path as a tap, now that the download has finished.
			presenter.setData(getContext(), getData(), fileManager, ((IAudioMessage) getData()).getAudioFile());
		}
	}

	@Override
	public void showResumable(IDownloadInfo info) {
		helper.setProgressBarVisibility(false);
	}

	@Override
	public void showSending(long total, long current) {
		helper.setProgressBarVisibility(true);
	}

	@Override
	public void showSendFailed() {
		helper.setProgressBarVisibility(false);
		// Shows the failed icon, whose tap goes to fileManager.doOnFailedIconClicked.
		helper.setFailedSendVisibility(true);
	}

	@Override
	public void loadDiskFile(String localPath) {
		helper.setProgressBarVisibility(false);
	}
}
