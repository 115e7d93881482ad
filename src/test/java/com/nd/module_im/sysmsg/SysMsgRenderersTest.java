package com.nd.module_im.sysmsg;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.nd.module_im.group.notify.message.GroupDismissedMessage;
import com.nd.module_im.systemmessage.SystemMessageHandlerFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The group and friend system-message renderers: registered by command, and what they render. */
@RunWith(AppTestRunner.class)
public class SysMsgRenderersTest {

    @Test
    public void groupAndFriendCommandsHaveRenderersAndOthersNone() {
        App.start();
        SysMsgPresenterFactory f = SysMsgPresenterFactory.getInstance();
        assertTrue(f.isSupported("NTF_GRP_DISMISSED") && f.isSupported("GRP_MB_ADDED") && f.isSupported("NTF_GRP_REQUEST"));
        assertTrue(f.isSupported("NTF_FRD_REQUEST") && f.isSupported("NTF_BLK_ADD"));
        assertTrue(!f.isSupported("NO_SUCH_COMMAND"));
        assertNull(SystemMessageHandlerFactory.getInstance().getHandler(App.start(), message("{\"command\":\"NO_SUCH\"}"), null));
    }

    @Test
    public void dismissedGroupShowsItsNameOrElseItsId() {
        Activity a = App.start();
        SysMsgItemPresenter named = f(a, "{\"command\":\"NTF_GRP_DISMISSED\",\"info\":{\"gid\":\"1001\",\"gname\":\"Chess club\"}}");
        assertEquals(GroupDismissedMessage.class, named.getClass());
        assertTrue(text(named).contains("Chess club"));
        assertTrue(text(f(a, "{\"command\":\"NTF_GRP_DISMISSED\",\"info\":{\"gid\":\"1001\"}}")).contains("1001"));
        assertNull(f(a, "{\"command\":\"NTF_GRP_DISMISSED\"}").getContent());
    }

    private static SysMsgItemPresenter f(Activity a, String json) {
        return SysMsgPresenterFactory.getInstance().createPresenter(a, message(json), null);
    }

    private static String text(SysMsgItemPresenter p) {
        Pair<Boolean, CharSequence> r = p.getContent().toBlocking().first();
        return String.valueOf(r.second);
    }

    private static SystemMessageImpl message(String json) {
        SystemMessageImpl m = new SystemMessageImpl();
        m.setRawMessage(json);
        return m;
    }
}
