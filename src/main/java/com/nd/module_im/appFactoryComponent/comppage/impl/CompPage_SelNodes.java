/*
 * Launches the contact module's screen for choosing several organisation nodes, for the
 * "orgnode_choose_multi" page. Both entry points parse the same parameters: an optional "title",
 * and "selNodeIds", a comma-separated list of node ids to show as already selected. goPage starts
 * the screen with the fixed request code 1000, from an activity recovered from the context.
 * goPageForResult instead uses the activity and request code given by the caller's listener, so
 * the result goes back to that caller.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.activity.SelOrgNodesActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 选择组织结构多个节点
 */
public class CompPage_SelNodes extends CompPage_Base {

    private static final String PAGE_SEL_NODES = "orgnode_choose_multi";

    /** 原有选定的组织节点 */
    private static final String KEY_CUR_SEL_NODES = "selNodeIds";
    /** 页面标题 */
    private static final String KEY_TITLE = "title";

    public CompPage_SelNodes() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_SEL_NODES;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // Both values stay null when the params or the id list are missing, and null is passed on
        // to mean no title and no nodes already selected.
        String title = null;
        ArrayList<Long> alCurSelNodeIds = null;
        Map<String, String> params = uri.getParam();
        if (params != null) {
            title = params.get(KEY_TITLE);
            String nodeIds = params.get(KEY_CUR_SEL_NODES);
            if (!TextUtils.isEmpty(nodeIds)) {
                // For example, "12,34" gives [12, 34]. Pieces are not trimmed, so "12, 34" passes
                // " 34" to getLong. split drops trailing empty pieces, but an inner empty piece,
                // as in "12,,34", is still passed to getLong.
                String[] arrNodeIds = nodeIds.split(",");
                alCurSelNodeIds = new ArrayList<>();
                for (String arrNodeId : arrNodeIds) {
                    alCurSelNodeIds.add(StringUtils.getLong(arrNodeId));
                }
            }
        }

        /*
         * Context为ContextThemeWrapper类型,不能直接转换为Activity类型,先将其恢复为真实的Activity类型
         */
        Activity activity1 = StyleUtils.contextThemeWrapperToActivity(context);
        // The request code is fixed at 1000, so the activity that gets the result has to match on
        // 1000 to read the chosen nodes.
        SelOrgNodesActivity.startForResult(activity1, 1000, alCurSelNodeIds, title);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        // This parsing copies goPage's, so any change to the parameter format must be made in both
        // methods.
        String title = null;
        ArrayList<Long> alCurSelNodeIds = null;
        Map<String, String> params = uri.getParam();
        if (params != null) {
            title = params.get(KEY_TITLE);
            String nodeIds = params.get(KEY_CUR_SEL_NODES);
            if (!TextUtils.isEmpty(nodeIds)) {
                String[] arrNodeIds = nodeIds.split(",");
                alCurSelNodeIds = new ArrayList<>();
                for (String arrNodeId : arrNodeIds) {
                    alCurSelNodeIds.add(StringUtils.getLong(arrNodeId));
                }
            }
        }

        // The listener supplies both the launching activity and the request code, so the result is
        // delivered to whoever asked for it.
        SelOrgNodesActivity.startForResult(callBackListener.getActivityContext(), callBackListener.getRequestCode(),
                alCurSelNodeIds, title);

    }
}
