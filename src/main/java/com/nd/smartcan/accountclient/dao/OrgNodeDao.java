/*
 * Gives read access to an organisation's node tree by org id and node id, with count and page for
 * lists and searches. UCDaoFactory hands out the implementation, which is OrgNodeCacheDao unless
 * an INewDao is set.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Organisation nodes (departments) of an organisation.
 */
public interface OrgNodeDao {

    void triggerSynchronize(long orgId) throws DaoException;

    long getSubNodeAmount(long orgId, long nodeId) throws DaoException;

    long getUserAmount(long orgId, long nodeId) throws DaoException;

    List<OrgNode> list(long orgId, long nodeId, int count, int page) throws DaoException;

    List<OrgNode> search(String name, long orgId, long nodeId, int count, int page) throws DaoException;

    OrgNode get(long orgId, long nodeId) throws DaoException;
}
