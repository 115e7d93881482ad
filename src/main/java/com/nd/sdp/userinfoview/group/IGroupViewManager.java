package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;

import java.util.Map;

/**
 * 群聊版UIV管理器
 */
public interface IGroupViewManager {

    /**
     * 获取一个群个人信息视图
     *
     * @param context     上下文
     * @param component   组件名
     * @param uid         用户Uid
     * @param extraParams 其他请求参数
     * @param width       宽度
     * @param insertView  要插入的视图,不能有父容器
     * @return 群个人信息视图
     */
    @MainThread
    IUserInfoGroupView getGroupView(Context context, String component, long uid, Map<String, String> extraParams,
                                    int width, View insertView);

    /**
     * 为ListView,RecyclerView等容器提供的适用于Item复用的便捷方法
     *
     * @param groupView   要复用的视图
     * @param component   组件名
     * @param uid         用户Uid
     * @param extraParams 其他请求参数
     * @param width       宽度
     * @param insertView  要插入的视图,其父容器只能是要复用的视图
     */
    @MainThread
    void bindGroupView(IUserInfoGroupView groupView, String component, long uid, Map<String, String> extraParams,
                       int width, View insertView);
}
