package com.nd.sdp.userinfoview.single.internal.name;

/** A view showing a user's name, which the name cache fills. */
public interface IName {
    long getUid();

    void setName(String name);
}
