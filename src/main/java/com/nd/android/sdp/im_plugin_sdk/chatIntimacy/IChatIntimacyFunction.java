package com.nd.android.sdp.im_plugin_sdk.chatIntimacy;

import android.content.Context;
import android.support.v4.util.Pair;

import rx.Observable;

/**
 * 聊天亲密度相关函数
 */
public interface IChatIntimacyFunction {

    /**
     * 初始化
     */
    void init(Context context);

    /**
     * 获取用户之间亲密度图标
     */
    Observable<Pair<String, Boolean>> getChatLevelIcon(String fromUserId);

    /**
     * 获取用户亲密度设置
     */
    String getChatIntimacySetting();

    /**
     * 增加某人的亲密度奖励播放记录
     */
    void setBonusPlayed(String userId);
}
