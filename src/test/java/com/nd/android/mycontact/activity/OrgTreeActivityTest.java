package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.nd.android.mycontact.ContactNavigator;
import com.nd.android.mycontact.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.UC;
import static com.nd.up91.p148.App.http;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.node;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing the organisation tree: the IM component's page org_tree (CompPage_OrgTree → ContactNavigator.openOrgTree);
 * the search test makes the navigator call the page makes.
 */
@RunWith(AppTestRunner.class)
public class OrgTreeActivityTest {

    @Test
    public void browseTheTreeAndSyncPicksUpANewDepartment() throws Exception {
        Activity home = SelOrgNodesActivityTest.startSignedIn();
        http("PUT", UC + "organizations/10/orgnodes/0/users", "{\"items\":[{\"user_id\":2001,\"nick_name\":\"王小明\"}]}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/org_tree");
        Activity a = App.follow(home);
        assertTrue(a instanceof OrgTreeActivity);
        ListView tree = (ListView) a.findViewById(R.id.id_tree);
        waitFor(tree, 3);
        String shown = rows(tree);
        assertTrue(shown, shown.contains("王小明") && shown.contains("研发部") && shown.contains("市场部"));

        // a department added on the server shows after pull-to-refresh (org cache sync)
        http("PUT", UC + "organizations/10/orgnodes/0/childnodes", "{\"items\":[" + node(1, 0, "研发部") + ","
                + node(2, 0, "市场部") + "," + node(3, 0, "财务部") + "]}");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) a.findViewById(R.id.srLayout);
        // the user pulls the list down: the layout calls its refresh listener
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        App.waitFor("the new department", () -> rows(tree).contains("财务部"));
        // the tree keeps one row a node: 王小明 and the three departments, not the old rows beside the new
        assertEquals(rows(tree), 4, tree.getAdapter().getCount());

        // a department's row shows its member count at the row's end, clear of its name
        android.view.View row = SelOrgNodesActivityTest.row(tree, 3);
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        android.view.View name = row.findViewById(R.id.id_treenode_label);
        android.view.View count = row.findViewById(R.id.id_treenode_usercount);
        assertTrue(name.getRight() + " " + count.getLeft(), count.getLeft() > name.getRight() && count.getRight() <= 720);

        // with 研发部 open, the server drops 市场部 and 后端组 and adds 地理组: a refresh shows just what it holds,
        // 研发部 still open
        http("PUT", UC + "organizations/10/orgnodes/1/users", "{\"items\":[]}");
        tree.performItemClick(SelOrgNodesActivityTest.row(tree, 3), 3, 0);
        App.waitFor("研发部's groups", () -> rows(tree).contains("前端组"));
        http("PUT", UC + "organizations/10/orgnodes/0/childnodes", "{\"items\":[" + node(1, 0, "研发部") + ","
                + node(3, 0, "财务部") + "," + node(4, 0, "地理组") + "]}");
        http("PUT", UC + "organizations/10/orgnodes/1/childnodes", "{\"items\":[" + node(11, 1, "前端组") + "]}");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        App.waitFor("the added department", () -> rows(tree).contains("地理组"));
        assertEquals("王小明|财务部|0|地理组|0|研发部|0|前端组|0|", rows(tree));
    }

    @Test
    public void searchUsersOfTheOrganisation() throws Exception {
        Activity home = SelOrgNodesActivityTest.startSignedIn();
        http("PUT", UC + "organizations/10/orgnodes/0/users", "{\"items\":[]}");
        http("PUT", UC + "organizations/10/users/actions/search", "{\"items\":[{\"user_id\":2002,\"nick_name\":\"王芳\"}]}");
        ContactNavigator.getInstance().openOrgTree(home);
        Activity a = App.follow(home);
        waitFor((ListView) a.findViewById(R.id.id_tree), 2);

        // the tree view's search, as a host with a search box calls it
        com.nd.android.mycontact.view.OrgTreeView_New view = find(a.getWindow().getDecorView());
        view.onSearchTextChanged("王");
        ListView found = (ListView) a.findViewById(R.id.id_search_tree);
        App.waitFor("the users found", () -> found.getAdapter() != null && rows(found).contains("王芳"));
    }

    static com.nd.android.mycontact.view.OrgTreeView_New find(android.view.View v) {
        if (v instanceof com.nd.android.mycontact.view.OrgTreeView_New) {
            return (com.nd.android.mycontact.view.OrgTreeView_New) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.nd.android.mycontact.view.OrgTreeView_New t = find(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(App.texts(SelOrgNodesActivityTest.row(list, i)));
        }
        return sb.toString();
    }
}
