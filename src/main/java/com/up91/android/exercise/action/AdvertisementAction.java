/*
 * Loads an Advertisement through AdService. The five-argument constructor stores paging and
 * display settings, and execute forwards them to AdService.getAdvertisement in the same order.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.AdService;

import java.io.Serializable;

/**
 * 加载广告
 */
public class AdvertisementAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadAdvertisement();
    }

    /**
     * The no-arg form sends zeros for the four ints and false for showAll.
     */
    public AdvertisementAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Values are stored as given, with no range checks. Unlike the no-arg form, this constructor
     * has no Hack.class reference block.
     */
    public AdvertisementAction(int initialCount, int offset, int pageSize, boolean showAll, int displayStyle) {
        this.initialCount = initialCount;
        this.offset = offset;
        this.pageSize = pageSize;
        this.showAll = showAll;
        this.displayStyle = displayStyle;
    }

    private int initialCount;

    private int offset;

    private int pageSize;

    private boolean showAll;

    private int displayStyle;

    /**
     * The argument order matches the constructor, so each value reaches the service in the
     * position the caller gave it. Exceptions from the service propagate out of execute.
     */
    public Advertisement loadAdvertisement() throws Exception {
        return AdService.getAdvertisement(initialCount, offset, pageSize, showAll, displayStyle);
    }
}
