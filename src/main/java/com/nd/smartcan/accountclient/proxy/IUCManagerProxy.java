package com.nd.smartcan.accountclient.proxy;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The account operations on the signed-in user that a deployment may route elsewhere (e.g. a virtual
 * organisation): UCManager.setUCManagerProxy.
 */
public interface IUCManagerProxy {

    void updateMobile(long uid, String phone, String smsCode, String password, String bindStyle) throws AccountException;

    LoginResult updatePassword(long uid, String oldPassword, String newPassword) throws ResourceException;

    User updateUserInfo(long uid, String json) throws ResourceException;
}
