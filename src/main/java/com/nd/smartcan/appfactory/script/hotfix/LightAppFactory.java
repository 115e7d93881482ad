/*
 * Builds the single list of light apps lazily, under the instance lock, so concurrent first
 * callers share one list. Folders under files/light_app are added first as DATA entries. Names
 * under the assets' app_factory/light_app are added as ASSET entries only when no DATA entry of
 * that id exists, so an unpacked update hides the packed copy. Every entry gets type 1.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * The light apps of the app: those packed in the assets (app_factory/light_app/&lt;id&gt;) and those
 * unpacked by updates (files/light_app/&lt;id&gt;); found once, on first use.
 */
public final class LightAppFactory {

    public static final String LIGHT_APP_DIR = "light_app";
    private static final LightAppFactory INSTANCE = new LightAppFactory();

    private LightComponentList mList;

    private LightAppFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LightAppFactory getInstance() {
        return INSTANCE;
    }

    public synchronized LightComponentList getLightComponentList() {
        // Once built, the list is returned as is, even if it stayed empty because there was no
        // context, so folders unpacked later are not picked up here.
        if (mList == null) {
            mList = new LightComponentList();
            Context c = AppContextUtils.getContext();
            if (c != null) {
                File dataRoot = new File(c.getFilesDir(), LIGHT_APP_DIR);
                // list() returns null when the folder does not exist, and that case is skipped.
                String[] data = dataRoot.list();
                if (data != null) {
                    for (String id : data) {
                        // The path is relative to the files folder, which Path.getPath prepends
                        // for DATA entries.
                        mList.add(new LightComponent(id, 1, LightComponent.Location.DATA, LIGHT_APP_DIR + "/" + id));
                    }
                }
                try {
                    String[] assets = c.getAssets().list("app_factory/" + LIGHT_APP_DIR);
                    if (assets != null) {
                        for (String id : assets) {
                            if (mList.getItem(id, 1) == null) {
                                mList.add(new LightComponent(id, 1, LightComponent.Location.ASSET,
                                        "app_factory/" + LIGHT_APP_DIR + "/" + id));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure reading the assets keeps the DATA entries already added.
                    Logger.w(LightAppFactory.class, "light apps in the assets: " + e.getMessage());
                }
            }
        }
        return mList;
    }
}
