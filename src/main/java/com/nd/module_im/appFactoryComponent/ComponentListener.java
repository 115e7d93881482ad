package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * IM 组件生命周期与事件的回调接口
 */
public interface ComponentListener {

    /**
     * 组件初始化
     */
    void onInit(IMComponent component);

    /**
     * 组件销毁
     */
    void onDestory(IMComponent component);

    /**
     * 初始化完成后
     */
    void afterInit(IMComponent component);

    /**
     * 异步初始化完成后
     */
    void afterInitByAsyc(IMComponent component);

    /**
     * 登录事件
     */
    void loginEvent(IMComponent component, MapScriptable event);

    /**
     * 退出登录事件
     */
    void logoutEvent(IMComponent component, MapScriptable event);

    /**
     * 网络状态变化
     */
    void onNetworkChange(IMComponent component, boolean isConnected);

}
