/*
 * Shows the saved profile and lets the user replace the avatar. A headless AvatarFragment owns a
 * PortraitPicker, because the picker starts camera, gallery and crop screens whose results return
 * to a fragment's onActivityResult. The two buttons ask the picker to take or pick a photo. When
 * cropping finishes, the fragment calls uploadAvatar, which shows the picture at once and posts
 * SaveAvatarAction to send it as base64. A successful upload records RESULT_OK for the caller.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.media.portrait.PortraitPicker;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.android.lesson.course.store.PersonalInfoStore;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * The user's profile: avatar, nick name and account. Tapping the avatar takes or picks a picture,
 * crops it and uploads it as the new avatar; the screen then ends with RESULT_OK.
 */
public class PersonalInfoActivity extends AssistActivity implements View.OnClickListener {

    private static final String TAG_AVATAR = "avatar";

    private ImageView avatarView;

    public PersonalInfoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitleText(getString(R.string.personal_info));
        avatarView = findView(R.id.iv_personal_avatar);
        TextView nickView = findView(R.id.tv_personal_nick_name);
        TextView accountView = findView(R.id.tv_personal_account);
        // The profile comes from the local store. When it is null, the text views stay empty and
        // the avatar keeps the layout's image.
        PersonalInfo info = PersonalInfoStore.load();
        if (info != null) {
            nickView.setText(info.getNickName());
            accountView.setText(info.getUserName());
            Glide.with(this).load(info.getImageUrl()).placeholder(R.drawable.user_face_default_circle).into(avatarView);
        }
        findView(R.id.btn_personal_take_photo).setOnClickListener(this);
        findView(R.id.btn_personal_pick_photo).setOnClickListener(this);
        // The fragment is added only when none exists under this tag. After recreation, the
        // restored fragment is kept rather than duplicated. commitNow makes it findable before
        // either button can be tapped.
        if (getSupportFragmentManager().findFragmentByTag(TAG_AVATAR) == null) {
            getSupportFragmentManager().beginTransaction().add(new AvatarFragment(), TAG_AVATAR).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the fragment added in afterCreate; any view other than the take-photo button
        // opens the gallery.
        AvatarFragment fragment = (AvatarFragment) getSupportFragmentManager().findFragmentByTag(TAG_AVATAR);
        if (v.getId() == R.id.btn_personal_take_photo) {
            fragment.picker().takePhoto();
        } else {
            fragment.picker().pickPhoto();
        }
    }

    /**
     * Package-private so AvatarFragment can call it. The preview is decoded from the cropped file
     * before the upload, so it appears even if the upload then fails.
     */
    void uploadAvatar(final Uri croppedUri) {
        avatarView.setImageBitmap(BitmapFactory.decodeFile(croppedUri.getPath()));
        postAction(new SaveAvatarAction(croppedUri.getPath()), new RequestCallback<String>() {
            @Override
            public void onSuccess(String imageUrl) {
                showMessage(getString(R.string.avatar_saved));
                // The returned address is not used here; only the result code tells the caller
                // that the avatar changed.
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // On failure the preview already set stays on screen, and only the error text is
                // shown.
                showMessage(error.getMessage());
            }
        });
    }

    /**
     * Holds the portrait picker, which needs a fragment to start the camera, gallery and crop
     * screens for results.
     */
    public static class AvatarFragment extends Fragment implements PortraitPicker.CropResultListener {

        /**
         * Created lazily by picker() and kept for the fragment's lifetime.
         */
        private PortraitPicker picker;

        public AvatarFragment() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Built on first use and then reused, so the picker that started a request also receives
         * its result. A recreated fragment builds a new one.
         */
        PortraitPicker picker() {
            if (picker == null) {
                picker = new PortraitPicker(this, this, null, null);
            }
            return picker;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result is forwarded to the picker, which gets the request code to tell its own
            // requests apart.
            picker().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCropped(Uri uri) {
            // Ignores a null crop and any host other than this activity, such as when the fragment
            // is detached and getActivity() returns null.
            if (uri != null && getActivity() instanceof PersonalInfoActivity) {
                ((PersonalInfoActivity) getActivity()).uploadAvatar(uri);
            }
        }
    }

    /**
     * Uploads the picture file (base64) as the user's avatar; the server answers its address.
     */
    private static class SaveAvatarAction implements Action {
        /**
         * Path of the cropped file, which is read when the action runs, not when it is built.
         */
        private final String path;

        SaveAvatarAction(String path) {
            this.path = path;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Serializable execute() throws Exception {
            File file = new File(path);
            // Reads the whole file into memory in 8 KB chunks; the stream is closed in finally
            // even when a read fails.
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The bytes are sent as one base64 string without line breaks, together with the file
            // name and the fixed value "avatar".
            BaseEntry<String> entry = AppClient.INSTANCE.getApi().saveImage(file.getName(), "avatar",
                    Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            // An error answer is turned into an exception before the data is read, so only a
            // successful answer returns the image address.
            entry.throwExceptionIfError();
            return entry.getData();
        }
    }
}
