package com.nd.module_im.viewInterface.menu.title;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

/**
 * "More" menu entries that other components add while the app runs; the menu picks up new ones
 * when it is opened after a change.
 */
public final class DynTitleMenuManager {

    private static final DynTitleMenuManager INSTANCE = new DynTitleMenuManager();

    private final List<TitleMenuItem> menus = new ArrayList<>();
    private volatile boolean needUpdate;

    private DynTitleMenuManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DynTitleMenuManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<TitleMenuItem> getMenus() {
        return new ArrayList<>(menus);
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
