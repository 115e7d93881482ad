/*
 * Lets a user who belongs to several organisation nodes pick one. The node list is fetched in a
 * background task and then shown as one button per node. Tapping a button sets that node as
 * current on the logged-in user in a second task. Once that succeeds, the shared after-login step
 * runs, and the screen closes when the step reports back.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.List;

/**
 * 选择身份：用户属于多个组织节点时选一个作为当前节点，然后完成登录
 */
public class UcChooseIdentityActivity extends UcFormActivity {

    /**
     * Written on the background thread by the first task and read on the main thread in onDone. If
     * the fetch throws, onDone never runs and no buttons appear.
     */
    private List<OrgNode> mNodes;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_choose_identity;
    }

    @Override
    protected void buildForm() {
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                mNodes = UcComponentUtils.getNodeItems();
            }

            @Override
            protected void onDone() {
                showNodes();
            }
        }.execute();
    }

    private void showNodes() {
        // Guards against a fetch that returned null. An empty list simply adds no buttons.
        if (mNodes == null) {
            return;
        }
        for (final OrgNode node : mNodes) {
            Button button = new Button(this);
            button.setText(node.getNodeName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(node);
                }
            });
            mForm.addView(button);
        }
    }

    private void choose(final OrgNode node) {
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // With no logged-in user there is nothing to set, so the screen closes instead of starting
        // a task.
        if (currentUser == null) {
            finish();
            return;
        }
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                currentUser.setCurrentNode(node.getNodeId());
            }

            @Override
            protected void onDone() {
                UcComponentUtils.afterLogin(UcChooseIdentityActivity.this, new OnAfterLoginListener() {
                    @Override
                    public void onAfterLogin(Context context) {
                        finish();
                    }
                });
            }
        }.execute();
    }
}
