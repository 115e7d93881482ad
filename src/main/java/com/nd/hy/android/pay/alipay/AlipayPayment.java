/*
 * Starts an Alipay payment and reports the outcome to a PayCallback on the thread that created
 * this object. It can start from a ready signed order string or from separate order fields.
 * payWithOrder builds quoted key=value order text, signs it with the configured SignType,
 * URL-encodes the signature and passes the full string to pay2. pay2 runs the blocking SDK call on
 * a new thread and posts the raw result as message 1 to the Handler made in the constructor. The
 * Handler parses that result with PayResult and picks the success, pending or failure callback by
 * status. Both entry points need AlipayConfig to be initialized first.
 */
package com.nd.hy.android.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Alipay
 */
public class AlipayPayment {

    private static final String LOG_TAG = AlipayPayment.class.getSimpleName();
    private Activity activity;
    private PayCallback callback;
    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this object. Construct the object on a thread with a Looper, such as the UI
     * thread; every callback then runs there.
     */
    private Handler   handler;

    public AlipayPayment(Activity activity, PayCallback payCallback) {
        this.activity = activity;
        this.callback = payCallback;
        initHandler();
        // 仅为引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * init handler
     */
    private void initHandler() {
        handler = new Handler() {
            {
                // 仅为引用 Hack 类，永不执行
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void handleMessage(Message msg) {
                // Only what == 1, the value pay2 sets, is handled; any other message is ignored.
                switch (msg.what) {
                    case 1: {
                        PayResult paymentResult = new PayResult((String) msg.obj);
                        String resultStatus = paymentResult.getResultStatus();
                        String resultNo = paymentResult.getResult();
                        String resultMemo = paymentResult.getMemo();

                        // Status "9000" leads to onPaySuccess and "8000" to onPayPending. Every
                        // other status, null included, goes to onPayFailure with the status passed
                        // on; TextUtils.equals compares without throwing on null.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Log.d(LOG_TAG, "支付成功");
                            if (callback != null)
                                callback.onPaySuccess(resultNo, resultMemo);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            Log.d(LOG_TAG, "支付结果确认中");
                            if (callback != null)
                                callback.onPayPending(resultNo, resultMemo);
                        } else {
                            Log.d(LOG_TAG, "支付失败");
                            if (callback != null)
                                callback.onPayFailure(resultStatus, resultNo, resultMemo);
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay2(String orderInfo) {
        // Without an initialized config this only logs and returns, so the callback is never
        // invoked.
        if (!AlipayConfig.isInitialized()) {
            Log.e(LOG_TAG, "alipay config has not been initialized");
            return;
        }
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            {
                // 仅为引用 Hack 类，永不执行
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the SDK returns, which is why it runs on the thread
                // started below instead of the caller's.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Moves the result back to the Handler's thread, so callbacks never run on this
                // pay thread.
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 构建订单信息并签名，然后发起支付
     */
    public void payWithOrder(String outTradeNo, String subject, String body, String totalFee) {
        if (!AlipayConfig.isInitialized()) {
            Log.e(LOG_TAG, "alipay config has not been initialized");
            return;
        }
        // 订单
        String orderInfo = buildOrderInfo(outTradeNo, subject, body, totalFee);

        // 对订单做签名
        String sign = sign2(orderInfo);
        // Only the signature is URL-encoded; the order fields go out exactly as they were signed.
        // If UTF-8 were unsupported, the raw signature would be kept.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + buildSignTypeParam();

        // The string sent has the form order text + &sign="..." + &sign_type="...", e.g.
        // ...&return_url="..."&sign="abc"&sign_type="RSA".
        pay2(payInfo);
    }

    /**
     * 构建支付的订单
     */
    public String buildOrderInfo(String outTradeNo, String subject, String body, String totalFee) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + AlipayConfig.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + AlipayConfig.getSellerId() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + ((outTradeNo == null) ? generateOutTradeNo() : outTradeNo) + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + AlipayConfig.getNotifyUrl() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=" + "\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=" + "\"utf-8\"";

        // 未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=" + "\"30m\"";

        // 支付成功后 同步跳转页面路径
        orderInfo += "&return_url=\"" + AlipayConfig.getReturnUrl() + "\"";

        // Each value is wrapped in double quotes and joined with & in this fixed order, without
        // escaping, and a null subject, body or fee becomes the text null. A null outTradeNo is
        // replaced by generateOutTradeNo(). This exact text is what sign2 signs, so any change to
        // order or quoting changes the signature input.
        return orderInfo;
    }

    /**
     * 生成订单号
     * @return 订单号
     */
    private String generateOutTradeNo() {
        SimpleDateFormat sf   = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date             date = new Date();
        String           key  = sf.format(date) + new Random().nextInt();
        // The key is ten timestamp digits (MMddHHmmss) followed by a random int, which may begin
        // with '-'. Keeping 15 characters leaves the timestamp plus the first five characters of
        // that number.
        return key.substring(0, 15);
    }

    /**
     * 按配置的签名方式对订单签名
     */
    private String sign2(String text) {
        // Delegates to the configured SignType; for RSA the result is null if signing failed.
        return AlipayConfig.getSignType().sign(text);
    }

    /**
     * get the sign type we use. 获取签名方式
     * @return sign type string
     */
    public String buildSignTypeParam() {
        // Uses the enum constant's name, so this reads sign_type="MD5" or sign_type="RSA",
        // matching the type sign2 used.
        return "sign_type=\"" + AlipayConfig.getSignType() + "\"";
    }
}
