/*
 * Holds three flags for chat backgrounds (birth, holiday, friend), which start false with the
 * no-argument constructor.
 */
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

import com.nd.sdp.imapp.fix.Hack;

public class ChatBackgroundConfig {

    private boolean mIsBirthSet;
    private boolean mIsHolidySet;
    private boolean mIsFriendSet;

    public ChatBackgroundConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This constructor skips the never-run Hack branch of the no-argument one.
     */
    public ChatBackgroundConfig(boolean isBirth, boolean isHoliday, boolean isFriend) {
        mIsBirthSet = isBirth;
        mIsHolidySet = isHoliday;
        mIsFriendSet = isFriend;
    }

    public void setBirthSet(boolean isBirthSet) {
        mIsBirthSet = isBirthSet;
    }

    public void setHolidySet(boolean isHoliday) {
        mIsHolidySet = isHoliday;
    }

    public void setFriendSet(boolean isFriend) {
        mIsFriendSet = isFriend;
    }

    public boolean isBirthSet() {
        return mIsBirthSet;
    }

    public boolean isHolidySet() {
        return mIsHolidySet;
    }

    public boolean isFriendSet() {
        return mIsFriendSet;
    }

    /**
     * Builds a new instance through the three-flag constructor instead of calling super.clone, so
     * no CloneNotSupportedException can arise although the class does not implement Cloneable.
     */
    @Override
    public ChatBackgroundConfig clone () {
        return new ChatBackgroundConfig(mIsBirthSet, mIsHolidySet, mIsFriendSet);
    }
}
