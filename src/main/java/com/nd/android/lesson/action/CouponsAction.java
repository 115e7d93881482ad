/*
 * Action that fetches one page of Coupons for a user and a course via CouponApi.queryCouponPage,
 * passing the constructor's four values in the same order.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.client.CouponApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
*
*查询用户可领取的优惠券列表action
* 
*/
public class CouponsAction implements Action {
    private int userId;
    private int courseId;
    private int pageIndex;
    private int pageSize;

    public CouponsAction(int userId, int courseId, int pageIndex, int pageSize) {
        this.userId = userId;
        this.courseId = courseId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All four fields stay 0, so a load from this instance requests user 0, course 0, page index 0
     * and page size 0.
     */
    public CouponsAction() {
    }
    
    public Coupons loadCoupons() throws Exception {
        return CouponApi.queryCouponPage(userId, courseId, pageIndex, pageSize);
    }
    
    @Override
    public Serializable execute() throws Exception {
        return loadCoupons();
    }

}
