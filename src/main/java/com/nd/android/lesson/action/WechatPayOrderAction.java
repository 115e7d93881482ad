/*
 * Builds a WechatPayInfo from the fixed app id in ShareDefaults, the device's outward IP and the
 * trade number given at construction. It then sends that to OrderPayApi.createWechatPayOrder and
 * returns the WechatPayOrder. The IP comes from resolveIpAddress, which makes an HTTP GET before
 * the order call.
 */
package com.nd.android.lesson.action;

import android.util.Log;

import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.client.OrderPayApi;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.pay.http.HttpUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * 获取微信支付订单
 */
public class WechatPayOrderAction implements Action {
    private String outTradeNo;

    public WechatPayOrderAction(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public WechatPayOrderAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Serializable execute() throws Exception {
        return createWechatPayOrder();
    }

    public WechatPayOrder createWechatPayOrder() throws Exception {
        String appId = ShareDefaults.WECHAT_APP_ID;
        // The IP lookup runs first; if it fails, the order is still created and carries the
        // loopback address.
        String appIpAddress = resolveIpAddress();
        WechatPayInfo wechatPayInfo = new WechatPayInfo();
        wechatPayInfo.setAppId(appId);
        wechatPayInfo.setSpbillCreateIp(appIpAddress);// 微信支付必须是当前发起支付的IP地址
        wechatPayInfo.setOutTradeNo(outTradeNo);
        return OrderPayApi.createWechatPayOrder(wechatPayInfo);
    }

    /**
     * 请求随机子域名的 getdns 接口获取当前出口 IP，失败时返回 127.0.0.1
     */
    public String resolveIpAddress() {
        StringBuilder sb = new StringBuilder();
        String location = "";
        String text = "a";
        char word = text.charAt(0);
        String num = new Date().getTime() + "";
        // This builds four random lowercase letters: for example, Math.random() of 0.5 gives
        // floor(13) plus 'a', which is 'n'. The current time in milliseconds is appended after
        // them.
        for (int i = 0; i < 4; i++) {
            location = location + String.valueOf((char) ((int) Math.floor(Math.random() * 26) + word));
        }
        location = location + num;
        // The random label is used both as the subdomain and as the randhost query value, so each
        // call uses a new host name.
        sb.append("http://").append(location).append(".trace.term.chinacache.com/getdns.php?randhost=")
                .append(location).append(".trace.term.chinacache.com");
        String ip;
        try {
            byte[] bytes = HttpUtil.httpGet(sb.toString());
            String json = new String(bytes, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            // getString throws if the response has no ip key; that case, like a network or parse
            // failure, falls through to the fallback below.
            ip = jsonObject.getString("ip");
            return ip;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GetWechatPayInfo", "getIpAddress error: " + e.getMessage());
        }
        ip = "127.0.0.1";
        return ip;
    }
}
