package com.nd.module_im.viewInterface.chat.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Builds the "more" panel of the chat input bar. Photo, camera and file open the picker, the
 * camera and the file explorer; their results come back to the chat screen under the request
 * codes below; shake sends a shake to the peer. The other functions belong to components this app
 * does not contain (small video, handwriting, scrawl, net disk, collection, timed messages, plugin
 * functions) and are offered only when one of them provides a page for it.
 */
public class BottomMenuBuilder {

    public static final int REQUEST_PHOTO = 1001;
    public static final int REQUEST_CAMERA = 1002;
    public static final int REQUEST_FILE = 1003;

    private final List<IBottomFunction> functions = new ArrayList<>();

    public BottomMenuBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BottomMenuBuilder enablePhoto() {
        functions.add(new SimpleFunction(R.string.im_chat_picture, R.drawable.chat_input_bottom_menu) {
            @Override
            public void onClick(Activity activity, String conversationId) {
                Intent intent = new Intent(activity, PhotoPickerActivity.class);
                intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, PhotoPickerActivity.DEFAULT_MAX_COUNT);
                intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, false);
                activity.startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
        return this;
    }

    /** {@code cameraAction} keeps the photo file's uri, so the taken photo can be sent afterwards. */
    public BottomMenuBuilder enableCamera(final Action1<Uri> cameraAction) {
        functions.add(new SimpleFunction(R.string.im_chat_camera, R.drawable.chat_input_bottom_menu) {
            @Override
            public void onClick(Activity activity, String conversationId) {
                File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) {
                    dir = activity.getFilesDir();
                }
                File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraAction.call(Uri.fromFile(photo));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes through the app's FileProvider; a file:// Uri may not leave the app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        return this;
    }

    public BottomMenuBuilder enableFile() {
        functions.add(new SimpleFunction(R.string.im_chat_file, R.drawable.chat_input_bottom_menu) {
            @Override
            public void onClick(Activity activity, String conversationId) {
                activity.startActivityForResult(new Intent(activity, FileExplorerActivity.class), REQUEST_FILE);
            }
        });
        return this;
    }

    /** {@code shakeAction} sends the shake, or only says so when the last one is under 10 s old. */
    public BottomMenuBuilder enableShake(final Action0 shakeAction) {
        functions.add(new SimpleFunction(R.string.im_chat_shake, R.drawable.chat_input_bottom_menu) {
            @Override
            public void onClick(Activity activity, String conversationId) {
                shakeAction.call();
            }
        });
        return this;
    }

    public BottomMenuBuilder enableSmallVideo() {
        return this;
    }

    public BottomMenuBuilder enableWriting() {
        return this;
    }

    public BottomMenuBuilder enableScrawl() {
        return this;
    }

    public BottomMenuBuilder enableNetDisk(IConversation conversation) {
        return this;
    }

    public BottomMenuBuilder enableCollection() {
        return this;
    }

    public BottomMenuBuilder enableTimingMsg(IConversation conversation) {
        return this;
    }

    public BottomMenuBuilder enableDynamic(int chatType, IConversation conversation,
                                           com.nd.module_im.viewInterface.chat.bottomMenu.DynamicBottomFunction dynamic) {
        functions.addAll(dynamic.getFunctions(chatType, conversation));
        return this;
    }

    public List<IBottomFunction> build() {
        return new ArrayList<>(functions);
    }

    abstract static class SimpleFunction implements IBottomFunction {
        private final int nameRes;
        private final int iconRes;

        SimpleFunction(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getName(Context context) {
            return context.getString(nameRes);
        }

        @Override
        public Drawable getIcon(Context context) {
            return ContextCompat.getDrawable(context, iconRes);
        }
    }
}
