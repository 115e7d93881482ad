package nd.sdp.android.im.sdk;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.junit.Assert.assertEquals;

/** Being forced offline by my other device (in a JVM of its own: the kick stays in my inbox on the server). */
@RunWith(AppTestRunner.class)
public class ForcedOfflineTest {

    private Activity home;
    private long me;

    @Before
    public void signIn() {
        home = App.startWithIm("alice");
        me = UCManager.getInstance().getCurrentUserId();
    }

    /** Signs out as the app does and waits until it is done, so the next test's session starts clean. */
    @After
    public void signOut() {
        App.signOut(home);
    }

    @Test
    public void forcedOfflineByMyOtherDeviceStopsImAndSignsMeOut() {
        List<IMConnectionStatus> states = new ArrayList<>();
        _IMManager.instance.getIMConnectionStatusObservable().subscribe(states::add);

        App.send(String.valueOf(me), me, "ctl/xml", "{\"cmd\":\"FORCE_OFF_LINE\",\"from\":\"pc\"}", "{\"platform\":\"android\"}");

        App.waitFor("the forced-offline toast", () -> ShadowToast.showedToast(home.getString(R.string.im_chat_force_offline)));
        assertEquals(IMConnectionStatus.DISCONNECT, _IMManager.instance.getIMConnectStatus());
        assertEquals(IMConnectionStatus.DISCONNECT, states.get(states.size() - 1));
        App.waitFor("signed out", () -> UCManager.getInstance().getCurrentUser() == null);
    }
}
