package nd.sdp.android.im.sdk.im.observer;

/** Told of the progress of an upgrade of the IM database. */
public interface IIMDbUpgradeListener {
    enum UPGRADE_STATUS {
        PROGRESS,
        SUCCESS,
        FAIL
    }

    void onUpgradeStatusChanged(UPGRADE_STATUS status, String msg);
}
