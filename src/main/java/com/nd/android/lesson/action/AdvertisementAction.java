/*
 * Wraps one advertisement query as an Action: the constructor captures the five query parameters,
 * and execute returns the Advertisement that AdvertisementApi.fetchAdvertisement yields for them.
 */
package com.nd.android.lesson.action;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.android.lesson.service.api.client.AdvertisementApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 配置联动--查询广告信息
 *
 */
public class AdvertisementAction implements Action {
	private int adType;
	private int siteId;
	private int position;
	private boolean forceRefresh;
    private int pageSize;

    public AdvertisementAction(int adType, int siteId, int position, boolean forceRefresh, int pageSize) {
        this.siteId = siteId;
        this.adType = adType;
        this.position = position;
        this.forceRefresh = forceRefresh;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every field keeps its default, so a load built this way requests type, site and position 0,
     * no forced refresh and a page size of 0.
     */
    public AdvertisementAction() {
    }
    
    public Advertisement loadAdvertisement() throws Exception {
        return AdvertisementApi.fetchAdvertisement(adType, siteId, position, forceRefresh, pageSize);
    }

    @Override
    public Serializable execute() throws Exception {
        return loadAdvertisement();
    }

}
