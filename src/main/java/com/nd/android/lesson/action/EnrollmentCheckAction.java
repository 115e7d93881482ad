/*
 * Action that asks PurchaseStateApi.isPurchased whether a course has been bought and returns that
 * Boolean from execute.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.client.PurchaseStateApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 
 * 购买验证
 * 
 */
public class EnrollmentCheckAction implements Action {
	private long courseId;

	public EnrollmentCheckAction(long courseId) {
		this.courseId = courseId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * courseId stays 0 when the action is built this way.
	 */
	public EnrollmentCheckAction() {
	}

    public Boolean checkEnrolled() throws Exception {
        return PurchaseStateApi.isPurchased(courseId);
    }
	
    @Override
    public Serializable execute() throws Exception {
        return checkEnrolled();
    }

}
