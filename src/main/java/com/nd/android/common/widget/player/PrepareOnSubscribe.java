package com.nd.android.common.widget.player;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class PrepareOnSubscribe implements Observable.OnSubscribe<String> {
    final AudioRecordPlayer player;

    PrepareOnSubscribe(AudioRecordPlayer player) {
        this.player = player;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // If reset, setDataSource or prepare fails, nothing is emitted and playback never starts,
        // and the error is passed to the subscriber.
        try {
            player.mMediaPlayer.reset();
            player.mMediaPlayer.setDataSource(player.mPath);
            player.mMediaPlayer.prepare();
            // The emitted value is null and unused, because only the signal matters.
            subscriber.onNext(null);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }

        subscriber.onCompleted();
    }
}
