/*
 * Maps an environment name to the base URL of the emotion service. The name becomes a numeric
 * code, the code becomes a fixed address, and the address passes through ConfigFactory.redirectUrl
 * before it is returned.
 */
package com.nd.module_emotion.smiley.sdk.manager.config;

public final class EnvironmentUrls {

    /**
     * 通过当前的环境参数获取服务器的内容
     */
    private static String urlForCode(int _environmentCode){
        // Any code without a case, including -1 from an unmatched name, leaves this empty string
        // as the result.
        String result = "";
        switch (_environmentCode){
            case 1:
                result = "http://emotion-dev.example/v0.3";
                break;
            case 2:
                result = "http://emotion-dev.example/v0.3";
                break;
            case 6:
                result = "http://emotion-qa.example/v0.3";
                break;
            case 5:
                result = "http://emotion-beta.example/v0.3";
                break;
            case 8:
                result = "http://emotion-social.example/v0.3";
                break;
            case 10:
                result = "http://emotion-aws.example/v0.3";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 根据环境名称返回其对应的服务器地址
     */
    public static String urlForEnv(String env){
        // Stays -1 for null or unmatched names. For example, "PRE_FORMAL" gives 5 and so the beta
        // address, "PRESSUER_TEST" gives 6 and the qa address, and an empty string gives 10.
        int code = -1;
        if("DEV".equals(env)) {
            code = 1;
        }else if("TEST".equals(env)) {
            code = 2;
        }else if("PRESSUER_TEST".equals(env)) {
            code = 6;
        }else if("PRE_FORMAL".equals(env)) {
            code = 5;
        }else if("FORMAL".equals(env)) {
            code = 8;
        }else if("".equals(env)) {
            code = 10;
        }
        return com.nd.smartcan.appfactory.generate.ConfigFactory.redirectUrl(urlForCode(code));
    }

}
