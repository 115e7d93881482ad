package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;

import org.json.JSONObject;

/**
 * Calls a JS SDK method on one instance of a module.
 */
public interface IMulInstanceDelegate {

    Object invokeJsSDKSync(SmcContext context, String methodName, JSONObject param);

    void invokeJsSDKAsync(SmcContext context, String methodName, JSONObject param, IJsCallBack callBack);
}
