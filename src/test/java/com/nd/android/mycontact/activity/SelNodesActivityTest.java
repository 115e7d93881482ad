package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.mycontact.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;

import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.UC;
import static com.nd.up91.p148.App.http;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking users in the organisation tree (SelUsersOrgTreeView in its host SelNodesActivity). Nothing in the app
 * starts the host: the test uses its starter, as the signed-in user of organisation 10 (seeded as for
 * SelOrgNodesActivityTest).
 */
@RunWith(AppTestRunner.class)
public class SelNodesActivityTest {

    @Test
    public void tickingADepartmentPicksItsUsers() {
        Activity home = SelOrgNodesActivityTest.startSignedIn();
        http("PUT", UC + "organizations/10/orgnodes/0/users", "{\"items\":[]}");
        http("PUT", UC + "organizations/10/orgnodes/1/users",
                "{\"items\":[{\"user_id\":3001,\"nick_name\":\"张三\"},{\"user_id\":3002,\"nick_name\":\"李四\"}]}");
        SelNodesActivity.startForResult(home, 9);
        Activity a = App.follow(home);
        ListView tree = (ListView) a.findViewById(R.id.id_tree);
        App.waitFor("the departments", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);

        // open 研发部 (listed after 市场部), then tick it: both of its users are picked
        assertEquals("研发部|0|", App.texts(row(tree, 1)));
        tree.performItemClick(row(tree, 1), 1, 1);
        App.waitFor("研发部's users", () -> App.texts(rows(tree)).contains("李四"));
        row(tree, 1).findViewById(R.id.item_check_box).performClick();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.orgtree_menu_confirm));

        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<Long> ids = new ArrayList<>((ArrayList<Long>) result.getSerializableExtra(SelNodesActivity.RESULT_USER_IDS));
        Collections.sort(ids);
        assertEquals("[3001, 3002]", ids.toString());
    }

    /** The tree names a user by the organisation's real name, the nick name after it, and by the uid when he has no name. */
    @Test
    public void usersAreNamedByRealNameThenNickNameThenUid() {
        Activity home = SelOrgNodesActivityTest.startSignedIn();
        http("PUT", UC + "organizations/10/orgnodes/0/users", "{\"items\":[{\"user_id\":3003,\"nick_name\":\"老张\","
                + "\"org_exinfo\":{\"real_name\":\"张三丰\",\"real_name_full\":\"张三丰\"}},{\"user_id\":3004}]}");
        SelNodesActivity.startForResult(home, 9);
        Activity a = App.follow(home);
        ListView tree = (ListView) a.findViewById(R.id.id_tree);
        App.waitFor("the users", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 4);

        assertEquals("张三丰 (老张)|", App.texts(row(tree, 0)));
        assertEquals("3004|", App.texts(row(tree, 1)));
    }

    private static android.widget.LinearLayout rows(ListView list) {
        android.widget.LinearLayout all = new android.widget.LinearLayout(list.getContext());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.addView(row(list, i));
        }
        return all;
    }
}
