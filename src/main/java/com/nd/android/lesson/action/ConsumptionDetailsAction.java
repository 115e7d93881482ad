/*
 * Action that fetches one page of ConsumptionDetails through ConsumptionApi, using the page index
 * and page size given to the constructor.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.client.ConsumptionApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/** 
 * 获取用户的金币消费记录
 * 
 */
public class ConsumptionDetailsAction implements Action{
	private int pageIndex;
	private int pageSize ;
	public ConsumptionDetailsAction(int pageIndex,int pageSize){
		this.pageIndex=pageIndex;
		this.pageSize=pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Both fields stay 0 here, so execute would request page index 0 with page size 0.
	 */
	public ConsumptionDetailsAction(){
		
	}
    public ConsumptionDetails loadConsumptionDetails() throws Exception {
        return ConsumptionApi.getConsumptionDetails(pageIndex,pageSize);
    }
	
    @Override
    public Serializable execute() throws Exception {
        return loadConsumptionDetails();
    }
	  
}
