package nd.sdp.android.im.contact.psp.observer;

/** Told when the list of official accounts has loaded or failed to. */
public interface IOALoadingStatusObserver {
    default void onLoadingFinish() {
    }

    default void onLoadingFailure(Throwable e) {
    }
}
