package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.android.mycontact.view.SelUsersOrgTreeView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick users in the organization tree; ticking a department picks or drops its users. The ids of
 * the picked users are returned as "userIds". The tree's rows ask this host (IOnSelectUserListener)
 * for their check state: "selectable" rows are the picked ones, "selected" ones were given as
 * disabled and cannot change. It is a plain AppCompatActivity: the skinned base activity's
 * SkinListener declares a void isSelectable(String) that clashes with the listener's.
 */
public class SelNodesActivity extends AppCompatActivity implements IOnSelectUserListener {

    public static final String RESULT_USER_IDS = "userIds";

    private SelUsersOrgTreeView treeView;

    public SelNodesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelNodesActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSelector.getInstance().reset();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        treeView = new SelUsersOrgTreeView(this);
        root.addView(treeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.tree_sel_users);
        }
    }

    /** Picks (isNew) or drops the users of a ticked department. */
    public void applyCheckedUsers(TreeNode node, List<User> users, boolean isNew) {
        if (users != null) {
            for (User user : users) {
                if (user != null) {
                    UserSelector.getInstance().updateSelection(user.getUid(), isNew, false);
                }
            }
        }
        treeView.refreshAdapters();
    }

    @Override
    public boolean isSelectable(String userId) {
        return UserSelector.getInstance().isSelected(Long.parseLong(userId));
    }

    @Override
    public boolean isSelected(String userId) {
        return UserSelector.getInstance().isDisabled(Long.parseLong(userId));
    }

    /** A department is checked when all of its loaded users are picked, half-checked when some are. */
    @Override
    public NodeState getNodeState(TreeNode node) {
        int users = 0;
        int picked = 0;
        for (TreeNode child : node.getChildren()) {
            if (child instanceof UserNode) {
                users++;
                if (UserSelector.getInstance().isSelected(((UserNode) child).getUser().getUid())) {
                    picked++;
                }
            }
        }
        return picked == 0 ? NodeState.uncheck : picked == users ? NodeState.check : NodeState.soncheck;
    }

    @Override
    public void setNodeChecked(TreeNode currNode, boolean checked) {
        treeView.selectUsers(currNode, checked);
    }

    /** A tapped user is picked, or dropped when picked already. */
    @Override
    public void onUserSelected(User user) {
        UserSelector.getInstance().updateSelection(user.getUid(), !UserSelector.getInstance().isSelected(user.getUid()), false);
        treeView.refreshAdapters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.orgtree_menu_confirm, Menu.NONE, R.string.picker_yes)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.orgtree_menu_confirm) {
            List<Long> ids = UserSelector.getInstance().getSelectedIds();
            Intent data = new Intent();
            data.putExtra(RESULT_USER_IDS, new ArrayList<>(ids));
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
