package com.nd.module_im.group.verification.join;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;

import rx.Observable;

/**
 * Joins a group with a note and files: the picked files are shown as tiles, uploaded to the
 * content service in the group's join session, then sent with the request.
 */
public interface AttachmentJoin {

    /** Uploads the files that still need it, then sends the request. */
    void submit();

    /** The content-service session the files are uploaded in. */
    Observable<CSSession> getJoinSession();

    /** Puts the picked files on the platter (at most three), then the add tile. */
    void handlePickerResult(PhotoPickerResult pickerResult, BaseAddTile addTile, Context context,
                            ITileRemovedListener listener);

    /** Picker settings with the files already on the platter chosen. */
    PickerConfig createPickerConfig(int maxChooseCount);

    /** The screen hosting the attachment join. */
    interface AttachmentView {
        IPlatter getPlatter();

        String getNote();

        long getGroupId();

        void showLoading();

        void hideLoading();

        void showSuccess();

        void onFailure(Throwable e);
    }
}
