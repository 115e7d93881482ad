/*
 * Shows one switch for group recommendation and keeps it in step with a presenter. onCreate sets
 * up the toolbar, wires the switch to mGroupRecommendListener, then creates ComCfgPresenter with
 * this activity as its view and asks it for the current status. The presenter answers through the
 * IView methods, which set or flip the switch, open or close a loading dialog and show toasts. A
 * toggle by the user goes the other way, to setGroupRecommendStatus. onDestroy releases the
 * presenter and any dialog still open.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.module_im.im.presenter.impl.ComCfgPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings of the IM component (page cmp://com.nd.social.im/setting, the settings screen's
 * "common settings" row): whether groups are recommended to me.
 */
public class IMSettingActivity extends BaseIMCompatActivity implements IComCfgPresenter.IView {

    private IComCfgPresenter mPresenter;
    private SwitchCompat mGroupRecommendSwitch;
    private LoadingDialog mLoadingDialog;
    /**
     * Kept in a field so setGroupRecommendSwitch can detach it and attach it again; while it is
     * attached, each change of the checked state is sent to the presenter.
     */
    private final CompoundButton.OnCheckedChangeListener mGroupRecommendListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mPresenter.setGroupRecommendStatus(isChecked);
        }
    };

    public IMSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation (up) arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGroupRecommendSwitch = (SwitchCompat) findViewById(R.id.sw_group_recommend);
        mGroupRecommendSwitch.setOnCheckedChangeListener(mGroupRecommendListener);
        // The presenter is created only after the switch is found, because its view callbacks use
        // mGroupRecommendSwitch.
        mPresenter = new ComCfgPresenter(this);
        // The switch stays in its layout default until the presenter reports the stored status
        // through setGroupRecommendSwitch.
        mPresenter.getGroupRecommendStatus();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and closes any open loading dialog so that neither outlives the
        // activity.
        mPresenter.destroy();
        dismissPending();
        super.onDestroy();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void setGroupRecommendSwitch(boolean turnOn) {
        // Detaching the listener while the state is set from code keeps this change from going
        // back to the presenter as if the user had toggled it.
        mGroupRecommendSwitch.setOnCheckedChangeListener(null);
        mGroupRecommendSwitch.setChecked(turnOn);
        mGroupRecommendSwitch.setOnCheckedChangeListener(mGroupRecommendListener);
    }

    @Override
    public void reverseGroupRecommendSwitch() {
        // Flips the switch without notifying the presenter: a checked switch becomes unchecked,
        // and an unchecked one becomes checked.
        setGroupRecommendSwitch(!mGroupRecommendSwitch.isChecked());
    }

    @Override
    public void showPending(int resId) {
        // Any previous dialog is closed first, so at most one LoadingDialog is open and referenced
        // at a time.
        dismissPending();
        mLoadingDialog = new LoadingDialog(this, getString(resId));
        mLoadingDialog.show(false);
    }

    @Override
    public void dismissPending() {
        // Does nothing when no dialog is open. Clearing the field lets showPending and onDestroy
        // call this again without harm.
        if (mLoadingDialog != null) {
            mLoadingDialog.destroy();
            mLoadingDialog = null;
        }
    }
}
