/*
 * Keeps an in-memory list of official account details that readers query through snapshot copies.
 * The eagerly created singleton registers two observers when it is constructed. Account status
 * events add, replace or remove single entries. When a bulk load finishes or fails, subscribeAll
 * reloads every account on an IO thread and swaps the whole list. All writes and snapshot copies
 * lock on the accounts list, so lookups scan a private copy and never hold the lock while
 * iterating. init clears the cache and starts a fresh load.
 */
package nd.sdp.android.im.sdk.psp;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOALoadingStatusObserver;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * \if English
 * cache of Psp, kept in sync with every official account change
 * \endif
 * \if Chinese
 * Psp的本地缓存, 公众号数据变化后同步更新缓存
 * \endif
 */
public class PspCacheManager {
    /**
     * Guarded by its own monitor: every read or write of this list in this class happens inside
     * synchronized (accounts).
     */
    private final List<OfficialAccountDetail> accounts = new ArrayList<OfficialAccountDetail>();
    /**
     * Created when the class is first initialized, so the observers below are registered as soon
     * as getInstance is first called.
     */
    private static PspCacheManager instance = new PspCacheManager();
    private PspCacheManager() {
        //观察PSP数据变化后重新加载数据
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
        OAObserverManager.getInstance().addOALoadingStatusObserver(loadingStatusObserver);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both a finished and a failed load trigger a full reload, so the cache is re-read from
     * getAllPspObservable whichever way loading ends.
     */
    private IOALoadingStatusObserver loadingStatusObserver = new IOALoadingStatusObserver() {
        @Override
        public void onLoadingFinish() {
            subscribeAll();
        }

        @Override
        public void onLoadingFailure(Throwable tx) {
            subscribeAll();
        }
    };

    /**
     * Applies single-account events to the cache. Subscribe and change events upsert, and
     * unsubscribe and cancel events remove by psp id. Uncollect, logo and menu events leave the
     * cache untouched.
     */
    private IOAStatusObserver statusObserver = new IOAStatusObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onOfficialAccountSubed(OfficialAccountDetail acc) {
            addOrReplace(acc);
        }

        @Override
        public void onOfficialAccountUnsubed(OfficialAccountDetail acc) {
            // Removal goes by psp id, not object equality, so an event carrying a different
            // instance of the same account still removes the cached entry.
            removeByPspId(acc.getPsp_id());
        }

        @Override
        public void onOfficialAccountUnCollect(OfficialAccountDetail acc) {
        }

        @Override
        public void onOfficialAccountChanged(OfficialAccountDetail acc) {
            addOrReplace(acc);
        }
        @Override
        public void onOfficialAccountLogoChanged(OfficialAccountDetail acc) {
        }
        @Override
        public void onOfficialAccountMenuChanged(OfficialAccountDetail acc) {
        }
        @Override
        public void onOfficialAccountCanceled(long pspId) {
            removeByPspId(pspId);
        }
    };

    public static PspCacheManager getInstance() {
        return instance;
    }

    /**
     *  \if English
     *  clear cache and load all psp again
     *  \endif
     */
    public void init() {
        // Clearing first also cancels any load in flight, so the list stays empty until the new
        // load's onNext arrives.
        clear();
        subscribeAll();
    }

    public void clear() {
        synchronized (accounts) {
            accounts.clear();
        }
        // Cancelling here stops a pending load from refilling the list after it was cleared.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private List<OfficialAccountDetail> copySnapshot() {
        synchronized (accounts) {
            // Builds a list of accounts.size() null slots because Collections.copy needs a
            // destination at least as long as the source. For example, 3 cached accounts give
            // [null, null, null], and then all 3 references are copied in. Only the list is
            // separate; the account objects are shared with the cache.
            List<OfficialAccountDetail> list = new ArrayList<OfficialAccountDetail>(Arrays.asList(new OfficialAccountDetail[accounts.size()]));
            Collections.copy(list, accounts);
            return list;
        }
    }

    /**
     * \if English
     * get account bean from cache by psp uri
     * \endif
     */
    public OfficialAccountDetail getByUri(long uri) {
        // Scanning a copy keeps the lock short. Returns the first match in list order, or null
        // when nothing matches.
        List<OfficialAccountDetail> accs = copySnapshot();
        for(OfficialAccountDetail acc : accs) {
            if(acc.getUri() == uri) {
                return acc;
            }
        }
        return null;
    }


    /**
     * \if English
     * get account bean from cache by psp id
     * \endif
     */
    public OfficialAccountDetail getByPspId(long pspId) {
        List<OfficialAccountDetail> accs = copySnapshot();
        for(OfficialAccountDetail acc : accs) {
            if(acc.getPsp_id() == pspId) {
                return acc;
            }
        }
        return null;
    }

    /**
     * \if English
     * get account bean from cache by convid
     * \endif
     */
    public OfficialAccountDetail getByConvId(String convId) {
        List<OfficialAccountDetail> accs = copySnapshot();
        for(OfficialAccountDetail acc : accs) {
            if(acc.getConv_id().equals(convId)) {
                return acc;
            }
        }
        return null;
    }
    /**
     * \if English
     * get all visible accounts: visible ENT accounts and all SUB accounts
     * \endif
     */
    public List<OfficialAccountDetail> getAllVisible() {
        List<OfficialAccountDetail> retList = new ArrayList<OfficialAccountDetail>();
        List<OfficialAccountDetail> accs = copySnapshot();
        for(OfficialAccountDetail acc : accs) {
            // && binds tighter than ||, so this reads (ENT and is_visible == 1) or SUB. An ENT
            // account with is_visible 0 is dropped, while a SUB account is kept whatever its flag.
            // The type comparison ignores case.
            if("ENT".equalsIgnoreCase(acc.getType()) && acc.getIs_visible() == 1
                    || "SUB".equalsIgnoreCase(acc.getType())) {
                retList.add(acc);
            }
        }

        return retList;
    }

    /**
     * Get all Psp
     * @return Psp List
     */
    public List<OfficialAccountDetail> getAllPsp()
    {
        return copySnapshot();
    }

    /**
     * Get Psp By Tag
     * @param tag Psp Tag Value
     * @return Psp list
     */
    public List<OfficialAccountDetail> getPspByTag(OfficialAccountType tag) {
        List<OfficialAccountDetail> list;
        // OfficialAccountAll skips filtering and returns the full snapshot.
        if(tag == OfficialAccountType.OfficialAccountAll)
        {
            list = getAllPsp();
        }
        else
        {
            List<OfficialAccountDetail> all = copySnapshot();
            List<OfficialAccountDetail> newList = new ArrayList<OfficialAccountDetail>();
            for(OfficialAccountDetail oa : all)
            {
                // Unlike getAllVisible, this match is case-sensitive: the account type must equal
                // tag.getValue() exactly.
                if (tag.getValue().equals(oa.getType() ) )
                {
                    newList.add(oa);
                }
            }
            list = newList;
        }
        return list;
    }


    private void removeByPspId(long pspId) {
        synchronized (accounts) {
            OfficialAccountDetail acc = null;
            // Only the first entry with this psp id is removed; any later entries with the same id
            // stay.
            for(OfficialAccountDetail item : accounts) {
                if(item.getPsp_id() == pspId) {
                    acc = item;
                    break;
                }
            }

            if(acc != null) {
                accounts.remove(acc);
            }
        }
    }
    private void addOrReplace(OfficialAccountDetail acc) {
        synchronized (accounts) {
            // The match uses OfficialAccountDetail.equals. A matching entry is removed and the new
            // one appended, so an updated account moves to the end of the list.
            if(accounts.contains(acc)) {
                accounts.remove(acc);
            }
            accounts.add(acc);
        }
    }
    private void replaceAll(List<OfficialAccountDetail> accs) {
        synchronized (accounts) {
            // Clear and add happen under one lock, so readers never see a half-replaced list.
            accounts.clear();
            accounts.addAll(accs);
        }
    }

    private Subscription subscription;
    final void subscribeAll() {
        // Cancelling the previous load first means a slower earlier load does not replace the list
        // after a newer one has started.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        // The source is subscribed on the IO scheduler and onNext runs there as well, which is why
        // replaceAll takes the lock.
        subscription = MyOfficialAccounts.INSTANCE.getAllPspObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<OfficialAccountDetail>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, leaving the cache with its previous contents.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<OfficialAccountDetail> officialAccountDetails) {
                // Each emitted list replaces the whole cache rather than merging into it.
                replaceAll(officialAccountDetails);
            }
        });
    }
}
