/*
 * Shows a file message bubble and switches it between download and upload states: idle,
 * downloading, paused, downloaded, sending, send failed and sent. setData hands the message and
 * its file to the file manager and the presenter, and the show methods are the callbacks of the
 * display interfaces this view implements. Each show method sets the state text, the progress bar,
 * the size or remaining-time field and which click listener the bubble area carries. The remaining
 * download time is saved on the message under file_download_time so a paused download can show it
 * again, and disk-file lookups are held in one composite subscription that release clears.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.FileItemPresenter;
import com.nd.module_im.viewInterface.chat.display.DownloadDisplay;
import com.nd.module_im.viewInterface.chat.display.UploadDisplay;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IChatItemFileSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemHeadSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemMultiCheckSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件气泡view
 *
 */
public class ChatItemView_File extends LinearLayout
		implements IChatItemView, FileItemPresenter.View,
		IChatItemHeadSetter, IChatItemLongClickSetter, IChatItemFileSetter, IChatItemMultiCheckSetter,
		DownloadDisplay, UploadDisplay {

	private final boolean sendSide;
	private TextView nameView;
	private TextView sizeView;
	private TextView remainTimeView;
	private ProgressBar progressBar;
	private ImageView iconView;
	private AlphaAnimation successAnimation;
	TextView successAnimView;
	TextView stateView;
	private DownloadProgressView downloadProgressView;
	/**
	 * This is armed only by showDownloading and cleared in setData. It lets the success animation play once after a
	 * download this view saw in progress. It also keeps the saved remaining time from being shown
	 * in showResumable.
	 */
	private boolean pendingSuccessAnim = false;


	private FileItemPresenter presenter;

	BaseChatItemViewHelper helper;
	IBaseItemFileManager fileManager;

	/**
	 * Holds the disk-file lookups so release can cancel them all together.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();

	RelativeLayout contactLayout;

	/**
	 * One listener per state is built once and swapped onto contactLayout by the show methods; the
	 * sending and send-failed states set none.
	 */
	private View.OnClickListener pauseClickListener = new PauseClickListener(this);


	private View.OnClickListener resumeClickListener = new ResumeClickListener(this);

	View.OnClickListener openClickListener = new OpenClickListener(this);

	private View.OnClickListener downClickListener = new DownClickListener(this);

	public ChatItemView_File(Context context, boolean sendSide) {
		super(context);
		this.sendSide = sendSide;
		helper = sendSide ? new BaseChatItemViewHelper(context, R.layout.im_chat_list_item_file_send, this)
				: new BaseChatItemViewHelper(context, R.layout.im_chat_list_item_file_receive, this);
		// The file manager and presenter are built before initViews and before any bind, and
		// setData relies on both being present.
		fileManager =  new BaseItemFileManager(context,this,this,sendSide);
		presenter = new FileItemPresenter(this);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_file_icon);
		nameView = (TextView) findViewById(R.id.tv_file_name);
		sizeView = (TextView) findViewById(R.id.tv_file_size);
		remainTimeView = (TextView) findViewById(R.id.tv_file_remain_time);
		stateView = (TextView)findViewById(R.id.tv_file_state);
		progressBar = (ProgressBar) findViewById(R.id.pb_file_progress);
		successAnimView = (TextView) findViewById(R.id.file_success_anim);
		downloadProgressView = (DownloadProgressView) findViewById(R.id.file_download_progress_tip);

		contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

		// Extra-large font styles limit the file name to one line, all others to two.
		if (FontPref.getFontStyle() == R.style.FontStyle_XLarge || FontPref.getFontStyle() == R.style.FontStyle_XXLarge) {
			nameView.setMaxLines(1);
		} else {
			nameView.setMaxLines(2);
		}

		//设置失败的重发事件
		helper.setFailedIconClick(new FailedIconClickListener(this));
		helper.setMultiCheckVisibility(VISIBLE);
	}

	@Override
	public void setData(@NonNull ISDPMessage message) {
		helper.setData(message);

		ISDPFile file = ((IFileMessage) message).getFile();

		// Cleared on every bind so the success animation cannot fire for a download that only a
		// previously bound message had in progress.
		pendingSuccessAnim = false;
		fileManager.setData(message, file);
		fileManager.showLayout();

		presenter.setData(file, fileManager);

		successAnimView.setVisibility(GONE);
		// Tagging the animation view with the message id lets playSuccessAnim check that this view
		// still shows the message whose download finished.
		successAnimView.setTag(String.valueOf(message.getMsgId()));
	}

	@Override
	public ISDPMessage getData() {
		return helper.getMessage();
	}

	public View getView() {
		return this;
	}

	/**
	 * Adding the lookup to subscriptions lets release cancel it if the view goes away first.
	 */
	final void subscribeDiskFile(){
		subscriptions.add(fileManager.getDiskFile().compose(RxJavaUtils.applyDefaultSchedulers())
				.subscribe(new DiskFileSuccessAction(this), new DiskFileErrorAction(this)));
	}

	/**
	 * The bar shows current as a whole percentage of total: 512 of 2048 bytes gives 51200 / 2048 =
	 * 25, and integer division makes 2047 of 2048 give 99. When either value is zero or negative
	 * the bar is set to 0 and its visibility is left unchanged.
	 */
	private void updateProgress(long current, long total){
		if (current > 0 && total > 0) {
			progressBar.setVisibility(VISIBLE);
			progressBar.setProgress((int) (current * 100 / total));
		} else {
			progressBar.setProgress(0);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void setLongClickListener(View.OnLongClickListener listener) {
		contactLayout.setOnLongClickListener(listener);
		// The layout is tagged with this item view, so a listener handed the child layout can
		// still reach the item.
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
		return template.createFileMenus(getData());
	}

	@Override
	public void release() {
		fileManager.destroy();
		helper.quitView();

		if(successAnimation != null) {
			successAnimation.cancel();
		}

		presenter.destroy();
		// clear cancels the pending lookups but, unlike unsubscribe, leaves the composite able to
		// take new ones if the view is bound again.
		subscriptions.clear();
	}

	/**
	 * Hides the download progress tip and restores the unread tip; every show method except
	 * showDownloading ends with this call.
	 */
	final void resetProgressTip(){
		downloadProgressView.hideTip();
		helper.replyUnreadTipVisibility();
	}

	/**
	 * The reverse of resetProgressTip: shows the progress tip and hides the unread tip, and only
	 * showDownloading uses it.
	 */
	private void clearProgressTip(){
		downloadProgressView.showTip();
		helper.setUnreadTipVisibility(false);
	}

	@Override
	@DebugLog
	public void showDownloadIdle() {
		sizeView.setVisibility(VISIBLE);
		remainTimeView.setVisibility(GONE);
		progressBar.setProgress(0);
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_click_down);
		contactLayout.setOnClickListener(downClickListener);
		resetProgressTip();
		// Drops any saved remaining time, so a later paused state shows the file size instead.
		getData().removeExtraValue("file_download_time",true);

	}

	@Override
	public void showDownloading(long total, long current,float speed) {
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_click_to_pause);
		contactLayout.setOnClickListener(pauseClickListener);
		// BaseItemFileManager passes (downloaded, size): total holds the bytes downloaded, current the file size.
		updateProgress(total,current);
		showRemainTime(total, current, speed);
		clearProgressTip();

		pendingSuccessAnim = true;
	}

	private void showRemainTime(long total, long current, float speed) {
		sizeView.setVisibility(GONE);
		remainTimeView.setVisibility(VISIBLE);
		String value = TimeUtils.getRemainTimeString(getContext(),total,current,speed);
		// Saved on the message so showResumable can show the last estimate once the download is
		// paused.
		getData().addExtValue("file_download_time",value,true);
		remainTimeView.setText(value);
	}

	@Override
	public void showDownloadReset() {
		sizeView.setVisibility(VISIBLE);
		remainTimeView.setVisibility(GONE);
		progressBar.setProgress(0);
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_click_down);
		contactLayout.setOnClickListener(downClickListener);
		resetProgressTip();
		getData().removeExtraValue("file_download_time",true);
	}

	@Override
	public void showDownloaded(File file) {
		sizeView.setVisibility(VISIBLE);
		remainTimeView.setVisibility(GONE);
		progressBar.setProgress(0);
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_click_to_open);
		contactLayout.setOnClickListener(openClickListener);

		// A null file leaves the current icon in place.
		if (file != null) {
			setFileIcon(file.getAbsolutePath(), file.getName(), true);
		}

		resetProgressTip();
		// Runs before the saved time is removed, and only plays if a download was seen in progress
		// since the last bind.
		playSuccessAnim();
		getData().removeExtraValue("file_download_time",true);
	}

	private void playSuccessAnim() {
		// The animation fades from opaque to clear over 1000 ms and repeats 4 more times in
		// reverse, so the hint blinks out, in, out, in, out over about 5 seconds; with fillAfter
		// false the view does not keep the last frame. The flag is cleared first so a second
		// showDownloaded does not replay it.
		if(String.valueOf(getData().getMsgId()).equals(successAnimView.getTag()) && pendingSuccessAnim) {
			pendingSuccessAnim = false;
			successAnimView.setVisibility(VISIBLE);
			successAnimation = new AlphaAnimation(1, 0);
			successAnimation.setFillAfter(false);
			successAnimation.setDuration(1000);
			successAnimation.setRepeatCount(4);
			successAnimation.setRepeatMode(Animation.REVERSE);
			successAnimation.setAnimationListener(new AnimationEndListener(this));
			successAnimView.setAnimation(successAnimation);
			successAnimView.animate();
		}
	}

	@Override
	public void showResumable(IDownloadInfo info) {
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_click_to_resume);
		contactLayout.setOnClickListener(resumeClickListener);
		updateProgress( 0, 0 );
		updateProgress(info.getCurrentSize(), info.getTotalSize());

		// With no saved estimate, the size and remaining-time views are left as they were.
		String value = getData().getExtraValue("file_download_time");
		if (value != null && !pendingSuccessAnim) {
			sizeView.setVisibility(GONE);
			remainTimeView.setVisibility(VISIBLE);
			remainTimeView.setText(value);
		}
		resetProgressTip();
	}

	@Override
	public void showSending(long total, long current) {

		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_sending);
		helper.setFailedSendVisibility(false);
		progressBar.setVisibility(View.VISIBLE);
		// Bubble clicks are turned off while sending; resends go through the failed icon instead.
		contactLayout.setOnClickListener(null);
		progressBar.setProgress(IMStringUtils.getProgress(total, current));
		resetProgressTip();
	}

	@Override
	public void showSendFailed() {
		progressBar.setProgress(0);
		// The failed icon shown here carries the resend listener set in initViews.
		helper.setFailedSendVisibility(true);
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_send_fail);
		contactLayout.setOnClickListener(null);
		resetProgressTip();
	}

	@Override
	public void loadDiskFile(String localPath) {

		progressBar.setProgress(0);
		helper.setFailedSendVisibility(false);
		// The bar is reset and the failed icon hidden before the lookup, which runs on the default
		// schedulers; the mapped value then moves to the io scheduler for the next-action and both
		// subscriber actions. It is added to subscriptions so release cancels it.
		subscriptions.add(fileManager.getDiskFile().compose(RxJavaUtils.applyDefaultSchedulers())
				.map(new DiskFileMapper(this))
				.observeOn(Schedulers.io())
				.doOnNext(new DiskFileNextAction(this))
				.subscribe(new LoadDiskFileSuccessAction(this), new LoadDiskFileErrorAction(this)));

	}

	/**
	 * Sent, or the file is on this device: tap to open.
	 */
	final void showSent() {
		stateView.setVisibility(VISIBLE);
		stateView.setText(R.string.im_chat_file_click_to_open);
		contactLayout.setOnClickListener(openClickListener);
		resetProgressTip();
	}

	@Override
	public void setFileSize(String fileSize) {
		sizeView.setText(fileSize);
	}

	@Override
	public void setFileName(String fileName) {
		nameView.setText(fileName);
	}

	@Override
	public void setFileIcon(String path,String extension, boolean exist) {
		FileIconManager.INSTANCE.setFileIcon(getContext(), exist, path, extension, iconView, null, null);
	}

	@Override
	public void setMultiCheck(boolean show, IMultiCheckListener listener) {
		helper.setMultiCheck(show, listener);
	}

	@Override
	public void setConversationId(String conversationId) {
		helper.setMessageReadPresenter(conversationId, sendSide);
	}


}
