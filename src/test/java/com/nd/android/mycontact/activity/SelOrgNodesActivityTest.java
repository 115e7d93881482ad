/*
 * Opens the multi-department picker through its cmp page address as a user whom startSignedIn
 * signs in to organisation 10, and reads the result Intent that onBackPressed sets. The static
 * helpers are shared with other test classes: node builds one department's JSON, waitFor polls a
 * list's adapter for a row count, and row asks the adapter for a fresh row view. The tests tick
 * boxes in the tree or in the search list, then check which node ids and names come back under
 * "nodeIds" and "nodes".
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.nd.android.mycontact.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static com.nd.up91.p148.App.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking departments through the IM page orgnode_choose_multi (CompPage_SelNodes), for a user signed in to an
 * organisation whose departments are seeded in the stand-in account service.
 */
@RunWith(AppTestRunner.class)
public class SelOrgNodesActivityTest {

    /**
     * Path prefix under which the account service's answers are seeded; other test classes import
     * it.
     */
    public static final String UC = "/svc31/v0.93/";

    /** Signs in and seeds the organisation 10 with departments 研发部 (1, with 前端组 11 and 后端组 12) and 市场部 (2). */
    public static Activity startSignedIn() {
        Activity home = App.start();
        App.login("alice");
        // The user record is seeded under the id of the user just signed in, so the login has to
        // come first; its org_exinfo places the user in organisation 10.
        long uid = UCManager.getInstance().getCurrentUserId();
        http("PUT", UC + "users/" + uid, "{\"user_id\":" + uid + ",\"user_name\":\"alice\",\"org_exinfo\":{\"org_id\":10,\"org_name\":\"ND\"}}");
        // Node 0 is the root, with 研发部 (1) and 市场部 (2) as children; 研发部 has 前端组 (11) and 后端组 (12),
        // and 市场部 has none. A later PUT on the same path replaces any of these answers.
        http("PUT", UC + "organizations/10/orgnodes/0/childnodes", "{\"items\":[" + node(1, 0, "研发部") + "," + node(2, 0, "市场部") + "]}");
        http("PUT", UC + "organizations/10/orgnodes/1/childnodes", "{\"items\":[" + node(11, 1, "前端组") + "," + node(12, 1, "后端组") + "]}");
        http("PUT", UC + "organizations/10/orgnodes/2/childnodes", "{\"items\":[]}");
        return home;
    }

    public static String node(long id, long parent, String name) {
        // For example, node(11, 1, "前端组") gives
        // {"node_id":11,"org_id":10,"parent_id":1,"node_name":"前端组"}; the name is inserted as it
        // is, so it must not hold a quote.
        return "{\"node_id\":" + id + ",\"org_id\":10,\"parent_id\":" + parent + ",\"node_name\":\"" + name + "\"}";
    }

    public static void waitFor(ListView list, int count) throws InterruptedException {
        // Waits for at least count rows, not exactly count, so rows loaded in the meantime still
        // pass.
        App.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
    }

    public static View row(ListView list, int position) {
        // With a null convertView the adapter builds a new row bound to that position, not the one
        // on screen; clicks on it go through the listeners the adapter sets, and each call shows
        // the current state.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void pickDepartmentsInTheTree() throws Exception {
        Activity home = startSignedIn();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/orgnode_choose_multi?title=选择部门");
        Activity a = App.follow(home);
        assertTrue(a instanceof SelOrgNodesActivity);
        ListView tree = (ListView) a.findViewById(R.id.ll_vorg);
        waitFor(tree, 2);
        assertTrue(App.texts(row(tree, 0)).contains("研发部"));
        // Only the top level is listed until a department is opened.
        assertEquals(2, tree.getAdapter().getCount());

        // open 研发部: its groups are loaded and shown under it
        tree.performItemClick(row(tree, 0), 0, 0);
        // The rows are now 研发部, 前端组, 后端组 and 市场部, so 前端组 is at position 1 and 市场部 at position 3.
        waitFor(tree, 4);
        assertEquals(4, tree.getAdapter().getCount());
        assertTrue(App.texts(row(tree, 1)).contains("前端组"));

        // tick both groups: the department counts as picked, once
        ((CheckBox) row(tree, 1).findViewById(R.id.cb_sel)).performClick();
        ((CheckBox) row(tree, 2).findViewById(R.id.cb_sel)).performClick();
        // Ticking both groups marks their department as checked.
        assertTrue(((CheckBox) row(tree, 0).findViewById(R.id.cb_sel)).isChecked());
        ((CheckBox) row(tree, 3).findViewById(R.id.cb_sel)).performClick();

        a.onBackPressed();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<String> ids = result.getStringArrayListExtra("nodeIds");
        java.util.Collections.sort(ids);
        // The ids are sorted because their order is not fixed; 11 and 12 are not listed, as the
        // department 1 stands for them once, and 市场部 adds 2.
        assertEquals("[1, 2]", ids.toString());
        HashMap<?, ?> names = (HashMap<?, ?>) result.getSerializableExtra("nodes");
        assertEquals("研发部", names.get("1"));
        assertEquals("市场部", names.get("2"));
    }

    /** A tap on the checkbox of a department found by the search picks it, once, and the box shows it. */
    @Test
    public void tapTheCheckboxOfAFoundDepartment() throws Exception {
        Activity home = startSignedIn();
        http("PUT", UC + "organizations/10/orgnodes/actions/search", "{\"items\":[" + node(11, 1, "前端组") + "]}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/orgnode_choose_multi");
        Activity a = App.follow(home);
        waitFor((ListView) a.findViewById(R.id.ll_vorg), 2);
        // Opens the search box and types into its text field, so the query reaches the activity as
        // typing would.
        a.findViewById(R.id.orgtree_menu_search).performClick();
        App.idle();
        App.first(a.getWindow().getDecorView(), SearchView.SearchAutoComplete.class).setText("前端");
        ListView found = (ListView) a.findViewById(R.id.ll_search_vorg);
        App.waitFor("the row found, laid out", () -> found.getChildCount() > 0 && App.texts(found).contains("前端组"));

        // Takes the list's laid-out child instead of row(), because a touch event needs a view
        // that has a real place on screen.
        View box = found.getChildAt(0).findViewById(R.id.cb_sel);
        int[] at = new int[2], list = new int[2];
        box.getLocationInWindow(at);
        found.getLocationInWindow(list);
        // The tap point is the box's centre relative to the list: for a 40×40 box at window
        // position (600, 300) and the list at (0, 200), x = 600 − 0 + 20 = 620 and y = 300 − 200 +
        // 20 = 120.
        float x = at[0] - list[0] + box.getWidth() / 2f, y = at[1] - list[1] + box.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap that the list hands to the
        // child under it.
        found.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        found.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        App.idle();
        // The box is read again from the laid-out child after idle, to show the tap changed what
        // is drawn.
        assertTrue(((CheckBox) found.getChildAt(0).findViewById(R.id.cb_sel)).isChecked());

        a.onBackPressed();
        Intent result = shadowOf(a).getResultIntent();
        // One tap gives exactly one entry, with the found department's id and name.
        assertEquals("[11]", result.getStringArrayListExtra("nodeIds").toString());
        assertEquals("前端组", ((HashMap<?, ?>) result.getSerializableExtra("nodes")).get("11"));
    }

    /** An organisation without departments leaves the tree empty; a department found by the search can still be ticked. */
    @Test
    public void tickAFoundDepartmentWhenTheTreeIsEmpty() throws Exception {
        Activity home = startSignedIn();
        // Replaces the root's children seeded by startSignedIn with none, so the tree has no rows.
        http("PUT", UC + "organizations/10/orgnodes/0/childnodes", "{\"items\":[]}");
        http("PUT", UC + "organizations/10/orgnodes/actions/search", "{\"items\":[" + node(11, 1, "前端组") + "]}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/orgnode_choose_multi");
        SelOrgNodesActivity a = (SelOrgNodesActivity) App.follow(home);
        // The toast for a tree without sub-organisations marks the end of the tree's loading.
        App.waitFor("the empty tree's toast", () -> a.getString(R.string.tree_not_son_org).equals(ShadowToast.getTextOfLatestToast()));

        // Calls the activity's search listener directly with the text, as typing in its search box
        // would.
        new SelOrgNodesSearchListener(a).onQueryTextChange("前端");
        ListView found = (ListView) a.findViewById(R.id.ll_search_vorg);
        App.waitFor("the department found", () -> found.getVisibility() == View.VISIBLE);
        row(found, 0).performClick();
        assertTrue(((CheckBox) row(found, 0).findViewById(R.id.cb_sel)).isChecked());
    }

}
