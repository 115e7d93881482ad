/*
 * Asks the emotion mall, through a synchronous app-factory event run on an IO thread, whether a
 * smiley picture message may be forwarded, and reports the answer to the view on the main thread.
 * When no smiley mall is configured it answers "available" at once, with no progress shown.
 * Starting a check unsubscribes any pending one; cancel does the same without starting another.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment聊天界面 检查是否可转发的表情 Presenter
 *
 */
public class CheckEmotionMsgValidPresenter implements ICheckEmotionMsgValidPresenter {

	IView mView;
	Subscription mCheckForwardSub;
	
	public CheckEmotionMsgValidPresenter(IView view){
		mView = view;
	}
	
	@Override
	public void checkForward(final Context context, final IPictureMessage message) {
		// Short-circuits with available true and no tip text.
		if(!IMComConfig.hasSmileyMall()){
			mView.onGetCheckResult(context, message, true, null);
			return;
		}
		
		if(mCheckForwardSub != null){
			mCheckForwardSub.unsubscribe();
		}
		
		// The progress shown here is dismissed in onCompleted or onError.
		mView.showProgress(context);
		mCheckForwardSub = Observable.create(new Observable.OnSubscribe<MapScriptable>(){

					@SuppressWarnings({"unchecked"})
					@Override
					public void call(Subscriber<? super MapScriptable> subscriber) {
						try {
							
							
							String code = message.getOriPicture().getUrl().replace("smiley://", "");
							MapScriptable<String, String> param=new MapScriptable<String, String>();
							param.put("code", code);
							MapScriptable[] result = AppFactory.instance().triggerEventSync(context, "emotionmall_check_emotion_available_async", param);
							// Only the first result map is used; a null or empty array emits null,
							// which onNext reads as not available.
							if (result != null && result.length > 0) {
								subscriber.onNext(result[0]);
							} else {
								subscriber.onNext(null);
							}
							
							subscriber.onCompleted();
						} catch (Exception e) {
							e.printStackTrace();
							subscriber.onError(e);
						}
					}

				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MapScriptable>(){

					@Override
					public void onCompleted() {
						mCheckForwardSub = null;
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						mCheckForwardSub = null;
						mView.onGetCheckResultError(context, e);
						mView.dismissProgress();
					}

					@Override
					public void onNext(MapScriptable result) {
						// Defaults are not available and no tip. The "available" entry is turned
						// into text and parsed with Boolean.valueOf, so only a case-insensitive
						// "true" counts as available.
						boolean isAvaliable = false;
						String msg = null;
						if (result != null) {
							if (result.containsKey(KEY_AVALIABLE)) {
								isAvaliable = Boolean.valueOf(String.valueOf(result.get(KEY_AVALIABLE)));
							}
							if (result.containsKey(KEY_TIP)) {
								msg = String.valueOf(result.get(KEY_TIP));
							}
						}
						mView.onGetCheckResult(context, message, isAvaliable, msg);
					}});

	}
	
	@Override
	public void cancel() {
		if(mCheckForwardSub != null){
			mCheckForwardSub.unsubscribe();
			mCheckForwardSub = null;
		}
	}
	
	/**
	 * Keys read from the map returned by the check event.
	 */
	private static final String KEY_AVALIABLE = "available";
	private static final String KEY_TIP = "message";
	private static final String KEY_CODE = "code";
}
