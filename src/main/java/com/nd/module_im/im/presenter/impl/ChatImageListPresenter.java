/*
 * Loads the picture and video entries of one conversation on an IO thread and hands them to the
 * view on the main thread. It also tells the view to reload when a matching picture message
 * arrives. getPictureList builds one Info per stored picture-key record: a VideoInfo when the
 * record's name marks a video, a PicInfo otherwise. initObserver and quit add and remove the
 * message observer on the shared IM manager, so they belong in pairs; quit also unsubscribes a
 * pending load.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PicUrlUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment 聊天界面图片列表 Presenter
 */
public class ChatImageListPresenter implements IChatImageListPresenter {

	IView mView;
	Subscription mGetImgListSub;
	String mConvId;
	public ChatImageListPresenter(IView view, String convId){
		mView = view;
		mConvId = convId;
	}
	
	
	@Override
	public void getPictureList() {
		// The field is non-null only while a load is pending, and onCompleted and onError clear
		// it, so a call made during a load is ignored rather than queued.
		if(mGetImgListSub == null){
			mGetImgListSub = Observable.create(new Observable.OnSubscribe<ArrayList<Info>>(){

						@Override
						public void call(Subscriber<? super ArrayList<Info>> subscriber) {
							
							try {
								ArrayList<Info> imgUrlList = new ArrayList<>();
								// Records for which this filter returns true, the smiley
								// emoticons, are the ones filtered out, so only real pictures and
								// videos reach the list.
								List<PictureKeyMessage> messageList = PictureKeyTableOperator.getPictureKeyList(mConvId, new PictureKeyTableOperator.Filter<PictureKeyMessage>(){
									@Override
									public boolean isFiltered(PictureKeyMessage picKeyMsg) {
										//filter smiley emotion
										return MessageUtils.isSmileyPicture(picKeyMsg);
									}
								});
								
								// A null list becomes onError with an IllegalStateException, so
								// the view gets onGetListError; an empty list instead reaches
								// onGetListSuccess as an empty ArrayList.
								if(messageList == null) {
									Logger.d("ChatImageList", "Wrong Image List");
									subscriber.onError(new IllegalStateException("Wrong Image List"));
								} else {
									for(int i = 0; i < messageList.size(); i++) {
										PictureKeyMessage msg = messageList.get(i);
										
										String thumbUrl = PicUrlUtils.getThumbUrl(msg);
										String url = PicUrlUtils.getUrl(msg);
		
										Info Info;
										// For a video the original URL is the playable file and
										// the regular URL serves as the big thumbnail.
										if (PictureKeyTableOperator.isVideo(msg.getName())) {
											String videoUrl = PicUrlUtils.getOrigUrl(msg);
											Info = VideoInfo.newBuilder().videoUrl(videoUrl).bigthumb(url).thumb(thumbUrl).size(msg.getSize()).md5(msg.getMd5()).build();
										} else {
											String origUrl = null;
											// The original-image URL is filled only when
											// hasOrigin() returns 1; otherwise origUrl stays null
											// in the PicInfo.
											if (msg.hasOrigin() == 1) {
												origUrl = PicUrlUtils.getOrigUrl(msg);
											}
											Info = PicInfo.newBuilder().previewUrl(thumbUrl).origUrl(origUrl).url(url).size(msg.getSize()).md5(msg.getMd5()).build();
										}
										
										imgUrlList.add(Info);
		
									}
									
									// The whole list is emitted once, and the following completion
									// clears the guard field so a later call can load again.
									subscriber.onNext(imgUrlList);
									subscriber.onCompleted();
								}
								
							} catch (Exception e) {
								// Any exception, including one from the URL helpers, ends in
								// onError and so in the view's onGetListError.
								subscriber.onError(e);
							}
						}

					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<ArrayList<Info>>(){

						@Override
						public void onCompleted() {
							mGetImgListSub = null;
						}

						@Override
						public void onError(Throwable e) {
							mGetImgListSub = null;
							mView.onGetListError(e);
						}

						@Override
						public void onNext(ArrayList<Info> infos) {
							mView.onGetListSuccess(infos);
						}
					});
		}
	}

	@Override
	public void initObserver() {
		_IMManager.instance.addIMObserver(mObserver);
	}

	@Override
	public void quit() {
		if(mGetImgListSub != null){
			mGetImgListSub.unsubscribe();
		}
		_IMManager.instance.removeIMObserver(mObserver);
	}
	
	private IIMObserver mObserver = new IIMObserver(){
		
		@Override
		public void onMessageReceived(ISDPMessage message) {
		    if(isNeedRefresh(message)){
		    	mView.onNeedRefreshList();
		    }
		}
	};
	
	/**
	 * A null conversation id never matches; otherwise the message must belong to this
	 * conversation, be a picture message and not be a smiley. For example, a photo arriving in
	 * another conversation triggers no refresh.
	 */
	final boolean isNeedRefresh(ISDPMessage msg){
		return msg.getConversationId() != null
				&& msg.getConversationId().equals(mConvId)
				&& msg instanceof IPictureMessage
				&& !MessageUtils.isSmileyPicture(msg);
	}

}
