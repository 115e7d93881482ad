package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A light (web) app component: its id, type and where its files are.
 */
public class LightComponent {

    /** Where a light app's files are: in the APK assets, unpacked in the data folder, or online. */
    public enum Location {
        ASSET,
        DATA,
        ONLINE;

        Location() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private final String mId;
    private final int mType;
    private final Location mLocation;
    private final String mPath;

    public LightComponent(String id, int type, Location location, String path) {
        mId = id;
        mType = type;
        mLocation = location;
        mPath = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() { return mId; }

    public int getType() { return mType; }

    public Location getLocation() { return mLocation; }

    /** The app's folder, relative to its location's root. */
    public String getPath() { return mPath; }
}
