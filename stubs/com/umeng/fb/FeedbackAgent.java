// Stand-in for the Umeng feedback SDK (com.umeng.fb, vendor jar, not served by any registry): called members only.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/** The app's feedback channel: the user's contact info and the default conversation. */
public class FeedbackAgent {
    private static UserInfo userInfo;
    private static final Conversation conversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public boolean updateUserInfo() {
        return userInfo != null;
    }

    public Conversation getDefaultConversation() {
        return conversation;
    }
}
