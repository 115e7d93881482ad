/*
 * Join screen that adds file attachments to the base note screen. onCreate shows the files area,
 * fills it with an AttachmentPlatter holding an add tile, and hands picking, uploading and sending
 * to an AttachmentJoinVerifier that reads this screen through AttachmentView. Picked files come
 * back in onActivityResult and are placed on the platter by the join, and removing one brings the
 * add tile back. The send button is rebound here to submit through the attachment join instead of
 * the base verifier.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.join.AttachmentJoin;
import com.nd.module_im.group.verification.join.impl.AttachmentJoinVerifier;
import com.nd.module_im.group.verification.platter.AttachmentPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群验证: the note asked for by the group's tip and the files picked (at most three), uploaded in the group's join
 * session and sent with the request.
 */
public class GroupVerificationReqMsgFileActivity extends GroupVerificationReqActivity
        implements AttachmentJoin.AttachmentView, ITileRemovedListener {

    /**
     * Request code that identifies picker results in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    /**
     * Cap on picked files, given to the picker config every time it opens.
     */
    private static final int MAX_FILES = 3;

    private IPlatter platter;
    private AttachmentJoin attachmentJoin;
    private BaseAddTile addTile;

    public GroupVerificationReqMsgFileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId, String tip) {
        context.startActivity(createIntent(context, GroupVerificationReqMsgFileActivity.class, groupId, tip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate sets the layout that the lookups below depend
        // on.
        super.onCreate(savedInstanceState);
        ViewGroup files = (ViewGroup) findViewById(R.id.ll_group_verification_files);
        files.setVisibility(View.VISIBLE);
        platter = new AttachmentPlatter(this, files);
        attachmentJoin = new AttachmentJoinVerifier(this);
        // Tapping the add tile opens the picker with the files already on the platter preselected,
        // limited to MAX_FILES.
        addTile = new BaseAddTile(this, platter) {
            @Override
            public void onClick(View v) {
                PhotoPickerActivity.startWithConfig(GroupVerificationReqMsgFileActivity.this, REQUEST_PICK,
                        attachmentJoin.createPickerConfig(MAX_FILES));
            }
        };
        platter.addTile(addTile);
        // Replaces the listener the base onCreate set, so send uploads the files and submits
        // through the attachment join rather than the plain verifier.
        findViewById(R.id.btn_group_verification_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentJoin.submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the platter unchanged.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            attachmentJoin.handlePickerResult(data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2),
                    addTile, this, this);
        }
    }

    /** A file removed makes room for another: the add tile shows again. */
    @Override
    public void onTileRemoved(ITile tile) {
        // The contains check keeps the add tile from being listed twice while it is still on the
        // platter. Re-adding it places it at the end, after the remaining files.
        if (!platter.getAllTiles().contains(addTile)) {
            platter.addTile(addTile);
        }
    }

    @Override
    public IPlatter getPlatter() {
        return platter;
    }

    /**
     * AttachmentView callback for a sent request; it shows the sent toast and closes the screen.
     */
    @Override
    public void showSuccess() {
        ToastUtils.display(this, R.string.im_chat_join_request_sent);
        finish();
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_group_verification_title;
    }

    @Override
    protected int getDefaultHintRes() {
        return R.string.im_chat_group_verification_msg_hint;
    }
}
