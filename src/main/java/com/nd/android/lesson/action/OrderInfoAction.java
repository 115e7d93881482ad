/*
 * Action that creates an order: it sends the OrderInfoRequest given at construction to
 * OrderPayApi.createOrder and returns the OrderInfoResponse.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.service.api.client.OrderPayApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 创建订单
 * 
 */
public class OrderInfoAction implements Action {
    private OrderInfoRequest request;

    public OrderInfoAction(OrderInfoRequest request) {
        super();
        // The request is stored by reference, so changes made to it before execute runs reach the
        // API call.
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * request stays null with this constructor.
     */
    public OrderInfoAction() {
    }

    public OrderInfoResponse loadOrderInfo() throws Exception {
        return OrderPayApi.createOrder(request);
    }

    @Override
    public Serializable execute() throws Exception {
        return loadOrderInfo();
    }

}
