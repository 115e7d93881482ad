package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群设置界面中的一行。The settings screen binds the group detail to the row, then adds its view;
 * the row fills itself through its hooks (setupLabel / initView / initViews / loadData) and frees
 * its work in onDestroy / release / cancelPending when the screen closes.
 */
public abstract class SettingItem implements View.OnClickListener {

    public final Activity activity;
    public final Context context;
    public final Context appContext;
    public final LayoutInflater layoutInflater;

    /** The group shown by the screen. */
    public long groupId;
    /** The group detail map (gname, member_num, request_policy, invite_policy ...). */
    public Map<String, Object> extras;
    /** Same map as {@link #extras}. */
    public Map<String, Object> dataMap;
    /** The current user's role in the group. */
    public RoleInfo groupPermission;

    public View view;
    public TextView titleView;
    /** Same view as {@link #titleView}. */
    public TextView label;

    private LoadingDialog progressDialog;

    public SettingItem(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.appContext = activity.getApplicationContext();
        this.layoutInflater = LayoutInflater.from(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Hands the loaded detail to the row before its view is made. */
    public void bind(long groupId, Map<String, Object> detail, RoleInfo roleInfo) {
        this.groupId = groupId;
        this.extras = detail;
        this.dataMap = detail;
        this.groupPermission = roleInfo;
    }

    /** Inflates the row into the parent and runs the hooks that fill it. */
    public View createView(ViewGroup parent) {
        view = layoutInflater.inflate(getLayoutId(), parent, false);
        parent.addView(view);
        titleView = (TextView) view.findViewById(R.id.tv_setting_title);
        label = titleView;
        findViews(view);
        view.setOnClickListener(this);
        initViews();
        setupLabel();
        initView();
        loadData();
        return view;
    }

    public View getView() {
        return view;
    }

    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item;
    }

    /** Lets the row kinds find their own views. */
    protected void findViews(View view) {
    }

    protected void initViews() {
    }

    protected void setupLabel() {
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void onDestroy() {
    }

    public void release() {
    }

    public void cancelPending() {
    }

    /** Called by the screen when it closes. */
    public void destroy() {
        dismissProgress();
        onDestroy();
        release();
        cancelPending();
    }

    public void showProgress(int resId) {
        dismissProgress();
        progressDialog = new LoadingDialog(activity, context.getString(resId));
        progressDialog.show(true);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.destroy();
            progressDialog = null;
        }
    }

    public void showError(String message) {
        ToastUtils.display(context, message);
    }

    public void showToast(int resId) {
        ToastUtils.display(context, resId);
    }
}
