/*
 * Registers an account through UCManager: execute calls registerUser, which sends the stored user
 * name, password and email with AppConfig.appKey and a null last argument, and returns the User it
 * gives back. Unlike the actions, this class extends RequestCommand and returns Object.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.RequestCommand;

public class RegisterUserCommand extends RequestCommand {

    private String userName;
    private String password;
    private String email;

    public RegisterUserCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The phone parameter is stored as userName, so the phone number is what gets registered as
     * the account name.
     */
    public RegisterUserCommand(String phone, String pwd, String email) {
        this.userName = phone;
        this.password = pwd;
        this.email = email;
    }

    @Override
    public Object execute() throws Exception {
        return this.registerUser();
    }

    public User registerUser() throws Exception {
        return UCManager.getInstance().registerUser(userName, password, email, AppConfig.appKey, null);
    }
}
