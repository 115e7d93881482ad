package nd.sdp.android.im.sdk.psp;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Official accounts of the IM: loads the accounts I follow when asked (init, at the IM's start of a user)
 * and tells the loading observers (the PSP cache reloads on them).
 */
public class PspManager {
    private static final PspManager INSTANCE = new PspManager();

    public PspManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PspManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the official accounts of the IM; the accounts are loaded when a user starts (load). The PSP cache
     * is created here so that it is registered for the loading news and refills on each load.
     */
    public void init() {
        OAObserverManager.getInstance();
        PspCacheManager.getInstance();
    }

    /** Loads the accounts the current user follows. */
    public void load() {
        MyOfficialAccounts.INSTANCE.getAllPspObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<java.util.List<nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        OAObserverManager.getInstance().notifyLoadingFailure(e);
                    }

                    @Override
                    public void onNext(java.util.List<nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail> list) {
                        OAObserverManager.getInstance().notifyLoadingFinish();
                    }
                });
    }
}
