package com.nd.sdp.userinfoview.single;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** Makes the views of a user's infos and keeps them up to date. */
public interface IUserInfoViewManager {
    /** One view per item of the user's infos, filled as they arrive. */
    List<UserInfoView> getViews(Context context, String component, long uid, Map<String, String> extParams, int count);
}
