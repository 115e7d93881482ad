/*
 * Checks that setting the IM component entry's im_show_org_root_users property to false makes the
 * org tree page list only the root's child node and leave out the users at the root. The order of
 * steps matters: the zh-CN entry is changed and the application is recreated first, then alice
 * signs in and the user service is seeded, and only then is the page opened.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.ComponentEntryUtil;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.nd.up91.p148.App.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The IM component's property im_show_org_root_users reaches the org tree it opens (page org_tree). */
@RunWith(AppTestRunner.class)
public class IMComponentOrgTreeConfigTest {

    private static final String UC = "/svc31/v0.93/";

    @Test
    public void orgTreeLeavesOutTheRootUsersWhenTheAppIsConfiguredSo() {
        // the app built with im_show_org_root_users=false (shipped: true): the IM entry's property, then the app starts anew
        for (ComponentEntry entry : ComponentEntryUtil.componentEntryMap.get("zh-CN")) {
            if ("com.nd.social.im".equals(entry.getId())) {
                entry.getProperties().put("im_show_org_root_users", "false");
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        app.onTerminate();
        app.onCreate();

        Activity home = App.start();
        App.login("alice");
        long uid = UCManager.getInstance().getCurrentUserId();
        // The signed-in user's org_exinfo puts her in org 10, which is why both of the following
        // seeds are under organizations/10.
        http("PUT", UC + "users/" + uid, "{\"user_id\":" + uid + ",\"user_name\":\"alice\",\"org_exinfo\":{\"org_id\":10,\"org_name\":\"ND\"}}");
        // Root node 0 gets one child node, 研发部, which is the one row the tree is expected to show.
        http("PUT", UC + "organizations/10/orgnodes/0/childnodes", "{\"items\":[{\"node_id\":1,\"org_id\":10,\"parent_id\":0,\"node_name\":\"研发部\"}]}");
        // One user sits directly at root node 0; the final assertion checks that this user's name
        // appears nowhere on the screen.
        http("PUT", UC + "organizations/10/orgnodes/0/users", "{\"items\":[{\"user_id\":2001,\"nick_name\":\"王小明\"}]}");

        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/org_tree");
        Activity tree = App.follow(home);
        ListView list = (ListView) tree.findViewById(com.nd.android.mycontact.R.id.id_tree);
        // The adapter is filled after the screen opens, so the wait polls for it; the null check
        // comes first because getCount would throw on a missing adapter.
        App.waitFor("the tree's first level", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        String shown = App.texts(list.getAdapter().getView(0, null, list));
        assertTrue(shown, shown.contains("研发部"));
        // Exactly one row means the department alone, with no row added for the root user seeded
        // above.
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(App.texts(tree.getWindow().getDecorView()).contains("王小明"));
    }
}
