// Stand-in for the payment component (component id "com.nd.sdp.component.payment"), which no
// registry serves. Billing stand-in: every payment request is answered "unpaid"; nothing is charged
// and nothing is joined or unlocked.
package com.nd.sdp.component.payment;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PaymentComponent extends ComponentBase {

    /** Sent by the IM group join (PaymentSubscriber) with pay_params and order_detail. */
    public static final String EVENT_CONSUME_PAY_CERTIFICATE = "payment_event_consume_pay_certificate";

    @Override
    public void afterInit() {
        AppFactory.instance().registerEvent(getContext(), EVENT_CONSUME_PAY_CERTIFICATE, getId(),
                EVENT_CONSUME_PAY_CERTIFICATE, true);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable table) {
        if (EVENT_CONSUME_PAY_CERTIFICATE.equals(eventName)) {
            MapScriptable result = new MapScriptable();
            result.put("result", "unpaid");
            result.put("paid", false);
            return result;
        }
        return super.receiveEvent(context, eventName, table);
    }
}
