package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * What a third-party platform answered about the user.
 */
public interface IThirdPlatformLoginInfo {
}
