package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * A version offered by the update server. Serializable: it travels to the download screen in an
 * Intent.
 */
public interface IVersionInfo extends Serializable {
    String getId();

    String getSize();

    String getVersionName();

    String getVersionCode();

    String getVersionDescribe();

    boolean isForceUpdate();

    String getDownloadUrl();

    String getChecksum();

    String getPatchDownloadUrl();

    String getPatchChecksum();
}
