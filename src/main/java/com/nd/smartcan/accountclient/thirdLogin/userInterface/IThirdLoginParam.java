package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * What a third-party sign-in needs: the platform and the app's keys with it.
 */
public interface IThirdLoginParam {

    String getPlatFormType();

    String getAppKey();
}
