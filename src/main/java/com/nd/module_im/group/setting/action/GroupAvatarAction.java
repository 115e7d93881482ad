/*
 * Provides the group avatar item with an image view. setupLabel loads the current avatar. A click
 * opens the pick-and-crop activity with request code 4098. onActivityResult checks that the
 * returned file decodes as a bitmap before uploadAvatar chains the group lookup,
 * AvatarUploadMapper and AvatarUpdateCallback. Uploads run on the io scheduler and report on the
 * main thread, with their subscriptions in one CompositeSubscription that cancelPending clears.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.listener.ActivityResultHandler;
import com.nd.module_im.group.setting.item.SettingImageItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群头像
 */
public class GroupAvatarAction extends SettingImageItem implements ActivityResultHandler {
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public GroupAvatarAction(Activity activity) {
        super(activity);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupLabel() {
        label.setText(R.string.im_chat_group_avatar);
        // The image view is filled while the label is set up, so the current avatar shows without
        // a click.
        loadAvatar(String.valueOf(groupId));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群头像");
        // The same request code is matched in onActivityResult, which runs only if the hosting
        // screen passes results to this handler.
        ChooseACropImageActivity.start(activity, 4098);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择群头像
        switch (requestCode) {
            case 4098:
                if (resultCode == Activity.RESULT_OK) {
                    String cropPhotoPath = data.getStringExtra("crop_image_path");
                    File imageFile = new File(cropPhotoPath);
                    // A missing file is skipped with no upload and no message.
                    if (imageFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        // A file that fails to decode is deleted and the upload is skipped, again
                        // with no message; the result of delete is not acted on.
                        if (bitmap == null) {
                            if (!imageFile.delete()) {
                            }
                            break;
                        }
                        // The bitmap serves only as a decode check: the upload uses the file path,
                        // and the bitmap is recycled right after the upload is queued on another
                        // thread.
                        uploadAvatar(imageFile.getAbsolutePath());
                        bitmap.recycle();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-visible so AvatarUpdateCallback can reload the image after an upload.
     */
    void loadAvatar(String groupId) {
        AvatarManger.instance
            .displayAvatar(EntityGroupType.GROUP, groupId, imageView, true);
    }

    private void uploadAvatar(String path) {
        showProgress(R.string.im_chat_group_modifying_group_avatar);
        // The group is fetched first and flatMapped into the upload, so the upload runs only for a
        // group that the lookup emits. subscribeOn(io) moves both steps off the main thread.
        subscriptions.add(MyGroups.getInstance().getGroupObservable(groupId)
            .flatMap(new AvatarUploadMapper(this, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AvatarUpdateCallback(this)));
    }

    @Override
    public void cancelPending() {
        subscriptions.clear();
    }


}
