/*
 * Serializable holder for the signed-in user's id, token, cached User, login time, passport id,
 * third-party login data and associated user ids. Network methods put mUserId into user-center
 * REST paths through ClientResource, or delegate to UCManager's proxy or to UCDaoFactory DAOs.
 * Direct ClientResource failures are reported with the request trace id and rethrown. Proxy and
 * DAO failures mostly become AccountException. Profile edits go through updateUserInfo(String),
 * which drops the cached user info, and are followed by a synchronous getUserInfo so mUser holds
 * the server copy. A user id of 0 makes getUserInfo return null and getRoles return an empty list
 * without any request.
 */
package com.nd.smartcan.accountclient;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.RoleList;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 当前用户
 * <p>
 * 注意,{@linkplain UCManager}与{@linkplain CurrentUser}(简称:我)之间的区别: 
 * <ul>
 *     <li>{@linkplain UCManager}:为指定用户服务(持有用户的id或令牌,然后根据UserId对用户做各种事情)。</li>
 *     <li>{@linkplain CurrentUser}:代表自己[UserId]。此外，提供了一些依据[UserId]信息的功能</li>
 * </ul>
 *
 */

@SuppressWarnings("deprecation")
public final class CurrentUser implements Serializable {
    /**
     * Keep this value unchanged, or previously serialized instances will fail to deserialize.
     */
    private static final long serialVersionUID = 6379254310501056778L;
    /**
     * Log tag passed to Logger.
     */
    private static final String TAG = "CurrentUser";
    /** url左斜杠 */
    private static final String SLASH_DIR = "/";
    private static final String QUOTATION = "\"";
    /** 属性:用户id */
    private long mUserId;
    
    /** 第三方用户登录时，用户参数 */
    private IThirdLoginParam mTLParam;
    /** 第三方用户信息 */
    private IThirdPlatformLoginInfo mTPLoginInfo;
    
    /** 属性:用户对象 */
    private User mUser;
    /** 属性:登录时间 */
    private long mLoginTime;
    /**
     * 属性:令牌
     */
    private MacToken mMacToken;
    
    /**
     * 用户关联用户
     */
    private List<Long> mAssociateUsers = new ArrayList<Long>();
    
    /**
     * 属性:passport 账户id
     */
    private long mPassportId;

    /**
     * Passport 账户id
     * @return Passport 账户id
     */
    public long getPassportId() {
        return mPassportId;
    }

    /**
     * Passport 账户id
     * @param passportId passportId
     */
    public void setPassportId(long passportId) {
        this.mPassportId = passportId;
    }

    /**
     * @return 返回uid
     */
    public long getUserId() {
        return mUserId;
    }
    /**
     * 设置第三方登录时的用户参数
     * @param tlParam 用户参数
     */
    public void setTPLoginParam(IThirdLoginParam tlParam) {
        this.mTLParam = tlParam;
    }
    
    /**
     * 获取第三方登录时的用户参数
     * @return 第三方用户对象
     */
    public IThirdLoginParam getThirdLoginParam() {
        return this.mTLParam;
    }
    /**
     * 设置第三方登录用户信息
     * @param tlLoginInfo 第三方用户信息
     */
    public void setTPLoginInfo(IThirdPlatformLoginInfo tlLoginInfo) {
        this.mTPLoginInfo = tlLoginInfo;
    }
    /**
     * 获取第三方用户信息
     * @return 第三方用户信息对象
     */
    public IThirdPlatformLoginInfo getTPLoginInfo() {
        return this.mTPLoginInfo;
    }

    /**
     * 构造函数:通过用户id构造当前用户
     * 
     * @param uid 用户id
     */
    public CurrentUser(long uid) {
        // Only the id is set; token, user, login time and third-party data stay empty until their
        // setters run. The no-argument constructor leaves the id at 0.
        this.mUserId = uid;
        // 从不执行，仅保留对Hack的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     */
    public CurrentUser() {

    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 用户信息
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * <em>获取用户信息 | 获取当前用户信息</em>
     * 
     * @return 用户信息，用户id为0时返回null
     * @throws AccountException 非正常状态
     * @see {@link User} 
     */
    public User getUserInfo() throws AccountException {
        // Chains to getUserInfo("", false), that is, an empty field list and no sync request.
        return getUserInfo(false);
    }
    
    /**
     * 获取当前用户信息
     * 
     * @param isSync 是否同步请求
     * @return 用户信息
     * @throws AccountException 非正常状态
     */
    public User getUserInfo(boolean isSync) throws AccountException {
        return getUserInfo("", isSync);
    }
    
    /**
     * <em>获取用户信息 | 获取当前用户信息</em>
     * 
     * @param fields 需要更新的字段
     * @param isSync 是否同步请求
     * @return 用户信息
     * @throws AccountException 非正常状态
     */
    public User getUserInfo(String fields, boolean isSync) throws AccountException {
        // Id 0 returns null without touching the DAO. Otherwise the DAO result replaces mUser, so
        // getUser later returns it. A DaoException is rethrown as AccountException with the same
        // status and extra info.
        if (mUserId == 0) {
            // mUserId为0时直接返回null
            return null;      
        } else {
            try {
                mUser = UCDaoFactory.getInstance().newUserDao(false).get(mUserId, fields, isSync);
                return mUser;
            } catch (DaoException e) {
                throw toAccountException(e);
            }
        }
    }
    
    
    /**
     * @deprecated 获取用户信息
     * 
     * @return 用户信息
     */
    @Deprecated
    public User getUser() {
        // Never returns null. It uses mUser, then the user cache for mUserId, then a bare User
        // holding only the id. Whichever is found is kept in mUser.
        if (mUser == null) {
            mUser = User.getUserInfoFromCache(mUserId);
        }
        
        // 没有cache，则返回一个user with uid
        if (mUser == null) {
            mUser = new User(mUserId);
        }
        return mUser;
    }

    /**
     * @deprecated 用户信息
     * 
     * @param user 用户信息
     */
    @Deprecated
    public void setUserInfo(User user) {
        this.mUser = user;
    }

    /**
     * @return 获取登陆时间
     */
    public long getLoginTime() {
        return mLoginTime;
    }

    /**
     * @param loginTime 设置登陆时间
     */
    public void setLoginTime(long loginTime) {
        this.mLoginTime = loginTime;
    }

    /**
     * 获取最近刷新令牌的时间
     * 
     * @return 刷新令牌时间
     */
    public Date getRefreshTokenTime() {
        // Without a token this gives Date(0), the epoch, rather than null.
        if (mMacToken == null) {
            return new Date(0);
        } else {
            return this.mMacToken.getCurrentTime();
        }
    }

    /**
     * 获取令牌
     * 
     * @return 令牌
     */
    public MacToken getMacToken() {
        return this.mMacToken;
    }

    /**
     * 设置令牌
     * 
     * @param macToken 令牌
     */
    public void setMacToken(MacToken macToken) {
        this.mMacToken = macToken;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 用户角色
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * <em>获取用户角色列表 | 获取当前用户角色列表</em>.
     * <p>
     * 用户id为0或服务端无结果时返回空列表
     * @param realm 应用realm
     * @return 角色列表
     * @throws ResourceException 非正常状态
     */
    public List<Role> getRoles(String realm) throws ResourceException {
        // Id 0 returns an empty list without a request.
        if (mUserId == 0) {
            return new ArrayList<Role>();
        } else {
            // user_id and realm are bound into the path below; ${UCBaseUrl} is left to
            // ClientResource.
            ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/roles?realm=${realm}");
            res.bindArgument("user_id", mUserId);
            res.bindArgument("realm", realm);
            
            try {
                RoleList result = res.get(RoleList.class);
                // A null response body also becomes an empty list.
                if (result == null) {
                    return new ArrayList<Role>();
                }
                return result.getItems();
            } catch (ResourceException e) {
                // The failure is reported with the request's trace id before being rethrown
                // unchanged.
                UcExceptionReporterHelper.reportException(res.getTraceId(), e);
                throw e;
            }
        }

    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 信息编辑
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * <em>这是一个同步接口 | 修改手机号码. 不建议在主线程中调用.</em>
     * 
     * @param phone 手机号码
     * @param smsCode 短信验证码
     * @throws IllegalArgumentException 参数为空或null
     * @throws AccountException 修改手机号方法根据非正常状态返回异常信息
     */
    public void updateMobile(String phone, String smsCode) throws IllegalArgumentException, AccountException {
        // Chains to the four-argument form with a null password and an empty bindStyle.
        this.updateMobile(phone, smsCode, null);
    }
    
    /**
     * <em>这是一个同步接口 | 修改手机号码. 不建议在主线程中调用.</em>
     * <p>扩展信息传空字符串
     * 
     * @param phone 手机号码
     * @param smsCode 短信验证码
     * @param password 密码
     * @throws IllegalArgumentException 参数为空或null
     * @throws AccountException 修改手机号方法根据非正常状态返回异常信息
     */
    public void updateMobile(String phone, String smsCode, String password)
            throws IllegalArgumentException, AccountException {
        updateMobile(phone, smsCode, password, "");
    }
    
    /**
     * <em>这是一个同步接口 | 修改手机号码. 不建议在主线程中调用.</em>
     * 
     * @param phone 手机号码
     * @param smsCode 短信验证码
     * @param password 密码
     * @param bindStyle  扩展信息
     * @throws IllegalArgumentException  参数为空或null
     * @throws AccountException  修改手机号方法根据非正常状态返回异常信息
     */
    public void updateMobile(String phone, String smsCode, String password, String bindStyle)
            throws IllegalArgumentException, AccountException {
        // Delegates to UCManager's proxy with this user's id; any exception comes from the proxy
        // unchanged.
        UCManager.getInstance().getUCManagerProxy().updateMobile(mUserId, phone, smsCode, password, bindStyle);
    }


    
    /**
     * @deprecated 用来获取当前用户手机号
     * 
     * @return 当前用户手机号，无结果时返回空字符串
     * @throws ResourceException 请求失败
     */
    @Deprecated
    public String getMobile() throws ResourceException {
        String phone = "";
        // Built by concatenation, so for id 123 the path is "${UCBaseUrl}users/123/mobile".
        String url = "${UCBaseUrl}users" + SLASH_DIR + mUserId + SLASH_DIR + "mobile";
        ClientResource res = new ClientResource(url);
        try {
            String s = res.get();
            // An empty body, a missing or null "mobile" field, or unparseable JSON all give "". A
            // parse error is only logged, while a request failure is reported and rethrown.
            if (TextUtils.isEmpty(s)) {
                return phone;
            }
            try {
                JSONObject json = new JSONObject(s);
                phone = json.isNull("mobile") ? "" : json.getString("mobile");
            } catch (JSONException e) {
                Logger.w(TAG, e.getMessage());
            }
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
        return phone;
    }
    
   
    /**
     * <em>这是一个同步接口 | 修改密码. 不建议在主线程中调用.</em>
     * <p>修改成功后用返回的登录结果更新当前用户
     * 
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @return 成功时返回true
     * @throws IllegalArgumentException 参数不合法
     * @throws AccountException 修改密码方法根据非正常状态返回异常信息
     */
    public boolean updatePassword(String oldPwd, String newPwd) throws IllegalArgumentException, AccountException {
        try {
            // The LoginResult from the proxy is passed to convertLoginResultToCurUser with two
            // null arguments. Only ResourceException is caught and turned into AccountException.
            // The method never returns false; failure always surfaces as an exception.
            LoginResult loginResult = UCManager.getInstance().getUCManagerProxy().updatePassword(mUserId, oldPwd, newPwd);
            UCManager.getInstance().convertLoginResultToCurUser(loginResult, null, null);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw toAccountException(e);
        }

        return true;
    }

    /**
     * <em>这是一个同步接口 | 修改用户名称. 不建议在主线程中调用.</em>
     * <p>修改成功后重新获取用户信息
     * 
     * @param name 用户名称
     * @throws IllegalArgumentException 参数为空
     * @throws AccountException 修改用户名方法根据非正常状态返回异常信息
     */
    public void updateUserName(String name) throws IllegalArgumentException, AccountException {
        // An empty name is rejected before any request. The field is sent as "user_name" through
        // the Map overload, and getUserInfo(true) then refetches and caches the user. A
        // serialization failure only logs, yet the refetch still runs.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_name", name);
        updateUserInfo(map);
        getUserInfo(true);
    }
    
    
    /**
     * <em>这是一个同步接口 | 修改昵称. 不建议在主线程中调用.</em>
     * <p>修改成功后重新获取用户信息
     * 
     * @param nickName 昵称
     * @throws IllegalArgumentException 参数为空
     * @throws AccountException 修改昵称方法根据非正常状态返回异常信息     
     */
    public void updateUserNickName(String nickName) throws AccountException {
        // Same flow as updateUserName, sending the field "nick_name".
        if (TextUtils.isEmpty(nickName)) {
            throw new IllegalArgumentException();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("nick_name", nickName);
        updateUserInfo(map);
        getUserInfo(true);
    } 
    
    
    /**
     * <em>这是一个同步接口 | 更新用户扩展信息.</em>
     * <p>以"org."开头的key写入组织扩展信息，其余key在appid不为空时写入应用扩展信息
     * @param appid 应用appid <br>
     * @param exInfo 扩展信息的key和value <br>
     * @return    更新任务结果
     * @throws IllegalArgumentException 参数为空
     * @throws AccountException 方法根据非正常状态返回异常信息
     */
	public boolean updateUserExInfo(String appid,
			Map<String, String> exInfo) throws AccountException {
		// A null map throws. An empty map still sends "{}" and refetches.
		if(exInfo==null){
			throw new IllegalArgumentException();
		}
		Set<String> keySet = exInfo.keySet();
		HashMap<String, String> appinfo = new HashMap<String, String>();
		HashMap<String, String> orginfo = new HashMap<String, String>();
		for(String key : keySet){
			// Keys starting with "org." go to the org part with that prefix removed; the first
			// match is at index 0. Other keys go to the app part only when appid is non-empty and
			// are dropped otherwise.
			if(key.startsWith("org.")){	//org.开头的进入组织信息
				orginfo.put(key.replaceFirst("org.", ""), exInfo.get(key));
			}else if(!TextUtils.isEmpty(appid)){ //否则进入对应应用的扩展信息
				appinfo.put(key, exInfo.get(key));
			}
		}
		StringBuilder appinfoStr = new StringBuilder();
		if(appinfo.size()>0){
			for(String key : appinfo.keySet()){
				// 转义后写入JSON字符串
				appinfoStr.append(JSONObject.quote(appid + "." + key));
				appinfoStr.append(":");
				appinfoStr.append(JSONObject.quote(String.valueOf(appinfo.get(key))));
				appinfoStr.append(",");
			}
			// Drops the trailing comma left by the last pair.
			appinfoStr.deleteCharAt(appinfoStr.length() - 1);
		}
		StringBuilder orginfoStr = new StringBuilder();
		if(orginfo.size()>0){
			for(String key : orginfo.keySet()){
				orginfoStr.append(JSONObject.quote(key));
				orginfoStr.append(":");
				orginfoStr.append(JSONObject.quote(String.valueOf(orginfo.get(key))));
				orginfoStr.append(",");
			}
			orginfoStr.deleteCharAt(orginfoStr.length() - 1);
		}
		// Example: appid "app1" with {"theme":"dark","org.level":"3"} builds
		// {"realm_exinfo":{"app1.theme":"dark"},"org_exinfo":{"level":"3"}}.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if(appinfo.size()>0){
			sb.append("\"realm_exinfo\":{");
			sb.append(appinfoStr);
			// The comma after the realm section is written only when an org section follows.
			sb.append(orginfo.size()>0 ? "}," : "}");
		}
		if(orginfo.size()>0){
			sb.append("\"org_exinfo\":{");
			sb.append(orginfoStr);
			sb.append("}");
		}
		sb.append("}");
		
		updateUserInfo(sb.toString());
		// Refetches synchronously, passing appid as the fields argument.
		getUserInfo(appid, true);
		return true;
	}
    
	/**
	 * 更新用户信息
	 * @param jsonStr Json格式数据
	 * @return 用户信息
	 * @throws AccountException 更新用户信息方法根据非正常状态返回异常信息
	 */
	private User updateUserInfo(String jsonStr) throws AccountException {
        try {
            // The cached entry for mUserId is removed only after the proxy call succeeds, so later
            // cache reads do not return the pre-update user.
            User userInfo = UCManager.getInstance().getUCManagerProxy().updateUserInfo(mUserId, jsonStr);
            // 删除缓存
            UCUserCacheManager.getInstance().removeUserInfoWithUid(mUserId);
            return userInfo;
        } catch (ResourceException e) {
            Logger.w(TAG, "updateUserInfo:" + e.getMessage());
            // The proxy's ResourceException is logged and rethrown as AccountException.
            throw toAccountException(e);
        }
    }
	
    /**
     * 更新用户信息
     * @param param 待更新的字段，序列化为Json后提交
     * @return 用户信息，序列化失败时返回null
     * @throws AccountException 更新用户信息方法根据非正常状态返回异常信息
     */
    private User updateUserInfo(Map<String, Object> param) throws AccountException {
        String jsonStr = null;
        User userInfo = null;
        try {
            // Serialized with the shared Jackson mapper from Json2Std. On JsonProcessingException
            // the error is logged, no request is made, and null is returned instead of throwing.
            jsonStr = Json2Std.getObectMapper().writeValueAsString(param);
            userInfo = updateUserInfo(jsonStr);
        } catch (JsonProcessingException e) {
            Logger.e(TAG, "updateUserInfo:" + e.getMessage());
        }
        return userInfo;
    }
    
	/**
	 * <em>这是一个同步接口 | 更新应用扩展信息.</em>
	 * <p>更新后按key中最后一个"."之前的部分重新获取用户信息
	 * @param exInfo 扩展信息的key和value
	 * @return    更新任务结果，参数为空时返回false
     * @throws AccountException 方法根据非正常状态返回异常信息
	 */
	public boolean updateRealmExInfo(Map<String, String> exInfo) throws AccountException {
		// A null or empty map returns false without any request.
		if (exInfo == null || exInfo.isEmpty()) {
			return false;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		// The map is nested whole under "realm_exinfo"; keys are sent as given, with no appid
		// prefix added.
		param.put("realm_exinfo", exInfo);
		updateUserInfo(param);
	
		List<String> realms = new ArrayList<String>();
		Set<String> keys = exInfo.keySet();
		for (String key : keys) { //例如 com.nd.social.mood.allow_comment	获取realm字段
			// The realm id is the text before the last ".". Keys with no dot, or with the dot at
			// index 0, are skipped. Example: "a.b", "a.c" and ".x" give a single refetch for "a".
			int index = key.lastIndexOf(".");
			if(index < 1) {	//非有效格式，继续循环
				continue;
			}
			String realmId = key.substring(0, index);
			if (!realms.contains(realmId)) {
				realms.add(realmId);
			}
		}
		for (String realmId : realms) {
			// Each distinct realm id is passed as the fields argument of a synchronous refetch.
			getUserInfo(realmId, true);
		}

		return true;
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 异常转换
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 将{@link ResourceException}封装为{@link AccountException}.
     * @param e [ResourceException]
     * @return {@link AccountException} 对象
     */
    private static AccountException toAccountException(ResourceException e) {
        // Keeps the HTTP status and extra error info of the resource failure.
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    /**
     * 异常转换
     * @param e DaoException 用户服务异常类
     * @return AccountException 账户异常类
     */
    private static AccountException toAccountException(DaoException e) {
        // Keeps the status and extra error info of the DAO failure.
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }
    
    /**
     * <em>这是同步接口 | 设置当前公司信息</em>
     * @param orgId 公司id
     * @return User对象，无用户信息时返回null
     * @throws DaoException 用户中心异常
     * @throws AccountException 账户异常
     */
    public User setCurrentNode(long orgId) throws DaoException, AccountException {
        // The user is refetched synchronously first. With id 0 it is null, and the method returns
        // null without a request.
        User currentUser = getUserInfo(true);
        User target = null;
        if (currentUser != null) {
            final long uid = currentUser.getUid();
            // 原公司ID从组织扩展信息中获取
            long previousDeptId = MapHelper.getLongValueByKey(currentUser.getOrgExInfo(), "org_id",
                    0L);
            // A DaoException from this call propagates as is, unlike the one from getUserInfo,
            // which becomes AccountException.
            target = UCDaoFactory.getInstance().newUserDao().setCurrentNode(uid, previousDeptId,
                    orgId);
        }
        return target;
    }
    
    /**
     * 获取关联用户列表
     * @return uid列表
     */
    public List<Long> getAssociateUsers() {
        // Returns the field list itself rather than a copy, so changes by callers affect what
        // setDefaultUser accepts.
        return mAssociateUsers;
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 第三方账号
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /***
     * <em>这是一个同步接口 | 为用户绑定邮箱   不建议在主线程中调用</em>
     * 
     * @param email 所要绑定的邮件地址
     * @throws ResourceException 请求失败
     * */
    public void bindEmail(String email) throws ResourceException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/email");
        // The address is sent as field "email" in a PUT; a failure is reported with its trace id
        // and rethrown.
        res.addField("email", email);
        res.bindArgument("user_id", mUserId);

        try {
            res.put();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * <em>这是一个同步接口 | 解除用户邮箱绑定.</em>
     * 
     * @throws ResourceException 请求失败
     * */
    public void unbindEmail() throws ResourceException {
        // DELETE on the user's email resource; a failure is reported with its trace id and
        // rethrown.
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/email");
        res.bindArgument("user_id", mUserId);

        try {
            res.delete();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }

    /**
     * <em>这是一个同步接口 | 解绑第三方账号.</em>
     * 
     * @param source 第三方账号类型
     * @throws ResourceException 请求失败
     * */
    public void unbindThirdUser(String source) throws ResourceException {
        // DELETE on the user's source_plats entry for the given platform; a failure is reported
        // and rethrown.
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/source_plats/${source_plat}");
        res.bindArgument("user_id", mUserId);
        res.bindArgument("source_plat", source);

        try {
            res.delete();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
    }
    
    /**
     * <em>这是一个同步接口 | 查询第三方账号.</em>
     * 
     * @return             ThirdUser响应字符串
     * @throws ResourceException 请求失败
     * */
    public String getThirdUsers() throws ResourceException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/third_users");
        res.bindArgument("user_id", mUserId);
        
        try {
            // Returns the raw response body unparsed.
            return res.get();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(res.getTraceId(), e);
            throw e;
        }
        
    }
    
    /**
     * <em>这是一个同步接口 | 切换指定uid用户成为默认用户.</em>
     * <p><b>说明</b>:指定用户id必须在关联用户列表中
     * @param defaultUserId 指定切换成默认用户的uid
     * @throws ResourceException 远程异常
     * @throws IllegalArgumentException 当前用户只能切换关联用户为默认用户
     */
    public void setDefaultUser(long defaultUserId) throws ResourceException {
        // contains boxes the long to a Long and compares by value, so any id not in the associated
        // list throws before a request.
        if (!mAssociateUsers.contains(defaultUserId)) {
            throw new IllegalArgumentException("用户ID必须属于关联用户");
        }
        String jsonStr = "{\"default_account\":1}";
        // Updates the chosen associated user, not mUserId, with a fixed body. It does not clear
        // any cache, and a proxy failure propagates unreported.
        UCManager.getInstance().getUCManagerProxy().updateUserInfo(defaultUserId, jsonStr);
    }
}
