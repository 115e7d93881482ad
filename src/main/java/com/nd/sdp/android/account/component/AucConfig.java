/*
 * Read-only holder of the AUC settings: app id, app client, solution and custom solution code. The
 * login code parses the app id with Integer.valueOf, so it must be a numeric string.
 */
package com.nd.sdp.android.account.component;

public class AucConfig {
    private String appId;
    private String appClient;
    private String solution;
    private String customSolutioncode;

    public AucConfig(String appId, String appClient, String solution, String customSolutioncode) {
        this.appId = appId;
        this.appClient = appClient;
        this.solution = solution;
        this.customSolutioncode = customSolutioncode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppClient() {
        return appClient;
    }

    public String getSolution() {
        return solution;
    }

    public String getCustomSolutioncode() {
        return customSolutioncode;
    }
}
