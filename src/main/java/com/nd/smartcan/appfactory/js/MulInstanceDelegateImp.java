/*
 * Forwards JS SDK calls to InvokeJsMethodUtils, always using the object given at construction as
 * the target of the method. The synchronous call returns the result directly, and the asynchronous
 * call delivers it through the supplied IJsCallBack.
 */
package com.nd.smartcan.appfactory.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;

import org.json.JSONObject;

public class MulInstanceDelegateImp implements IMulInstanceDelegate {

    /**
     * Target instance on which every forwarded method is invoked by name.
     */
    private Object object;
    public MulInstanceDelegateImp(Object object) {
        this.object = object;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object invokeJsSDKSync(SmcContext context,String methodName, JSONObject param) {
        return InvokeJsMethodUtils.invokeMethodSync(context, methodName, object, param);
    }

    @Override
    public void invokeJsSDKAsync(SmcContext context, String methodName, JSONObject param, IJsCallBack iJsCallBack) {
        // Returns without a value; the outcome reaches the caller only through iJsCallBack.
        InvokeJsMethodUtils.invokeMethodAsyn(context, methodName, object, param, iJsCallBack);
    }
}
