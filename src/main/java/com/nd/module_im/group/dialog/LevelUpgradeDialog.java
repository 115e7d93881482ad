package com.nd.module_im.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

/**
 * Title-less dialog with a transparent background that tells the user a group reached a new level,
 * using a tip built from the group name and the level name. Back closes it, but touching outside
 * does not. Each dismiss then asks the group to reset its last level ID on the io scheduler, and
 * the result goes to a LevelUpgradeSubscriber on the main thread.
 */
public class LevelUpgradeDialog extends Dialog {
    private Context context;
    private Group group;
    private GroupLevelInfo levelInfo;

    private TextView tipsView;
    private Button confirmButton;
    /**
     * 构造函数
     *
     * @param context
     */
    public LevelUpgradeDialog(@NonNull Context context,
                              @NonNull Group group,
                              @NonNull GroupLevelInfo info) {
        super(context);
        this.context = context;
        this.group = group;
        this.levelInfo = info;

        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.im_chat_group_level_upgrade_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tipsView = (TextView) findViewById(R.id.tv_group_level_tips);
        confirmButton = (Button) findViewById(R.id.btn_group_level_confirm);
        String levelName = levelInfo.getLevelName();
        // The tip template takes the group name first and the level name second.
        String tips = context.getString(R.string.im_chat_group_level_upgrade_tips
                , group.getGroupName()
                , levelName);
        tipsView.setText(tips);

        confirmButton.setOnClickListener(new LevelConfirmClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Each dismiss call sends its own reset request, so calling dismiss twice sends two.
        if (group != null) {
            group.resetLastLevelID()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LevelUpgradeSubscriber(this));
        }
    }
}
