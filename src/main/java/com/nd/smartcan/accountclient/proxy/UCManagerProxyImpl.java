/*
 * Sends the signed-in user's account changes to the account service. Each method builds a
 * ClientResource on a URL template, binds user_id to the uid, and sends a JSON body. updateMobile
 * turns service errors into AccountException, and the other two let ResourceException through.
 */
package com.nd.smartcan.accountclient.proxy;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The default proxy: the account service at ${UCBaseUrl}.
 */
public class UCManagerProxyImpl implements IUCManagerProxy {

    public UCManagerProxyImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateMobile(long uid, String phone, String smsCode, String password, String bindStyle) throws AccountException {
        // An empty phone or SMS code throws the unchecked IllegalArgumentException before any
        // request is made, so it escapes the declared AccountException.
        if (phone == null || phone.length() == 0 || smsCode == null || smsCode.length() == 0) {
            throw new IllegalArgumentException("phone or sms code is empty");
        }
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/mobile");
        res.bindArgument("user_id", uid);
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", phone);
            body.put("sms_code", smsCode);
            // org.json drops a key whose value is null, so a null password or bind style is left
            // out of the body rather than sent as null.
            body.put("password", password);
            body.put("bind_style", bindStyle);
        } catch (JSONException ignored) {
            // literal keys and string values: put cannot fail
        }
        res.addField(body.toString());
        try {
            res.put();
        } catch (ResourceException e) {
            // The HTTP status and the service's extra error information carry over to the
            // AccountException.
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    @Override
    public LoginResult updatePassword(long uid, String oldPassword, String newPassword) throws ResourceException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/password");
        res.bindArgument("user_id", uid);
        JSONObject body = new JSONObject();
        try {
            body.put("old_password", oldPassword);
            body.put("new_password", newPassword);
        } catch (JSONException ignored) {
            // literal keys and string values: put cannot fail
        }
        res.addField(body.toString());
        // The response is read into a LoginResult, for example new credentials after the password
        // change.
        return res.put(LoginResult.class);
    }

    @Override
    public User updateUserInfo(long uid, String json) throws ResourceException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}");
        res.bindArgument("user_id", uid);
        res.addField(json);
        // The PATCH reply is not returned: a non-null reply leads to a fresh GET of the user, e.g.
        // uid 42 reads ${UCBaseUrl}users/42, while a null reply returns null.
        return res.patch() == null ? null : new ClientResource("${UCBaseUrl}users/" + uid).get(User.class);
    }
}
