/*
 * Configures the account client to work against one virtual organization and offers lookups of its
 * organizations, nodes and users. Callers first call an initVORGManager overload. The name-based
 * overload resets the cached ID when the name changes. The ID-based overload then binds the
 * service base URL for the current environment, installs the VORG DAO and manager proxy, points
 * the UC base URL at the virtual organization path, and registers a handler that sends the
 * organization name as a request header. The ID is resolved lazily by getVOrganizationId, which
 * queries the server by name while the cached value is negative. The query methods create a fresh
 * cache DAO per call, and the organization and node DAOs read this singleton's ID to fill
 * v_org_id.
 */
package com.nd.android.smartcan.vorg;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.dao.OrgNodeCacheDao;
import com.nd.android.smartcan.vorg.dao.OrganizationCacheDao;
import com.nd.android.smartcan.vorg.dao.UserCacheDao;
import com.nd.android.smartcan.vorg.dao.VORGNewDao;
import com.nd.android.smartcan.vorg.proxy.impl.UCManagerProxyVORGImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONObject;

/**
 * 虚拟组织模块
 * <p><li> 主要功能：提供与VORG业务相关的功能。
 *
 */
public final class VORGManager {
    private static final String TAG = "VORGManager";
    /**
     * Volatile so that double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile VORGManager mManager = null;
    /** 虚拟组织英文标志名 */
    private String mVORGName;

    /** 虚拟组织ID */
    private volatile long mVOrganizationId = -1;
    /**
     * Registered with SecurityDelegate by initVORGManager(long). It reads mVORGName at send time,
     * so a later name change takes effect without registering again, and no vorg header is sent
     * while the name is null or empty.
     */
    private BeforeSendHandler mBeforeHandler = new BeforeSendHandler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handle(IRequestDelegate request) throws ResourceException{
            if(!TextUtils.isEmpty(mVORGName)){
                request.setRequestHead("vorg", mVORGName);
            }
        }
    };
    /**
     * Guards the lazy lookup in getVOrganizationId() and the reset in initVORGManager(String). The
     * assignment in initVORGManager(long) does not take this lock.
     */
    private Object mLockVOrganizationId = new Object();

    public VORGManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The unsynchronized null test skips the class lock once the instance exists. The second test
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static VORGManager getInstance() {
        if (mManager == null) {
            synchronized (VORGManager.class) {
                if (mManager == null) {
                    mManager = new VORGManager();
                }
            }
        }
        return mManager;
    }

    /**
     * <p>初始化VORG全局数据。在调用UCManager.getInstance().initUCManager或UCManager.getInstance().switchEn之前执行
     * @param vorgName 虚拟组织名
     * @param currentUid 当前用户ID（不再使用）
     * @see #initVORGManager(String)
     */
    @Deprecated
    public void initVORGManager(String vorgName, long currentUid) {
        Logger.i(TAG, "initVORGManager，vorgName=" + vorgName + ",=currentUid" + currentUid);
        initVORGManager(vorgName);
    }

    /**
     * <p>初始化VORG全局数据。在调用UCManager.getInstance().initUCManager或UCManager.getInstance().switchEn之前执行
     * @param vorgName 虚拟组织名
     */
    public void initVORGManager(String vorgName) {
        Logger.i(TAG, "initVORGManager，vorgName=" + vorgName);
        // An empty name is only logged and execution continues, so a later lookup while the ID is
        // negative posts that empty name to the server.
        if (TextUtils.isEmpty(vorgName)) {
            Logger.w(TAG, "initVORGManager，虚拟组织名不可为空");
        }

        // The name and the -1 reset change together under the lock getVOrganizationId uses. A
        // lookup already in progress finishes first, and the next lookup then uses the new name.
        synchronized (mLockVOrganizationId) {
            // Calling again with the same name keeps the cached ID, so no new server query is
            // made.
            if (!TextUtils.equals(vorgName, mVORGName)) {
                mVORGName = vorgName;
                mVOrganizationId = -1;
            }
        }

        // Passes the current cached value along. That value is -1 after a name change, which
        // leaves resolution to the first getVOrganizationId call, or the ID already resolved for
        // this name.
        initVORGManager(mVOrganizationId);
    }

    /**
     * <p>初始化VORG全局数据。在调用UCManager.getInstance().initUCManager或UCManager.getInstance().switchEn之前执行
     * @param vOrganizationId 虚拟组织ID
     * @param currentUid 当前用户ID（不再使用）
     * @see #initVORGManager(long)
     */
    @Deprecated
    public void initVORGManager(long vOrganizationId, long currentUid) {
        Logger.i(TAG, "initVORGManager，vOrganizationId=" + vOrganizationId + ",=currentUid" + currentUid);
        initVORGManager(vOrganizationId);
    }

    /**
     * <p>初始化VORG全局数据。在调用UCManager.getInstance().initUCManager或UCManager.getInstance().switchEn之前执行
     * @param vOrganizationId 虚拟组织ID
     */
    public void initVORGManager(long vOrganizationId) {
        Logger.i(TAG, "initVORGManager，vOrganizationId=" + vOrganizationId);
        // Written without mLockVOrganizationId. A negative value makes getVOrganizationId look the
        // ID up by mVORGName on first use.
        mVOrganizationId = vOrganizationId;
        // Binds UCVORGBaseUrl, which the UC base URL template registered below refers to.
        setEnv(UCManager.getInstance().getEnv());

        //VORG代理
        UCDaoFactory.getInstance().setNewDao(new VORGNewDao());
        //VORG代理
        UCManager.getInstance().setUCManagerProxy(new UCManagerProxyVORGImpl());
        //VORG地址
        MAFUri.setUcUri(new MAFUri.UCUri() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Routes UC requests under the virtual organization, so with ID 42 this returns
            // ${UCVORGBaseUrl}virtual_organizations/42/. getVOrganizationId is called each time,
            // so a negative cached ID triggers the remote lookup here.
            @Override
            public String getHttpConfigValueUcBaseUrl() throws ResourceException {
                try {
                    return "${UCVORGBaseUrl}"+
                            "virtual_organizations/"+getVOrganizationId()+"/";
                } catch (DaoException e) {
                    // This method may only throw ResourceException, so a lookup DaoException is
                    // rethrown as one carrying the same status and extra error info.
                    ResourceException resourceException = new ResourceException(e.getStatus());
                    resourceException.setExtraErrorInfo(e.getExtraErrorInfo());
                    throw resourceException;
                }
            }
        });
        //请求头中附加虚拟组织名
        SecurityDelegate.getInstance().addBeforeSendHandler(mBeforeHandler);
    }

    /**
     * <p>设置虚拟组织服务配置地址。
     * @param baseUrl 虚拟组织服务配置地址
     * @see #setEnv(UCEnv)
     */
    public void setBaseUrl(String baseUrl) {
        // Sets the global template argument that every ${UCVORGBaseUrl} API in this module expands
        // to.
        GlobalHttpConfig.bindArgument("UCVORGBaseUrl", baseUrl);
    }

    /**
     * <p>设置当前环境，并据此设置虚拟组织服务配置地址。
     * @param en 当前环境
     * @see #setBaseUrl(String)
     */
    public void setEnv(UCEnv en) {
        Logger.i(TAG, "setEn=" + en);
        // The environment's server URL passes through ConfigFactory.redirectUrl and gets v0.1/
        // appended. validToken relies on that segment to cut out the request URI.
        setBaseUrl(com.nd.smartcan.appfactory.generate.ConfigFactory.redirectUrl(VORGConstant.getUcVORGServerUrl(en))+"v0.1/");
    }

    /**
     * 获取虚拟组织ID。
     * <li>该方法调用前提：调用initVORGManager设置好虚拟组织信息<li>有可能会到远程服务器中查询
     * <li>该方法是线程安全的，在同一进程中，只有第一个线程第一次调用该方法时，会到远程服务器中查询，其它线程会等到虚拟组织ID获取成功后再返回
     * @return 虚拟组织ID
     * @see #initVORGManager(long)
     * @see #initVORGManager(String)
     */
    public long getVOrganizationId() throws DaoException{
        // The first check keeps the common path lock-free once an ID is known. Because the field
        // is volatile, a value stored under the lock is visible here.
        if (mVOrganizationId < 0) {
            synchronized (mLockVOrganizationId) {
                // Threads that waited on the lock reuse the ID the first thread fetched instead of
                // querying again. A not-found result of -1 keeps this condition true, so a later
                // call queries again.
                if(mVOrganizationId < 0){
                    mVOrganizationId = getVOrganizationId(mVORGName);
                }
            }
        }

        return mVOrganizationId;
    }

    /**
     * 按虚拟组织名称到远程服务器中查询虚拟组织ID。
     * @param vorgName 虚拟组织名称
     * @return 虚拟组织ID，未找到时为-1
     * @throws DaoException 查询出错
     */
    public long getVOrganizationId(String vorgName) throws DaoException{
        Logger.d(TAG, "获取虚拟组织ID，虚拟组织名称：" + vorgName);

        // This query uses the ${UCBaseUrl} template, not UCVORGBaseUrl, and sends the name as the
        // org_name field.
        ClientResource clientResource = new ClientResource("${UCBaseUrl}organizations/actions/query");
        clientResource.addField("org_name", vorgName);

        try {
            Organization organization = clientResource.post(Organization.class);
            // -1 is the not-found value, returned when the response maps to null or carries ID -1;
            // only request failures throw.
            long organizationId = -1;
            if (organization != null) {
                organizationId = organization.getOrgId();
            }
            if(organizationId == -1 ){
                Logger.e(TAG, "没有找到虚拟组织，请确认配置是否正确。虚拟组织名称：" + vorgName);
            }
            return organizationId;
        } catch (ResourceException e) {
            Logger.e(TAG, "获取虚拟组织ID出错，请确认配置是否正确：" + e.getMessage());
            // Wrapped so that callers see the DAO error type, with the cause kept.
            throw new DaoException(e);
        }
    }

	/**
	 * 获取指定虚拟组织的下级组织
	 * @param organizationId 虚拟组织ID
     * @param count 记录数
     * @param page 第几页
	 * @return 下级组织列表
	 * @throws DaoException
	 */
	public List<Organization> getSubOrganization(long organizationId, int count, int page) throws DaoException{
		OrganizationCacheDao organizationDao = new OrganizationCacheDao();
		return organizationDao.getSubOrganizations(organizationId, count, page);
	}

	/**
	 * 按名称搜索指定虚拟组织下的下级子组织
	 * @param name 下级组织名称
     * @param count 记录数
     * @param page 第几页
	 * @return 下级组织列表
	 * @throws DaoException
	 */
	public List<Organization> searchOrganizations(String name, int count, int page) throws DaoException{
		OrganizationCacheDao organizationDao = new OrganizationCacheDao();
		return organizationDao.searchSubOrganizations(name, count, page);
	}

    /**
     * 获取虚拟组织用户信息
     * @param organizationId 虚拟组织ID
     * @param uid 用户ID
     * @param isProfile 是否获取详细用户信息
     * @return 用户信息
     * @throws DaoException
     */
    public User getUserById(long organizationId, String uid, boolean isProfile) throws DaoException{
        UserCacheDao userDao = new UserCacheDao();
        User user = userDao.get(organizationId, uid, isProfile);
        return user;
    }

    /**
     * 获取虚拟组织用户信息
     * @param organizationId 虚拟组织ID
     * @param uid 用户ID
     * @return 用户信息
     * @throws DaoException
     */
    public User getUserById(long organizationId, String uid) throws DaoException{
        // Passes isProfile false, requesting the basic user record rather than the detailed one.
        return getUserById(organizationId, uid, false);
    }

    /**
     * 获取虚拟组织节点信息
     * @param organizationId 虚拟组织ID
     * @param nodeId 节点ID
     * @param count 记录数
     * @param page 第几页
     * @return 组织下一级节点列表
     * @throws DaoException
     */
    public List<OrgNode> getSubOrgNodes(long organizationId, long nodeId, int count, int page) throws DaoException{
        OrgNodeCacheDao orgNodeCacheDao = new OrgNodeCacheDao();
        List<OrgNode> nodes = orgNodeCacheDao.list(organizationId, nodeId, count, page);
        return nodes;
    }

    /**
     * 获取虚拟组织下的下级用户
     * @param organizationId 虚拟组织ID
     * @param nodeId 节点ID
     * @param count 记录数
     * @param page 第几页
     * @return 用户信息
     * @throws DaoException
     */
    public List<User> getSubUsers(long organizationId, long nodeId, int count, int page)throws DaoException{
        UserCacheDao userDao = new UserCacheDao();
        List<User> listUsers = userDao.list(organizationId, nodeId, count, page);
        return listUsers;
    }

    /**
     * 已废弃，调用不再有任何效果。当前用户ID取自UCManager的当前用户。
     * @param uid 用户ID
     */
    @Deprecated
    public void setCurrentUid(long uid) {
    }

    public long getCurrentUid() {
        // Returns 0 when no user is logged in or the current user has no User object, so 0 stands
        // for no current user.
        if(UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null){
            return UCManager.getInstance().getCurrentUser().getUser().getUid();
        }else{
            return 0;
        }
    }

    /**
     * 虚拟组织英文标志名
     * @return 虚拟组织英文标志名
     */
    public String getVORGName() {
        return mVORGName;
    }


    /**
     * 获取虚拟组织对象
     * @param organizationId 虚拟组织ID
     * @return 虚拟组织对象
     */
    public Organization getOrganization(long organizationId)throws DaoException{
        return new OrganizationCacheDao().get(organizationId);
    }

    /**
     * Token是否有效
     * @return Token有效时为true
     */
    public boolean validToken() {
        // Any failure yields false: a missing token, an ID lookup error, a MAC calculation error
        // or a rejected POST. True only means the POST returned without an exception.
        boolean result = false;
        if(UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getMacToken() != null){
            String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();

            // The access token goes into the path, and v_org_id is bound from the lazily resolved
            // ID.
            String strUrl = "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/tokens/" + token + "/actions/valid";

            try {
                ClientResource clientResource = new ClientResource(strUrl);
                clientResource.bindArgument("v_org_id", getVOrganizationId());
                String strApi = clientResource.getURI();
                String host = Uri.parse(strApi).getAuthority();
                String requestUri = strApi.substring(strApi.indexOf("v0.1/")-1);
                // The MAC is computed for the same host and request URI that the body sends. Its
                // JSON result supplies the nonce and mac read below.
                String macJson = SecurityDelegate.getInstance().calculateMACContent(1, host, requestUri, false);
                JSONObject json = new JSONObject(macJson);
                String curNonce = json.getString("nonce");
                String curMac = json.getString("mac");
                // The body declares http_method POST to match the post call that sends it.
                String postJsonStr = String.format("{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}", curMac, curNonce, "POST", requestUri, host);

                clientResource.post(postJsonStr);
                result = true;
            } catch (Exception e) {
                Logger.w(TAG, "validToken:" + e.getMessage());
                result = false;
            }
        }

        return result;
    }

    /**
     * 设置当前登录使用的接口
     * @param usingImpl 使用虚拟组织SDK则为true；否则为false
     */
    public void setLoginOnVORG(boolean usingImpl){
        // Registers a LoginImpl under the TAG key when true, and passes null under the same key
        // when false.
        UCManager.getInstance().setLogin(TAG, usingImpl?new LoginImpl():null);
    }

    /**
     * 设置当前节点
     */
    public User setCurrentNode(long organizationId, long nodeId) throws DaoException {
        UserCacheDao userDao = new UserCacheDao();
        // Uses the current UC user ID, which is 0 when no user is logged in.
        return userDao.setCurrentNode(getCurrentUid(), organizationId, nodeId);
    }

    /**
     * 获取用户数量
     * @return 用户数量
     * @throws DaoException
     */
    public long getUserAmount() throws DaoException{
        OrgNodeCacheDao dao = new OrgNodeCacheDao();
        // An orgId of 0 takes OrgNodeCacheDao's orgId <= 0 branch, the count of users visible to
        // the current user across the virtual organization.
        return dao.getUserAmount(0, 0);
    }
}
