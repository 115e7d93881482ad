/*
 * Action that queries Coupons through one of three CouponApi calls, chosen by which fields the
 * constructor filled.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.client.CouponApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 
 * 查询优惠券列表
 * 
 */
public class CouponQueryAction implements Action {	
	private int userId;
	private int courseId;
	/**
	 * -1 means no status filter was given; the no-argument and two-argument constructors keep this
	 * value.
	 */
	private int couponStatus = -1;
	private long discountId;
	private int discountAmount;
	
	public CouponQueryAction() {
	}
	
	public CouponQueryAction(int userId, int courseId) {
		this.userId = userId;
		this.courseId = courseId;
	}
	
	public CouponQueryAction(int userId, int courseId, int couponStatus, long discountId, int discountAmount) {
		this.userId = userId;
		this.courseId = courseId;
		this.couponStatus = couponStatus;
		this.discountId = discountId;
		this.discountAmount = discountAmount;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Coupons loadCoupons() throws Exception {
	    Coupons coupons;
		// The discount query needs both the id and the amount to be non-zero; otherwise the status
		// decides. For example, (userId, courseId) alone leaves discountId 0 and status -1, so
		// queryCoupons runs, while status 2 with no discount calls queryCouponsByStatus.
		if (discountId != 0 && discountAmount != 0) {
			coupons = CouponApi.queryCouponsByDiscount(userId, courseId, discountId, discountAmount);
		} else if (couponStatus == -1) {
			coupons = CouponApi.queryCoupons(userId, courseId);
		} else {
			coupons = CouponApi.queryCouponsByStatus(userId, courseId, couponStatus);
		}
		return coupons;
	}
	
    @Override
    public Serializable execute() throws Exception {
        return loadCoupons();
    }

}
