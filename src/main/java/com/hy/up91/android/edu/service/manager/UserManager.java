/*
 * Three calls about the signed-in user: a profile lookup through the plain app client, and a text
 * lookup and an account verification through the exercise client. The two clients answer with
 * different BaseEntry classes, which is why each is written with its full package.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The signed-in user's profile and account.
 */
public class UserManager {

    public UserManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declares Exception rather than BizException, so callers must catch more broadly; the numeric
     * user id is sent as a string together with the app's package id.
     */
    public static PersonalInfo getPersonalInfo() throws Exception {
        com.hy.up91.android.edu.base.BaseEntry<PersonalInfo> entry = AppClient.INSTANCE.getApi().getPersonalInfo(
                String.valueOf(AssistModule.INSTANCE.getUserState().getUserId()), AppConfig.getPackageId());
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static String getText(String key) throws BizException {
        com.nd.hy.android.hermes.assist.base.BaseEntry<String> entry = AppClient.INSTANCE.getRxExerciseApi().getText(key);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static Boolean verifyAccount(String userName, String password, String mobile, String email, String code,
                                        String nickname, String avatar, int type, String token) throws BizException {
        // All nine arguments are sent as given; the Boolean returned is the payload of the
        // response.
        com.nd.hy.android.hermes.assist.base.BaseEntry<Boolean> entry = AppClient.INSTANCE.getRxExerciseApi()
                .verifyAccount(userName, password, mobile, email, code, nickname, avatar, type, token);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
