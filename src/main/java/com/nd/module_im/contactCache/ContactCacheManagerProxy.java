package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.ContactCache;
import com.nd.im.contactscache.ContactCacheStore;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.contactCache.impl.AgentCacheImpl;
import com.nd.module_im.contactCache.impl.FriendCacheImpl;
import com.nd.module_im.contactCache.impl.GroupCacheImpl;
import com.nd.module_im.contactCache.impl.PspCacheImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 联系人缓存代理管理器。
 */
public class ContactCacheManagerProxy {

    /**
     * Created eagerly, so the constructor's registrations run before any getInstance caller can
     * query ContactCache.
     */
    private static ContactCacheManagerProxy instance = new ContactCacheManagerProxy();

    public static ContactCacheManagerProxy getInstance() {
        return instance;
    }

    /**
     * The four cache implementations are registered here; lookups for a type only reach an
     * implementation registered under that type.
     */
    private ContactCacheManagerProxy() {

        // 注冊联系人缓存实现
        ContactCache.getInstance().registerCache(ContactCacheType.AGENT, new AgentCacheImpl());
        ContactCache.getInstance().registerCache(ContactCacheType.FRIEND, new FriendCacheImpl());
        ContactCache.getInstance().registerCache(ContactCacheType.GROUP, new GroupCacheImpl());
        ContactCache.getInstance().registerCache(ContactCacheType.PSP, new PspCacheImpl());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取联系人缓存类型代理器 作用：获取数据
     */
    public ContactCacheStore getCache(ContactCacheType type) {
        // Returns whatever store ContactCache holds for the type, unparameterized: the caller's
        // chain or assignment gives the value type, and nothing checks it.
        return ContactCache.getInstance().getCache(type);
    }

    /**
     * 获取忽略特定Key的DisplayName.
     *
     * @param type 联系人类型。 参见 {@link ContactCacheType}
     * @param key 联系人Key
     */
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key) {
        // Delegates to getDisplayName2, not getDisplayNameText as getDisplayName does.
        return ContactCache.getInstance().getDisplayName2(type, key);
    }

    /**
     * 获取DisplayName
     *
     * @param type 联系人类型。 参见 {@link ContactCacheType}
     * @param key 联系人Key
     */
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String key) {
        return ContactCache.getInstance().getDisplayNameText(type, key);
    }

    /**
     * 获取DisplayName，并持续接收变更
     */
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType contactCacheType, String key) {
        // Unlike getDisplayName, this goes to getDisplayNameWithKeepAction.
        return ContactCache.getInstance().getDisplayNameWithKeepAction(contactCacheType, key);
    }

    /**
     * 获取忽略特定Key的DisplayName.
     *
     * @param type 联系人类型。 参见 {@link ContactCacheType}
     * @param keys 联系人Key
     */
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] keys) {
        // Returns plain CharSequence pairs via getDisplayNames; getDisplayNames below returns
        // DisplayNameResult pairs via getDisplayNameResults.
        return ContactCache.getInstance().getDisplayNames(type, keys);
    }

    /**
     * 获取DisplayName
     *
     * @param type 联系人类型。 参见 {@link ContactCacheType}
     * @param key 联系人Key
     * @return DisplayName
     */
    public Observable<DisplayNameResult> getDisplayNameValue(ContactCacheType type, String key) {
        return ContactCache.getInstance().getDisplayNameResult(type, key);
    }

    /**
     * 获取Key对应的DisplayName
     *
     * @param type 联系人类型。 参见 {@link ContactCacheType}
     * @param keys 联系人Key
     * @return {@link DisplayNameResult}
     */
    public Observable<List<Pair<String, DisplayNameResult>>> getDisplayNames(final ContactCacheType type, String[] keys) {
        return ContactCache.getInstance().getDisplayNameResults(type, keys);
    }

    /**
     * 获取联系人缓存数据
     *
     * @param eType ContactCacheType
     * @param key   数据key值
     * @param <T>   数据类型
     * @return 数据
     */
    public <T> Observable<List<FlaggedValue<T>>> getContacts(ContactCacheType eType, String[] key) {
        return ContactCache.getInstance().getContacts(eType, key);
    }

    /**
     * 清空缓存
     */
    public void clear() {
        // An Exception from clearAll is printed and not rethrown, so callers of clear do not see
        // it.
        try {
            ContactCache.getInstance().clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
