/*
 * ORM access to EventBean rows keyed by Integer. Every operation is inherited from OrmDao, and the
 * constructor adds nothing.
 */
package com.nd.smartcan.content.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * The data-collection events table (dataCollectionTable).
 */
public class EventBeanOrmDao extends OrmDao<EventBean, Integer> {
    public EventBeanOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
