/*
 * Drives a voice-message bubble: it sizes the bubble and labels it with the clip length, then
 * looks for the audio file on disk. If the file is there, it asks a shared helper whether this
 * message may play, and starts or stops playback and the icon animation. Playback itself goes to a
 * send-side or receive-side strategy chosen in the constructor, while the View supplies the
 * animated drawable. Each disk lookup is added to one CompositeSubscription, so destroy() must be
 * called when the item is dropped to cancel pending lookups.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.Pair;

import com.nd.module_im.common.helper.AudioPlayRequest;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IAudioStragedy;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 声音控件
 * 1.设置的数据
 * 2.播放icon的变化
 */
public class AudioPresenter {

    /**
     * Divisor that getDuration uses to turn the file's duration into whole seconds.
     */
    public static final float DURA = 1000f;
    private View mView;

    /**
     * Callbacks the bubble must implement; startPlay needs getAnimationDrawable to return an
     * AnimationDrawable.
     */
    public interface View {

        Drawable getAnimationDrawable();

        void setAnimationViewResource(@DrawableRes int resId);

        void setDuration(String str);

        void read();

        void unRead();

        void resetWidgetWidth(int second);
    }

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Chosen once from isSend in the constructor, so a presenter cannot later switch between sent
     * and received behaviour.
     */
    private IAudioStragedy mAudioStragedy;

    public AudioPresenter(View view, boolean isSend) {
        this.mView = view;
        if (isSend) {
            mAudioStragedy = new AudioSendStragedy(view);
        } else {
            mAudioStragedy = new AudioReceiveStragedy(view);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Width and duration text are set at once, and playback waits for the disk lookup. If the file
     * is on disk and requestAudioPlay accepts this message's local id and path, playback starts;
     * otherwise it stops. If the file is absent, playback stops and a download is requested with
     * false.
     */
    public void setData(final Context context, final ISDPMessage message, final IBaseItemFileManager manager, ISDPFile file) {
        int second = getDuration(file);
        mView.resetWidgetWidth(second);
        // A duration of 3 is shown as 3".
        mView.setDuration(String.format("%d\"", second));

        mCompositeSubscription.add(manager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> pair) {
                        if (pair.first) {
                            if (ChatMessageHelper.requestAudioPlay(new
                                    AudioPlayRequest(message.getLocalMsgID(), pair.second.getAbsolutePath()))) {
                                startPlay(message, context);
                            } else {
                                stopPlay(context);
                            }
                        } else {
                            stopPlay(context);
                            manager.download(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                })
        );
    }

    /**
     * The strategy starts before the animation, and the drawable is cast without a check, so it
     * must be an AnimationDrawable here.
     */
    public void startPlay(ISDPMessage message, Context context) {
        mAudioStragedy.start(message, context);
        AnimationDrawable animationDrawable = (AnimationDrawable) mView.getAnimationDrawable();
        animationDrawable.start();
    }

    /**
     * The animation is stopped first, and only if the drawable is animated; then the strategy
     * stops playback.
     */
    public void stopPlay(Context context) {
        Drawable drawable = mView.getAnimationDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        mAudioStragedy.stop(context);
    }


    /**
     * Cancels disk lookups still pending from setData; clear() leaves the composite usable for
     * later calls.
     */
    public void destroy() {
        mCompositeSubscription.clear();
    }

    /**
     * Floors the audio file's duration divided by DURA, so 3500 gives 3 and 999 gives 0. Any file
     * that is not an IAudioFile, null included, is shown as 2.
     */
    private int getDuration(ISDPFile innerFile) {
        int second;
        if (innerFile instanceof IAudioFile) {
            second = (int) Math.floor(((IAudioFile) innerFile).getDuration() / DURA);
        } else {
            second = 2;
        }
        return second;
    }
}
