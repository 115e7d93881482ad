package com.nd.smartcan.accountclient.dao;

/**
 * Makes the account DAOs; a deployment (e.g. a virtual organisation) may set its own
 * (UCDaoFactory.setNewDao).
 */
public interface INewDao {

    UserDao newUserDao(boolean withLocal);

    OrgNodeDao newOrgNodeDao();
}
