/*
 * Keeps the signed-in account for the whole process and lets the HTTP layer sign and judge
 * requests. The single instance is built on the first getInstance, registers itself with
 * SecurityDelegate as the MAC provider, then restores the saved user. login, token-based
 * loginThirdPlatform and setCurrentUser reach signIn or save, which fill mCurrentUser, the user
 * cache and the preferences file. macContent then reads that user's token on each request. Refused
 * requests come back through onUnauthorized, which fans out to the keyed guest or invalid-token
 * listeners, while ILogin hooks hear sign-ins and sign-outs.
 */
package com.nd.smartcan.accountclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.IUCManagerProxy;
import com.nd.smartcan.accountclient.proxy.UCManagerProxyImpl;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The account client (UC). Sign-in is a plain stand-in: any non-empty account is accepted and becomes
 * the current user (a stable uid derived from the account name, a MAC token for it), kept in memory
 * and in preferences (restored by {@link #initCurrentUserFromDBIfExisted}). Requests are signed with
 * the user's MAC ("Authorization: MAC id=…,nonce=…,mac=…"). Sign-out clears it.
 */
public final class UCManager {

    private static final String TAG = "UCManager";
    /**
     * The preferences file holds one saved user; setCurrentUser(null) clears the whole file.
     */
    private static final String PREFS = "smartcan_uc_current_user";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_MAC_KEY = "mac_key";
    private static final String KEY_LOGIN_TIME = "login_time";
    /**
     * Whether the saved sign-in came from a platform token; restored into mThirdLogin.
     */
    private static final String KEY_THIRD = "third_platform";

    /**
     * Volatile, so double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile UCManager sInstance;

    /**
     * Volatile because requests may be signed on other threads. getCurrentUserId and macContent
     * copy it to a local first, so a concurrent sign-out cannot null it between the check and the
     * use.
     */
    private volatile CurrentUser mCurrentUser;
    /**
     * Guest mode matters only while no user is signed in; see isGuest and onUnauthorized.
     */
    private volatile boolean mGuestMode;
    /**
     * Set by signIn and restored from KEY_THIRD. setCurrentUser(CurrentUser) saves whatever value
     * it holds with the new user.
     */
    private volatile boolean mThirdLogin;
    /**
     * Only stored here and returned by getEnv.
     */
    private UCEnv mUcEnv = UCEnv.PreProduct;
    private IUCManagerProxy mProxy = new UCManagerProxyImpl();
    /**
     * Keyed by caller-chosen names in insertion order; registering an existing key replaces its
     * listener in place.
     */
    private final Map<String, OnInvalidTokenListener> mInvalidTokenListeners = new LinkedHashMap<>();
    private final Map<String, OnGuestListener> mGuestListeners = new LinkedHashMap<>();
    /**
     * Hooks keyed like the listeners. signIn and logoutForce walk them in insertion order and skip
     * null entries.
     */
    private final Map<String, ILogin> mLogins = new LinkedHashMap<>();

    private UCManager() {
        // Installed before the saved user is restored, so from construction on, every signature
        // and every refused request goes through this instance.
        SecurityDelegate.getInstance().setMacProvider(new SecurityDelegate.IMacProvider() {
            @Override
            public String calculateMACContent(int method, String host, String uri, boolean isJson) {
                return macContent(method, host, uri, isJson);
            }

            @Override
            public void onUnauthorized(ResourceException e) {
                UCManager.this.onUnauthorized(e);
            }
        });
        // Restores the saved user, so requests can be signed right after a restart without a new
        // sign-in.
        initCurrentUserFromDBIfExisted();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCManager getInstance() {
        // The first check skips the lock once the instance is built. The second, inside the lock,
        // stops two threads that both saw null from building two managers, each of which would
        // reinstall the MAC provider.
        if (sInstance == null) {
            synchronized (UCManager.class) {
                if (sInstance == null) {
                    sInstance = new UCManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Retries the restore, for when prefs() returned null at construction because the application
     * context was not yet available.
     */
    public void init() {
        initCurrentUserFromDBIfExisted();
    }

    private static SharedPreferences prefs() {
        // Null before the application context is set; every caller then skips reading or writing.
        Context ctx = AppContextUtils.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------ current user

    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    public long getCurrentUserId() {
        CurrentUser u = mCurrentUser;
        // 0 means nobody is signed in; uids from uidOf are at least 1000000000.
        return u == null ? 0 : u.getUserId();
    }

    /** Restores the user saved by the last sign-in, if any. */
    public void initCurrentUserFromDBIfExisted() {
        // Never overwrites a user already in memory, so calling init after a sign-in changes
        // nothing.
        if (mCurrentUser != null) {
            return;
        }
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        long uid = sp.getLong(KEY_UID, 0);
        // 0 is the default for a missing key, so an empty or cleared file restores nothing.
        if (uid <= 0) {
            return;
        }
        CurrentUser cu = new CurrentUser(uid);
        // The token comes back exactly as saved, so macContent signs with the same values after a
        // restart.
        cu.setMacToken(new MacToken(sp.getString(KEY_TOKEN, null), sp.getString(KEY_MAC_KEY, null)));
        cu.setLoginTime(sp.getLong(KEY_LOGIN_TIME, 0));
        User user = new User(uid);
        // Falls back to the uid as text when no account name was stored, e.g. uid 1234567890 shows
        // as "1234567890".
        String account = sp.getString(KEY_ACCOUNT, String.valueOf(uid));
        user.setUserName(account);
        user.setNickName(account);
        // Cached before becoming current, so lookups of this uid find the name right away.
        UCUserCacheManager.getInstance().putUser(user);
        cu.setUserInfo(user);
        mThirdLogin = sp.getBoolean(KEY_THIRD, false);
        mCurrentUser = cu;
    }

    /** Makes the known user uid the current user (its saved token is kept when it is the same user). */
    public void setCurrentUser(long uid) throws AccountException {
        // 0 and negative uids are rejected before any state changes.
        if (uid <= 0) {
            throw new AccountException("UC/INVALID_USER", "no user " + uid);
        }
        CurrentUser old = mCurrentUser;
        // For the same user it returns early, so the saved token and login time are kept rather
        // than regenerated.
        if (old != null && old.getUserId() == uid) {
            return;
        }
        User u = UCUserCacheManager.getInstance().getCachedUser(uid);
        // signIn makes a new token. The name comes from the user cache, else the uid as text, and
        // this path always marks the sign-in as not third-party.
        signIn(u != null && u.getUserName() != null ? u.getUserName() : String.valueOf(uid), uid, false);
    }

    /**
     * Replaces the user without telling ILogin hooks; in this class only signIn and logoutForce
     * call them.
     */
    public void setCurrentUser(CurrentUser user) {
        mCurrentUser = user;
        SharedPreferences sp = prefs();
        if (user == null) {
            if (sp != null) {
                // Clears the whole preferences file, dropping uid, token and platform flag
                // together, so nothing is restored on restart.
                sp.edit().clear().apply();
            }
            return;
        }
        // Requires user.getUser() to be non-null, because its user name is saved as the account.
        // The current mThirdLogin flag is saved unchanged.
        save(user, user.getUser().getUserName(), mThirdLogin);
    }

    private void save(CurrentUser cu, String account, boolean third) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        // A user without a token is saved with null strings under both token keys.
        MacToken t = cu.getMacToken();
        // One editor and one apply, so all six keys are committed together, with the disk write
        // done in the background.
        sp.edit().putLong(KEY_UID, cu.getUserId())
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_TOKEN, t == null ? null : t.getAccessToken())
                .putString(KEY_MAC_KEY, t == null ? null : t.getMacKey())
                .putLong(KEY_LOGIN_TIME, cu.getLoginTime())
                .putBoolean(KEY_THIRD, third)
                .apply();
    }

    /**
     * The stand-in account service's uid of an account name: stable for the same name, and below 2^31, since the exam
     * component holds the user id as an int (its race states are saved under it and looked up by the long uid).
     */
    static long uidOf(String account) {
        // Trimming and lower-casing first means "  Alice" and "alice" give the same uid.
        String md5 = MD5.getMD5(account.trim().toLowerCase());
        // The 12 hex digits form a 48-bit number. Taking it mod 1147483647 (Integer.MAX_VALUE
        // minus 10^9) and adding 10^9 puts every uid in 1000000000..2147483646, so it is positive
        // and fits in an int.
        return (Long.parseLong(md5.substring(0, 12), 16) % (Integer.MAX_VALUE - 1000000000L)) + 1000000000L;
    }

    private CurrentUser signIn(String account, long uid, boolean third) {
        // The token and MAC key are derived from the uid alone, e.g. uid 1234567890 gets access
        // token "token-1234567890". The same account therefore gets the same credentials on every
        // sign-in.
        CurrentUser cu = convertLoginResultToCurUser(new LoginResult(uid, "token-" + uid, MD5.getMD5("mac-" + uid)), null, null);
        User user = cu.getUser();
        // The name passed in overrides any cached name; the nick name is filled only when missing.
        user.setUserName(account);
        if (user.getNickName() == null) {
            user.setNickName(account);
        }
        UCUserCacheManager.getInstance().putUser(user);
        // The flag is set before save, so the stored KEY_THIRD matches this sign-in.
        mThirdLogin = third;
        save(cu, account, third);
        // Hooks run on the caller's thread after the user is saved, so they can read
        // getCurrentUser and the stored state.
        for (ILogin l : mLogins.values()) {
            if (l != null) {
                l.onLogin(cu);
            }
        }
        return cu;
    }

    /** Makes the signed-in user of a login answer the current user. */
    public CurrentUser convertLoginResultToCurUser(LoginResult result, IThirdLoginParam param,
                                                   IThirdPlatformLoginInfo info) {
        if (result == null) {
            // A null result changes nothing, and the current user (possibly null) is returned.
            return mCurrentUser;
        }
        // Reusing the object for the same uid means holders of the old CurrentUser see the
        // refreshed token and login time.
        CurrentUser cu = mCurrentUser != null && mCurrentUser.getUserId() == result.getUserId()
                ? mCurrentUser : new CurrentUser(result.getUserId());
        cu.setMacToken(result.toMacToken());
        cu.setLoginTime(System.currentTimeMillis());
        cu.setTPLoginParam(param);
        cu.setTPLoginInfo(info);
        // The cached profile replaces the user info only when present; otherwise the CurrentUser
        // keeps what it had.
        User cached = UCUserCacheManager.getInstance().getCachedUser(result.getUserId());
        if (cached != null) {
            cu.setUserInfo(cached);
        }
        // Sets the in-memory user only. Persisting and notifying hooks happen in signIn
        // afterwards.
        mCurrentUser = cu;
        return cu;
    }

    // ------------------------------------------------------------ sign-in

    public SessionResult getSession(int type) throws ResourceException {
        // type is ignored; each call returns two fresh random UUID strings and 0.
        return new SessionResult(UUID.randomUUID().toString(), UUID.randomUUID().toString(), 0);
    }

    /** The picture-code image of a session. */
    public String getIdentifyCodeUri(String sessionId) {
        Object base = GlobalHttpConfig.getArgument("UCBaseUrl");
        // Without a bound UCBaseUrl the result is relative, e.g. session id abc gives
        // "sessions/abc/identify_code". A bound base must end with its own slash.
        return (base == null ? "" : String.valueOf(base)) + "sessions/" + sessionId + "/identify_code";
    }

    public void login(String account, String password, String orgName, LoginCallback callback) {
        // Forwards with no login-name type, session or identify code.
        login(account, password, null, orgName, null, null, null, callback);
    }

    /** Accepts any non-empty account and hands back that user. */
    public void login(String account, String password, String loginNameType, String orgName, String sessionId,
                      String sessionKey, String identifyCode, LoginCallback callback) {
        // An account of only whitespace counts as empty and fails with ACCOUNT_NOT_EXIST; no state
        // changes.
        if (account == null || account.trim().length() == 0) {
            if (callback != null) {
                callback.onFailed(new AccountException(Code.ACCOUNT_NOT_EXIST.getCode(), "account is empty"));
            }
            return;
        }
        // The user is saved under the trimmed name while the uid comes from the raw one; uidOf
        // trims too, so both agree.
        CurrentUser cu = signIn(account.trim(), uidOf(account), false);
        Logger.i(TAG, "signed in " + account + " uid=" + cu.getUserId());
        if (callback != null) {
            // Called synchronously on the caller's thread, after the ILogin hooks have run.
            callback.onSuccess(cu);
        }
    }

    /** Sign-in with a third-party token: the platform user becomes the account "platform:openId". */
    public void loginThirdPlatform(String orgName, long orgNodeId, String openId, String appId, String sourcePlat,
                                   String thirdAccessToken, LoginCallback callback) {
        // Both open id and platform are required; either one empty fails with INVALID_ARGUMENT
        // before any state changes.
        if (openId == null || openId.length() == 0 || sourcePlat == null || sourcePlat.length() == 0) {
            if (callback != null) {
                callback.onFailed(new AccountException(Code.INVALID_ARGUMENT.getCode(), "open id or platform is empty"));
            }
            return;
        }
        // Platform p and open id 42 become account "p:42", so the same platform user maps to a
        // stable uid. orgName, appId and the third-party token are not checked.
        String account = sourcePlat + ":" + openId;
        // third=true makes isloginThirdPlatform report true until sign-out or a later sign-in that
        // is not third-party.
        CurrentUser cu = signIn(account, uidOf(account), true);
        if (callback != null) {
            callback.onSuccess(cu);
        }
    }

    /** Sign-in through a platform's app: no platform SDK is in this build, so it fails. */
    /** Throws when the parameters name no platform. */
    public void loginThirdPlatform(Activity activity, IThirdLoginParam param, String orgName, long orgNodeId,
                                   LoginCallback callback) throws ErrorParamException {
        // Missing parameters throw instead of calling the callback; otherwise the callback always
        // gets onFailed.
        if (param == null || param.getPlatFormType() == null || param.getPlatFormType().length() == 0) {
            throw new ErrorParamException("platform type is empty");
        }
        if (callback != null) {
            callback.onFailed(new AccountException("UC/THIRD_PLATFORM_UNAVAILABLE",
                    "third platform " + (param == null ? null : param.getPlatFormType()) + " is not available"));
        }
    }

    public void doActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isloginThirdPlatform() {
        // The user is checked too, because setCurrentUser(null) clears the user but leaves the
        // flag.
        return mCurrentUser != null && mThirdLogin;
    }

    /** Signs out locally (the token is dropped). */
    public void logoutForce() {
        // The cast picks the CurrentUser overload, which clears memory and the preferences file
        // before hooks are told.
        setCurrentUser((CurrentUser) null);
        // Reset after clearing, so a later setCurrentUser(CurrentUser) does not save the user as
        // third-party.
        mThirdLogin = false;
        // Hooks see no current user by this point.
        for (ILogin l : mLogins.values()) {
            if (l != null) {
                l.onLogout();
            }
        }
    }

    /** Registers an account (stand-in: the account becomes known; the user is returned). */
    public User registerUser(String userName, String password, String email, String appKey, String extra)
            throws AccountException {
        if (userName == null || userName.trim().length() == 0) {
            throw new AccountException(Code.INVALID_ARGUMENT.getCode(), "user name is empty");
        }
        // Uses the same uidOf as login, so a later sign-in with this name gets this uid and finds
        // the cached user. Only the name is kept; password, email, appKey and extra are not
        // stored.
        User u = new User(uidOf(userName));
        u.setUserName(userName.trim());
        u.setNickName(userName.trim());
        // Only caches the user; the current user is unchanged.
        UCUserCacheManager.getInstance().putUser(u);
        return u;
    }

    /** Sends an SMS code (stand-in: nothing to send; true). */
    public Boolean sendSMSCodeToUser(String phone, String appKey, SMSOpType opType, String sessionId,
                                     String extra1, String extra2, String extra3) throws AccountException {
        if (phone == null || phone.trim().length() == 0) {
            throw new AccountException(Code.INVALID_ARGUMENT.getCode(), "phone is empty");
        }
        // Nothing is sent; any phone that is not blank returns true.
        return Boolean.TRUE;
    }

    // ------------------------------------------------------------ users

    public User getUserById(long uid, String realm) throws DaoException {
        return getUserById(uid, realm, false);
    }

    public User getUserById(long uid, String realm, boolean isSync) throws DaoException {
        // The DAO is built with the inverse flag, !isSync, while get receives isSync itself.
        return UCDaoFactory.getInstance().newUserDao(!isSync).get(uid, realm, isSync);
    }

    public String getAvatarWithUid(long uid, String realm, int size) {
        return CsManager.getRealAvatar(uid, realm, size);
    }

    // ------------------------------------------------------------ MAC

    private String macContent(int method, String host, String uri, boolean isJson) {
        // Local copy, so a concurrent sign-out cannot change the user partway through the
        // signature.
        CurrentUser cu = mCurrentUser;
        MacToken t = cu == null ? null : cu.getMacToken();
        // Returns null when there is no user or no access token.
        if (t == null || t.getAccessToken() == null) {
            return null;
        }
        // The nonce is the current millis, a colon and the first eight hex digits of a random
        // double's bits, e.g. "<millis>:3fe0a1b2".
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8);
        String[] methods = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
        // method is an index into this list, e.g. 1 gives POST; any value outside 0..7 is signed
        // as GET.
        String m = method >= 0 && method < methods.length ? methods[method] : "GET";
        String mac;
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec((t.getMacKey() == null ? "" : t.getMacKey()).getBytes("UTF-8"), "HmacSHA256"));
            // The signed text is nonce, method, URI and host, each ending in a newline, in that
            // order; changing the order or separators changes every MAC.
            byte[] d = hmac.doFinal((nonce + "\n" + m + "\n" + uri + "\n" + host + "\n").getBytes("UTF-8"));
            mac = Base64.encodeToString(d, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            return null;
        }
        // The full form repeats the signed fields next to the token and MAC.
        if (isJson) {
            JSONObject o = new JSONObject();
            try {
                o.put("access_token", t.getAccessToken());
                o.put("nonce", nonce);
                o.put("mac", mac);
                o.put("http_method", m);
                o.put("request_uri", uri);
                o.put("host", host);
            } catch (JSONException e) {
                Logger.w(TAG, e.getMessage());
            }
            return o.toString();
        }
        // The short form is assembled by hand with the token as id, e.g. token t, nonce n and mac
        // m give {"id":"t","nonce":"n","mac":"m"}.
        return "{\"id\":\"" + t.getAccessToken() + "\",\"nonce\":\"" + nonce + "\",\"mac\":\"" + mac + "\"}";
    }

    /** The MAC of a request for the signed-in user as JSON: in full when isJson, else id, nonce and mac; null when none. */
    public String getMACContent(IRequestDelegate request, boolean isJson) {
        // A null request gives null; otherwise method, host and URI are read from the request.
        return request == null ? null : macContent(request.getMethod(), request.getHost(), request.getURI(), isJson);
    }

    // ------------------------------------------------------------ listeners

    public void registerInvalidTokenListener(String key, OnInvalidTokenListener listener) {
        // put replaces any listener already under key.
        synchronized (mInvalidTokenListeners) {
            mInvalidTokenListeners.put(key, listener);
        }
    }

    public void unregisterInvalidTokenListener(OnInvalidTokenListener listener) {
        synchronized (mInvalidTokenListeners) {
            // Removes by value, and only the first entry holding this listener, so a listener
            // registered under two keys needs two calls.
            mInvalidTokenListeners.values().remove(listener);
        }
    }

    public void registerGuestListener(String key, OnGuestListener listener) {
        synchronized (mGuestListeners) {
            mGuestListeners.put(key, listener);
        }
    }

    /**
     * Unlike invalid-token listeners, guest listeners are removed by key.
     */
    public void unregisterGuestListener(String key) {
        synchronized (mGuestListeners) {
            mGuestListeners.remove(key);
        }
    }

    /** A request was refused for its token: guests are sent to sign in, users told the token is invalid. */
    public void onUnauthorized(ResourceException e) {
        // With no user, guest listeners fire only in guest mode; otherwise the refusal is ignored.
        if (mCurrentUser == null) {
            if (mGuestMode) {
                OnGuestListener[] ls;
                synchronized (mGuestListeners) {
                    // Copied under the lock and called outside it, so a listener can unregister
                    // itself during the callback.
                    ls = mGuestListeners.values().toArray(new OnGuestListener[0]);
                }
                for (OnGuestListener l : ls) {
                    l.onGuestAccessDenied();
                }
            }
            return;
        }
        ExtraErrorInfo info = e == null ? null : e.getExtraErrorInfo();
        // A refusal with error info counts only when its code is INVALID_TOKEN. Without info, or
        // with a null exception, it is treated as an invalid token.
        if (info != null && !Code.INVALID_TOKEN.getCode().equals(info.getCode())) {
            return;
        }
        OnInvalidTokenListener[] ls;
        synchronized (mInvalidTokenListeners) {
            ls = mInvalidTokenListeners.values().toArray(new OnInvalidTokenListener[0]);
        }
        for (OnInvalidTokenListener l : ls) {
            // Listeners decide what follows; the user stays signed in here.
            l.onInvalidToken();
        }
    }

    public void setLogin(String key, ILogin login) {
        // The same key replaces the earlier hook; null hooks are skipped when the hooks are
        // walked.
        mLogins.put(key, login);
    }

    // ------------------------------------------------------------ settings

    public void setGuestMode(boolean guestMode) {
        // Takes effect only while no user is signed in.
        mGuestMode = guestMode;
    }

    /** True in guest mode with no one signed in. */
    public boolean isGuest() {
        return mGuestMode && mCurrentUser == null;
    }

    /** Not kept: the stand-in sign-in checks no organisation (login ignores its orgName too). */
    public void setOrgName(String orgName) {
    }

    public void setBaseUrl(String url) {
        // Read back by getIdentifyCodeUri.
        GlobalHttpConfig.bindArgument("UCBaseUrl", url);
    }

    public void setCSBaseUrl(String url) {
        GlobalHttpConfig.bindArgument("CSBaseUrl", url);
    }

    public void setCSSessionUrl(String url) {
        GlobalHttpConfig.bindArgument("CSSessionUrl", url);
    }

    public void setUcEnv(UCEnv env) {
        mUcEnv = env;
    }

    /** Not kept: the content service's URLs come from the service config (setCSBaseUrl); nothing reads this. */
    public void setCsEnv(UCEnv env) {
    }

    public UCEnv getEnv() {
        return mUcEnv;
    }

    public void setUCManagerProxy(IUCManagerProxy proxy) {
        // Null restores the default implementation, so getUCManagerProxy never returns null.
        mProxy = proxy == null ? new UCManagerProxyImpl() : proxy;
    }

    public IUCManagerProxy getUCManagerProxy() {
        return mProxy;
    }

    static Status status(int code, String msg) {
        return new Status(code, msg);
    }
}
