package nd.sdp.android.im.sdk.im.observer;

import com.nd.sdp.imapp.fix.Hack;

/** Told of the progress of an upgrade of the IM database. */
public interface IIMDbUpgradeListener {
    enum UPGRADE_STATUS {
        PROGRESS,
        SUCCESS,
        FAIL;

        UPGRADE_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    void onUpgradeStatusChanged(UPGRADE_STATUS status, String msg);
}
