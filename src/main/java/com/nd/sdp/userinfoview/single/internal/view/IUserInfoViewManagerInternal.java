package com.nd.sdp.userinfoview.single.internal.view;

import java.util.List;
import java.util.Map;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** Keeps the single user-info views shown and fills them as infos arrive. */
public interface IUserInfoViewManagerInternal {
    void add(IUserInfoViewInternal view);

    void remove(IUserInfoViewInternal view);

    void onInfos(List<DBUserInfo> infos, Map<String, String> extParams);
}
