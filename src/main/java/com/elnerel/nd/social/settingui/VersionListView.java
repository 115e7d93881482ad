/*
 * Target that VersionHistoryLoader feeds: showVersions receives each loaded page and getContext
 * supplies the context for error toasts.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.List;

public interface VersionListView {

    void showVersions(List<VersionBean> versions);
    
    Context getContext();
}
