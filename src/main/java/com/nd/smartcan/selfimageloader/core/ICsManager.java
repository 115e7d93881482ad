package com.nd.smartcan.selfimageloader.core;

import java.util.List;

/**
 * The content service's download hosts, for the image loader.
 */
public interface ICsManager {

    String getCONTENT_DOWN_BASEURL_KEY();

    List<String> getDownloadHost(boolean pIsLowVersion);

    String toPreHost(String pURL);
}
