/*
 * Manages the official accounts the current user follows. getAllPspObservable fetches them over
 * REST, stores each one through OfficialAccountWrapper and sets the loaded flag, after which
 * getSubscribeListByPage pages over the stored copies. Follow, unfollow, collect and uncollect
 * send the request first and only then update the store or notify OAObserverManager, so a failed
 * request throws before anything local changes. Search, recommendations and group messages go
 * straight to the service without touching the store.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import rx.Observable;
import rx.Subscriber;

/**
 * My official accounts: the ones I follow (loaded once a session from the official-account service,
 * GET /users/{uri}/psps, then kept), following and collecting, search and recommendations.
 */
public enum MyOfficialAccounts {
    INSTANCE;

    /**
     * Written by the load's subscriber and read by page calls that may run on other threads, hence
     * volatile; it is set only after a successful load and is never set back to false in this
     * class.
     */
    private volatile boolean loaded;

    MyOfficialAccounts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String me() {
        return IMSDKGlobalVariable.getCurrentUri();
    }

    /** Loads the accounts I follow, stores them and tells the loading observers. */
    public Observable<List<OfficialAccountDetail>> getAllPspObservable() {
        // The request runs anew for each subscriber, on the subscribing thread, and only
        // ResourceException is routed to onError.
        return Observable.create(new Observable.OnSubscribe<List<OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
                try {
                    ResultGetPspInfoList result = OAComFactory.resource("/users/" + me() + "/psps")
                            .get(ResultGetPspInfoList.class);
                    // A null body counts as following nothing; every account is saved before
                    // loaded is set, so a page call that sees loaded finds them stored.
                    List<OfficialAccountDetail> list = result == null ? new ArrayList<OfficialAccountDetail>() : result.getItems();
                    for (OfficialAccountDetail detail : list) {
                        OfficialAccountWrapper.savePspInfo(detail);
                    }
                    loaded = true;
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public OfficialAccountDetail getOfficialAccount(long pspId) {
        return OfficialAccountWrapper.getOfficialAccount(pspId);
    }

    /** A page of the accounts I follow (of one kind, or all); throws PspInitUnFinishException before they loaded. */
    public List<OfficialAccountDetail> getSubscribeListByPage(OfficialAccountType type, int offset, int limit) {
        // Must come after a successful getAllPspObservable; before that the local store may not
        // hold the followed accounts.
        if (!loaded) {
            throw new PspInitUnFinishException();
        }
        List<OfficialAccountDetail> result = new ArrayList<>();
        List<OfficialAccountDetail> all = OfficialAccountWrapper.getAllLocal();
        int index = 0;
        for (OfficialAccountDetail detail : all) {
            // A null type or OfficialAccountAll takes every stored account; otherwise the stored
            // kind must match the type's value, ignoring case.
            if (type == null || type == OfficialAccountType.OfficialAccountAll || type.getValue().equalsIgnoreCase(detail.getType())) {
                // offset counts matching accounts only. With offset 2, limit 3 and six matches,
                // indexes 0 and 1 are skipped, 2 to 4 are taken and 5 is dropped; a limit of 0 or
                // less gives an empty page.
                if (index >= offset && result.size() < limit) {
                    result.add(detail);
                }
                index++;
            }
        }
        return result;
    }

    public ResultGetRecommendPspList getRecommendPspList(int offset, int limit) throws ResourceException {
        return OAComFactory.resource("/psps/recommend?offset=" + offset + "&limit=" + limit).get(ResultGetRecommendPspList.class);
    }

    public ResultGetPspInfoList searchPublicSrvByKeyword(String keyword, int offset, int limit) throws ResourceException {
        String k;
        try {
            // A null keyword is sent as empty text, and the keyword is form-encoded, so "a b"
            // becomes "a+b"; Java always supports UTF-8, so the fallback to the raw keyword is not
            // reached in practice.
            k = java.net.URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            k = keyword;
        }
        return OAComFactory.resource("/psps/search?keyword=" + k + "&offset=" + offset + "&limit=" + limit)
                .get(ResultGetPspInfoList.class);
    }

    public OfficialAccountDetail subscribeOfficialAccount(long pspId) throws ResourceException {
        // The server call comes first, and if it throws, nothing is fetched, stored or announced.
        OAComFactory.resource("/users/" + me() + "/psps/" + pspId).post();
        // The detail is fetched fresh rather than read from the store; a null result is returned
        // without saving or notifying.
        OfficialAccountDetail detail = OfficialAccountWrapper.getPspInfoFromNet(pspId);
        if (detail != null) {
            OfficialAccountWrapper.savePspInfo(detail);
            OAObserverManager.getInstance().notifySubed(detail);
        }
        return detail;
    }

    public OfficialAccountDetail unsubscribeOfficialAccount(long pspId) throws ResourceException {
        OAComFactory.resource("/users/" + me() + "/psps/" + pspId).delete();
        // Read before deleteLocal so that observers and the caller still get the account; it is
        // null if the account was never stored.
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccount(pspId);
        OfficialAccountWrapper.deleteLocal(pspId);
        if (detail != null) {
            OAObserverManager.getInstance().notifyUnsubed(detail);
        }
        return detail;
    }

    public OfficialAccountDetail collectOfficialAccount(long pspId) throws ResourceException {
        OAComFactory.resource("/users/" + me() + "/psp_collections/" + pspId).post();
        // updatePspInfoFromNet already stores the account and sends a changed notice, so observers
        // get notifySubed after that as well.
        OfficialAccountDetail detail = OfficialAccountWrapper.updatePspInfoFromNet(pspId);
        if (detail != null) {
            OAObserverManager.getInstance().notifySubed(detail);
        }
        return detail;
    }

    public OfficialAccountDetail cancelCollectOfficialAccount(long pspId) throws ResourceException {
        OAComFactory.resource("/users/" + me() + "/psp_collections/" + pspId).delete();
        // Observers get the stored copy as it is, not a copy fetched again from the service.
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccount(pspId);
        if (detail != null) {
            OAObserverManager.getInstance().notifyUnCollect(detail);
        }
        return detail;
    }

    /** A page of the account's messages to all followers, older than the server sequence. */
    public Observable<PspGroupMsgs> getPspGroupMsgsObservable(final long conversationId, final String beforeSeq, final int size) {
        return Observable.create(new Observable.OnSubscribe<PspGroupMsgs>() {
            @Override
            public void call(Subscriber<? super PspGroupMsgs> subscriber) {
                try {
                    // beforeSeq and size are concatenated into the query as they are; a null body
                    // is replaced by an empty PspGroupMsgs so subscribers always get a value.
                    PspGroupMsgs msgs = OAComFactory.resource("/conversations/" + conversationId
                            + "/psp_msgs?before=" + beforeSeq + "&limit=" + size).get(PspGroupMsgs.class);
                    subscriber.onNext(msgs == null ? new PspGroupMsgs() : msgs);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
