/*
 * Hosts a single fragment chosen by a MenuFragmentTag. start copies the caller's bundle and adds
 * the tag under the key "ContainerActivity", which is also the key on the @Restore-annotated
 * fragmentTag field. afterCreate passes that tag to MenuFragmentFactory and adds the resulting
 * fragment to the container once.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hy.up91.android.edu.view.base.MenuFragmentFactory;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class ContainerActivity extends AssistActivity {

    @Restore("ContainerActivity")
    private MenuFragmentTag fragmentTag;

    public ContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, MenuFragmentTag fragmentTag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        Bundle args = new Bundle();
        boolean broughtToFront = false;
        boolean newTask = false;

        // The optional bundle's "broughtToFront" and "newTask" booleans pick the intent flags. A
        // missing key reads as false, and a null bundle sends only the tag with no flags.
        if (bundle != null) {
            args.putAll(bundle);
            broughtToFront = bundle.getBoolean("broughtToFront");
            newTask = bundle.getBoolean("newTask");
        }
        // Written after putAll, so the tag replaces any caller entry stored under the same key.
        args.putSerializable("ContainerActivity", fragmentTag);
        intent.putExtras(args);

        if (broughtToFront) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        // If the container already holds a fragment, for example after the activity is recreated,
        // nothing is added, so the fragment is never stacked twice.
        if (fm.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, MenuFragmentFactory.create(fragmentTag, null));
        transaction.commit();
    }

}
