/*
 * Serves org nodes of the current virtual organization through the framework's cached DAO, with
 * entries cached for 86400 seconds and keyed by node_id. list, search and get build a parameter
 * map whose v_org_id comes from VORGManager's lazily resolved ID. The other keys in that map fill
 * the ${...} placeholders of the API templates defined here. Listing uses the default list source,
 * while searching uses a separately built layer. Node counts, and user counts for an orgId above
 * zero, go to the account client's own OrgNodeCacheDao. An orgId of zero or less instead asks the
 * VORG service for the current user's visible user count.
 */
package com.nd.android.smartcan.vorg.dao;

import android.net.Uri;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织节点模块访问类
 * <p><li> 主要功能：提供组织节点的访问。
 * <p><li> 功能结构：与组织节点相关功能访问（OrgNode）--与组织节点相关服务（VORG）。
 * <p><li> 代码结构：
 *      <br>1.增删改查主要接口在父类(CacheDao)中实现。
 *      <br>2.在getDefaultListDefine设置查询下级节点的数据源定义
 *      <br>3.在getDefaultDetailDefine设置根据ID查询节点的数据源定义
 */
public final class OrgNodeCacheDao extends CacheDao<OrgNode> implements OrgNodeDao {

    /** 按名称搜索下级节点的数据缓存层 */
    private ListDataLayer mSearchListDataLayer;
    /**
     * Account-client DAO with the same simple name but from another package. It answers
     * getSubNodeAmount and the orgId > 0 branch of getUserAmount.
     */
    private com.nd.smartcan.accountclient.dao.OrgNodeCacheDao mUCOrgNodeCacheDao = new com.nd.smartcan.accountclient.dao.OrgNodeCacheDao();

    public OrgNodeCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 定义获取列表方式默认数据源配置
     */
    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Paged child-node listing in which $offset and $limit take __start and __count. user_id
        // must be present in the caller's map.
        return super.getDefaultListDefine()
        		.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/childnodes?user_id=${user_id}&$offset=${__start}&$limit=${__count}")
                .withKeyField("node_id")
                .withSortField("node_id")
                .withExpire(86400);
    }

    /**
     * 定义根据ID查询的默认数据源配置
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}")
                .withKeyField("node_id")
                .withExpire(86400);
    }

    /**
     * Built on the first search and kept for the life of this DAO instance. Its API searches child
     * nodes by name under the given org and node.
     */
    private ListDataLayer getSearchListDataLayer(){
        if(mSearchListDataLayer == null){
            mSearchListDataLayer = newListDataLayer(newListDefine()
                    .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/childnodes/actions/search?name=${node_name}&$offset=${__start}&$limit=${__count}")
                    .withKeyField("node_id")
                    .withSortField("node_id")
                    .withExpire(86400));

        }
        return mSearchListDataLayer;
    }


    @Override
    protected String getResourceUri() {
        // No resource URI is used; requests go through the API templates in this class.
        return null;
    }

	@Override
	public void triggerSynchronize(long orgId) throws DaoException {

	}

	@Override
	public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
		return mUCOrgNodeCacheDao.getSubNodeAmount(orgId, nodeId);
	}

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        // An orgId of zero or less selects the organization-wide count for the current user, and
        // nodeId is then ignored.
        if(orgId <= 0){
            return getUserAmount();
        }else{
            return mUCOrgNodeCacheDao.getUserAmount(orgId, nodeId);
        }
    }

    public List<OrgNode> search(Map<String, Object> params, boolean forceRefresh) throws DaoException{
        return list(getSearchListDataLayer(), params, forceRefresh);
    }

	@Override
	public List<OrgNode> list(long orgId, long nodeId, int count, int page) throws DaoException {
		// __count and __page are the paging inputs. user_id is VORGManager's current UID, which is
		// 0 when no user is logged in.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("__count", count);
		params.put("__page", page);
		params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		params.put("user_id", VORGManager.getInstance().getCurrentUid());
		params.put("org_id", orgId);
		params.put("node_id", nodeId);
		return list(params, false);
	}

    @Override
    public List<OrgNode> search(String name, long orgId, long nodeId, int count, int page) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", count);
        params.put("__page", page);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        // URI-encoded before it is substituted into name=${node_name}, so "a b" becomes a%20b.
        params.put("node_name", Uri.encode(name));
        return search(params, false);
    }

	@Override
	public OrgNode get(long orgId, long nodeId) throws DaoException {
		// A detail lookup keys on node_id within org_id under the current virtual organization.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		params.put("org_id", orgId);
		params.put("node_id", nodeId);
		return get(params);
	}

    /**
     * 当前用户在虚拟组织下可见的用户数量
     * @return 用户数量
     */
    private long getUserAmount() throws DaoException{
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        // Takes the ID from UCManager directly, whereas list goes through
        // VORGManager.getCurrentUid.
        paramsMap.put("user_id", UCManager.getInstance().getCurrentUserId());
        String api = "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/visual_nodes/users/amount?user_id=${user_id}";
        // Fetches a UserAmount through the framework's direct get with this ad-hoc API, outside
        // the list and detail sources.
        return get(api, paramsMap, UserAmount.class).getUserAmount();
    }

}
