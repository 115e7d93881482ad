package com.nd.sdp.userinfoview.single;

/** Keeps the views of a user's infos up to date. */
public interface IUserInfoViewManager {
}
