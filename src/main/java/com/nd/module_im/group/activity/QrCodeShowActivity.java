/*
 * Shows a full-screen QR card. A caller passes a QrShowAction to gotoShowQR, which stores it in
 * the Intent as a Serializable extra. onCreate reads it back and fills the toolbar title, the name
 * and the avatar from it, then renders its getUriContent text into a bitmap with encode. The
 * action is the only state shared between the launcher and the activity, so what it returns must
 * come from serializable fields. PersonalAction gets a person avatar, and any other implementation
 * is shown with a group avatar.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 二维码名片: shows the QR code of a group or a person, with its name and avatar. Scanning the
 * code with the app leads back to the group (or person) through the QR actions.
 */
public class QrCodeShowActivity extends AppCompatActivity {

    /**
     * Intent extra key that gotoShowQR writes and onCreate reads; both sides must use this same
     * key.
     */
    private static final String KEY_ACTION = "qr_show_action";

    /** What a QR card shows. Implementations must be Serializable or parcel-free (kept in the Intent). */
    public interface QrShowAction extends Serializable {
        long getId();

        String getName(Context context);

        String getTitle(Context context);

        /** The text encoded in the QR code. */
        String getUriContent();
    }

    /** The QR card of a person. */
    public static class PersonalAction implements QrShowAction {
        /**
         * Kept as text: getId parses it into a number, while getUriContent appends it unchanged.
         */
        private final String contactId;
        private final String displayName;

        public PersonalAction(String contactId, String displayName) {
            this.contactId = contactId;
            this.displayName = displayName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            // For "12345" this returns 12345; for "abc" or null, parseLong throws
            // NumberFormatException and the id becomes 0, so onCreate then asks for the avatar of
            // "0".
            try {
                return Long.parseLong(contactId);
            } catch (NumberFormatException e) {
                // not a numeric id: 0, as for none
                return 0;
            }
        }

        @Override
        public String getName(Context context) {
            return displayName;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.im_chat_personal_qrcode);
        }

        @Override
        public String getUriContent() {
            // The id is appended raw, with no URL encoding, to a fixed prefix.
            return "http://im.app.example/s/user/" + contactId;
        }
    }

    public static void gotoShowQR(Context context, QrShowAction action) {
        Intent intent = new Intent(context, QrCodeShowActivity.class);
        // Stored through the Serializable overload of putExtra, which works because QrShowAction
        // extends Serializable.
        intent.putExtra(KEY_ACTION, action);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public QrCodeShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_qrcode_show);
        // Read with the same key that gotoShowQR used; if the extra is missing, the activity
        // closes before any view is touched.
        QrShowAction action = (QrShowAction) getIntent().getSerializableExtra(KEY_ACTION);
        if (action == null) {
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(action.getTitle(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_qrcode_name)).setText(action.getName(this));
        ImageView avatarView = (ImageView) findViewById(R.id.iv_qrcode_avatar);
        // Only PersonalAction is shown as a person; every other action is shown as a group, keyed
        // by its numeric id turned into a string.
        if (action instanceof PersonalAction) {
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, String.valueOf(action.getId()), avatarView, true);
        } else {
            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(action.getId()), avatarView, true);
        }
        ImageView qrView = (ImageView) findViewById(R.id.iv_qrcode);
        // 240 dp converted to pixels: at density 3.0 the code is 720 x 720 px, and at 1.5 it is
        // 360 x 360 px.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        Bitmap bitmap = encode(action.getUriContent(), size);
        // If encoding fails, the image view keeps whatever the layout gave it.
        if (bitmap != null) {
            qrView.setImageBitmap(bitmap);
        }
    }

    /** The text as a size x size QR code bitmap; null when it cannot be encoded. */
    static Bitmap encode(String content, int size) {
        try {
            // UTF-8 lets non-ASCII text be encoded, and MARGIN 1 shrinks the quiet zone to one
            // module, so the code fills more of the bitmap.
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per pixel in row-major order: pixel (x, y) goes to index y * size + x,
            // so with size 720 the point (10, 2) is index 1450.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
