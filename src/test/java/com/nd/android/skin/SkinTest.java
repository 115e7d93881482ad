/*
 * Checks that the skin engine is set up once the app starts, and what the two skin changes report
 * and store. SkinLoaderListener callbacks are recorded in events. changeSkin and
 * changeToDefaultSkin report back later, so each test waits for events to be non-empty before
 * asserting and clears it between calls. SharedPrefSkinConfig reads back the stored skin choice.
 */
package com.nd.android.skin;

import android.app.Activity;

import com.nd.android.skin.inflater.SkinManager;
import com.nd.android.skin.callback.SkinLoaderListener;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The skin engine: initialised where AppFactory sets up resources; skin changes keep or store the chosen skin. */
@RunWith(AppTestRunner.class)
public class SkinTest {

    /**
     * A new list for each test instance; only outcomes are recorded, so onStart adds nothing.
     */
    private final List<String> events = new ArrayList<>();

    private SkinLoaderListener listener() {
        return new SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        };
    }

    private void waitForEvent() throws InterruptedException {
        // Returns at the first recorded outcome, so a second callback could arrive after it.
        App.waitFor("an event", () -> !events.isEmpty());
    }

    @Test
    public void theStartInitialisesTheSkinForSkinnedScreens() {
        App.start();
        // Skin.status is static and reads SUCCESS after App.start.
        assertEquals(Skin.InitStatus.SUCCESS, Skin.status);
        // resources looked up without a context come from the skin: only there once it is initialised
        assertNotNull(CommonSkinUtils.getDrawable(com.nd.android.mycontact.R.drawable.general_top_icon_confirm));
        assertNotNull(SkinManager.getInstance().getSkinResources());
    }

    @Test
    public void aMissingSkinFileFailsAndKeepsTheSkinTheDefaultOneIsStored() throws Exception {
        Activity home = App.start();
        SharedPrefSkinConfig config = new SharedPrefSkinConfig();
        Skin.changeSkin(home, "/no/such/skin.apk", listener());
        waitForEvent();
        assertEquals("[failed]", events.toString());
        // After the failed change, the stored choice is still the default skin.
        assertEquals(true, config.isDefaultSkin(home));

        // Cleared so the next wait sees only the default change's outcome.
        events.clear();
        Skin.changeToDefaultSkin(home, listener());
        waitForEvent();
        assertEquals("[success]", events.toString());
        // Changing to the default stores SkinConfig.DEFAULT_SKIN_PATH as the custom path.
        assertEquals(SkinConfig.DEFAULT_SKIN_PATH, config.getCustomSkinPath(home));
    }
}
