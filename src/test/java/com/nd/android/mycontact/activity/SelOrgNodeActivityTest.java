package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.nd.android.mycontact.R;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URL;

import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.UC;
import static com.nd.up91.p148.App.http;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.node;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.row;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking one department. Nothing in the app starts SelOrgNodeActivity, and it has no starter method: the test
 * opens it with a plain Intent, as the signed-in user of organisation 10 (seeded as for SelOrgNodesActivityTest).
 */
@RunWith(AppTestRunner.class)
public class SelOrgNodeActivityTest {

    @Test
    public void searchAndPickOneDepartment() throws Exception {
        Activity home = SelOrgNodesActivityTest.startSignedIn();
        http("PUT", UC + "organizations/10/orgnodes/actions/search", "{\"items\":[" + node(12, 1, "后端组") + "]}");
        home.startActivity(new Intent(home, SelOrgNodeActivity.class));
        SelOrgNodeActivity a = (SelOrgNodeActivity) App.follow(home);
        ListView tree = (ListView) a.findViewById(R.id.ll_vorg);
        waitFor(tree, 2);

        // typing in the search box searches the organisation's departments
        new SelOrgNodeSearchListener(a).onQueryTextChange("后端");
        ListView found = (ListView) a.findViewById(R.id.ll_search_vorg);
        App.waitFor("the departments found", () -> found.getVisibility() == View.VISIBLE);
        assertTrue(App.texts(row(found, 0)).contains("后端组"));
        row(found, 0).performClick();
        assertEquals(12L, a.getId());

        // picking another one in the tree replaces it
        ((CompoundButton) row(tree, 1).findViewById(R.id.cb_sel)).performClick();
        a.onBackPressed();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(10L, result.getLongExtra("orgId", 0));
        assertEquals(2L, result.getLongExtra("nodeId", 0));
        assertEquals("市场部", result.getStringExtra("nodeName"));
    }

    /** The menu's 组织列表 opens the virtual organisation (set up as VORGManagerTest does); a tap opens a row's sub-organisations. */
    @Test
    public void virtualOrgListFromTheMenu() throws Exception {
        Activity home = SelOrgNodesActivityTest.startSignedIn();
        http("PUT", UC + "organizations/actions/query", "{\"org_id\":77,\"org_name\":\"eco\"}");
        VORGManager.getInstance().initVORGManager("eco");
        String vorg = new URL(new ClientResource("${UCVORGBaseUrl}").getURI()).getPath() + "virtual_organizations/77/organizations/";
        http("PUT", vorg + "0/childorgs", "{\"items\":[{\"org_id\":21,\"org_name\":\"华东区\"}]}");
        http("PUT", vorg + "21/childorgs", "{\"items\":[{\"org_id\":31,\"org_name\":\"上海站\"}]}");
        home.startActivity(new Intent(home, SelOrgNodeActivity.class));
        Activity a = App.follow(home);
        shadowOf(a).clickMenuItem(R.id.orgtree_menu_vorglist);
        Activity v = App.follow(a);
        assertTrue(v instanceof SelVOrgActivity);
        App.clickRow(v, "华东区");
        App.waitForText(v, "上海站");
        App.clickRow(v, "华东区"); // a second tap closes it, and its children fetched again keep it closed
        App.waitFor("the fetch", () -> v.findViewById(R.id.progress_bar).getVisibility() == android.view.View.GONE);
        assertFalse(App.texts(v.getWindow().getDecorView()).contains("上海站"));
    }
}
