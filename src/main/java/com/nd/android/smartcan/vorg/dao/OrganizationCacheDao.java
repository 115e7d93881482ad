/*
 * Serves organizations of the current virtual organization through the framework's cached DAO,
 * with entries cached for 86400 seconds and keyed by org_id. getSubOrganizations lists child
 * organizations through the default list source. searchSubOrganizations uses a search layer built
 * on first use. get reads one organization through the detail source. Each method fills v_org_id
 * from VORGManager's resolved ID, which may trigger that class's remote lookup, before the
 * framework expands the ${...} placeholders.
 */
package com.nd.android.smartcan.vorg.dao;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟组织模块访问类
 * <p><li> 主要功能：提供虚拟组织的访问。
 * <p><li> 功能结构：与虚拟组织相关功能访问（Organization）--与虚拟组织相关服务（VORG）。
 * <p><li> 代码结构：
 *      <br>1.增删改查主要接口在父类(CacheDao)中实现。
 *      <br>2.在getDefaultListDefine设置查询组织的数据源定义
 *      <br>3.在getDefaultDetailDefine设置根据ID查询组织的数据源定义
 */
public final class OrganizationCacheDao extends CacheDao<Organization>{
   
	/** 按名称搜索下级组织的数据缓存层 */
    private ListDataLayer mOrganizationSearchListDataLayer;

    public OrganizationCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 定义获取列表方式默认数据源配置
     */
    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Children of ${org_id}, paged by __start and __count into $offset and $limit. Every
        // request also sends user_amount=true.
        return super.getDefaultListDefine()
        		.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/childorgs?$offset=${__start}&$limit=${__count}&user_amount=true")
                .withKeyField("org_id")
                .withSortField("org_id")
                .withExpire(86400);
    }

    /**
     * 定义根据ID查询的默认数据源配置
     */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
        		.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}")
                .withKeyField("org_id")
                .withExpire(86400);
    }
    
    @Override
    protected String getResourceUri() {
        // No resource URI is used; requests use the templates defined in this class.
        return null;
    }

    /**
     * 虚拟组织下属名称搜索数据缓存层
     * @return 虚拟组织下属名称搜索数据缓存层
     */
    public ListDataLayer getOrganizationSearchListDataLayer(){
        // Created once per DAO instance. Its API has no org_id, so the search covers the whole
        // virtual organization.
        if(mOrganizationSearchListDataLayer == null){
            mOrganizationSearchListDataLayer = newListDataLayer(newListDefine()
                    .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/actions/search?name=${org_name}&$offset=${__start}&$limit=${__count}")
                    .withKeyField("org_id")
                    .withSortField("org_id")
                    .withExpire(86400));

        }
        return mOrganizationSearchListDataLayer;
    }
    
    /**
     * 获取指定虚拟组织的下级组织
     * @param organizationId 上级虚拟组织id
     * @param count 获取记录数
     * @param page 第几页
     * @return 下级组织列表
     * @throws DaoException
     */
    public List<Organization> getSubOrganizations(long organizationId, int count, int page) throws DaoException{
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("__count", count);
		params.put("__page", page);
		// Reading the ID may block while another thread performs the first remote lookup.
		params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		params.put("org_id", organizationId);
    	return list(params, false);
    }
    
    /**
     * 按名称搜索指定虚拟组织下属组织
     * @param organizationName 下级组织名称
     * @param count 获取记录数
     * @param page 第几页
     * @return 下级组织列表
     * @throws DaoException
     */
    public List<Organization> searchSubOrganizations(String organizationName, int count, int page) throws DaoException {
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("__count", count);
		params.put("__page", page);
		params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		// URLEncoder.encode uses form encoding, so a space becomes +. A null name throws
		// NullPointerException before any request is made.
		params.put("org_name", URLEncoder.encode(organizationName));
		// The search layer is passed explicitly; list(params, false) alone would use the
		// child-organization source.
		return list(getOrganizationSearchListDataLayer(), params, false);
	}

    /**
     * 根据组织id获取组织信息
     * @param organizationId 组织id
     * @return 组织对象
     * @throws DaoException
     */
	public Organization get(long organizationId) throws DaoException {
		Map<String, Object> params = new HashMap<String, Object>();
		// No paging keys are needed, because the detail source takes only v_org_id and org_id.
		params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		params.put("org_id", organizationId);
		return get(params);
	}
}
