package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;

/**
 * Roots of light-app files: a DATA app's folder under the files folder, an ASSET app's path in the
 * assets, and the shared public folder.
 */
public final class Path {

    private Path() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getPath(Context context, LightComponent component) {
        if (component == null) {
            return "";
        }
        if (component.getLocation() == LightComponent.Location.DATA) {
            return new File(context.getFilesDir(), component.getPath()).getAbsolutePath();
        }
        return component.getPath();
    }

    public static String getPublicPath(Context context) {
        File dir = new File(context.getFilesDir(), "light_app_public");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
