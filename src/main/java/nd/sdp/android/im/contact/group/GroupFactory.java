/*
 * Holds process-wide, mutable static configuration for the group module: service base URLs, the
 * avatar service segment used to build avatar paths, and a single icon-change listener. It also
 * hands out GroupOperator instances. Setters overwrite static fields that other code reads
 * directly or through the getters, so the values in place when a group operation runs are the ones
 * it sees.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

public final class GroupFactory {
	/**
	 * BASE_URL and MAIN_GROUP_BASEURL are public, and each has two setters that write the same
	 * field (setBaseUrlGroup and setBaseUrl; setBaseUrlEntityGroup and setMainGroupBaseurl), so
	 * whichever runs last wins.
	 */
	public static String BASE_URL = "http://im-group.example/v0.2";
	public static String MAIN_GROUP_BASEURL = "http://imcore.example/v0.2/api";
	private static String groupAvatarService = "";
	private static String roleSystemH5BaseUrl = "http://im-h5-pages.debug.example";

    private static OnGroupIconChangeListener mIconChangeListener;

    private static String levelH5BaseUrl = "http://im-group-grade.debug.example";
    private static String recommendBaseUrl = "http://im-group-grade.debug.example";

	private GroupFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置群基础信息服务地址
	 * @param url 群基础信息服务地址
	 */
	public static void setBaseUrlGroup(String url) {
		BASE_URL = url;
	}

	/**
	 * 角色系统H5页面地址
	 * @param url 角色系统H5页面地址
	 */
	public static void setRoleSystemH5BaseUrl(final String url) {
		roleSystemH5BaseUrl = ParamUtils.checkStringNotEmpty(url, "Role System H5 Base Url can not be empty");
	}

	/**
	 * 得到角色系统H5页面地址
	 * @return 角色系统H5页面url
	 */
	public static String getRoleSystemH5BaseUrl() {
		return roleSystemH5BaseUrl;
	}

	/**
	 * 设置群等级地址
	 * @param url 群等级系统地址
	 */
	public static void setLevelH5BaseUrl(final String url) {
		levelH5BaseUrl = ParamUtils.checkStringNotEmpty(url, "Base Url can not be empty");
	}

	/**
	 * 得到群等级地址
	 * @return 群等级系统地址
	 */
	public static String getLevelH5BaseUrl() {
		return levelH5BaseUrl;
	}

	/**
	 * 设置推荐服务地址
	 * @param url 推荐服务地址
	 */
	public static void setRecommendBaseUrl(final String url) {
		recommendBaseUrl = ParamUtils.checkStringNotEmpty(url, "Base Url can not be empty");
	}

	/**
	 * 得到推荐服务地址
	 * @return 推荐服务地址
	 */
	public static String getRecommendBaseUrl() {
		return recommendBaseUrl;
	}

	/**
	 * 设置群服务地址
	 * @param url 群服务服务地址
	 */
	public static void setBaseUrlEntityGroup(String url) {
		MAIN_GROUP_BASEURL = url;
	}

	/**
	 * 创建一个GroupOperator操作实例
	 */
	public static GroupOperator getGroupOperator(Context context, String uri) {
		// Each call returns a new GroupOperatorImpl built from the context; no instance is cached
		// or shared between callers.
		return new GroupOperatorImpl(context);
	}

    /**
     * 设置IM群基础信息服务地址
     * @param baseUrl IM群基础信息服务地址
     */
    public static void setBaseUrl(String baseUrl) {
        GroupFactory.BASE_URL = baseUrl;
    }

    /**
     * 设置IM群主信息服务地址
     * @param baseurl IM群主信息服务地址
     */
    public static void setMainGroupBaseurl(String baseurl) {
        GroupFactory.MAIN_GROUP_BASEURL = baseurl;
    }

    public static void setGroupAvatarService(String avatarService) {
		groupAvatarService = avatarService;
	}

	public static String getGroupAvatarPath(String groupId) {
		// With groupAvatarService "svc" and groupId "42" this yields "/svc/42/avatar/42.jpg"; the
		// id fills both the directory and the file name.
		return String.format("/%s/%s/avatar/%s.jpg", groupAvatarService, groupId, groupId);
	}

    public static void removeGroupIconCache(String groupId) {
        // Only one listener is held; with none registered the call does nothing.
        if (mIconChangeListener != null) {
            mIconChangeListener.onGroupIconChanged(groupId);
        }
    }

    public static void setmIconChangeListener(OnGroupIconChangeListener mIconChangeListener) {
        // Replaces any earlier listener; passing null stops notifications.
        GroupFactory.mIconChangeListener = mIconChangeListener;
    }

    public interface OnGroupIconChangeListener{
        void onGroupIconChanged(String gid);
    }
}
