package com.nd.module_im.sysmsg;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

/**
 * The registry name another version of the renderers registers with; it fills the one table of
 * {@link SysMsgPresenterFactory}.
 */
public final class SysMsgPresenterRegistry {

    private static final SysMsgPresenterRegistry INSTANCE = new SysMsgPresenterRegistry();

    public static SysMsgPresenterRegistry getInstance() {
        return INSTANCE;
    }

    private SysMsgPresenterRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void registerPresenters(Map<String, Class> presenters) {
        SysMsgPresenterFactory.getInstance().registerPresenterClasses(presenters);
    }
}
