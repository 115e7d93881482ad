package com.nd.sdp.userinfoview.single.internal.name;

/** Names of users, kept and fetched for the name views. */
public interface INameCache {
    void getName(IName name);

    void removeIName(IName name);
}
