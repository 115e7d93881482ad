package com.nd.smartcan.appfactory.businessInterface;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

/**
 * Marks an Activity that hosts page Activities (the tab container).
 */
public interface IContainInterface {

    enum CATEGORY {
        DEFAULT;

        CATEGORY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** Whether a tab of this container shows the page uri. */
    boolean hasTabPage(String uri);

    /** Switches to the tab that shows the page uri. */
    void goTabPage(String uri);

    CATEGORY getCategory();

    Map<String, Object> getContainAttributes();
}
