/*
 * Acts as an Rx mapping step that builds the preview for a transfer the user sent, combining the
 * peer's cached display name with the time string and the stream file name captured when it is
 * built.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IStreamMessage;
import rx.functions.Func1;

class StreamNameFunc implements Func1<DisplayNameValue, Pair<Boolean, CharSequence>> {
    /**
     * Already formatted by StreamMessageRenderer from the message time before the name lookup
     * starts.
     */
    final String timeString;
    final Context context;
    final IStreamMessage message;
    final StreamMessageRenderer renderer;

    StreamNameFunc(StreamMessageRenderer renderer, IStreamMessage message, Context context, String timeString) {
        this.renderer = renderer;
        this.message = message;
        this.context = context;
        this.timeString = timeString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(DisplayNameValue user) {
        return this.buildStreamText(user);
    }

    public Pair<Boolean, CharSequence> buildStreamText(DisplayNameValue user) {
        // user.second is the display name and must be non-null; user.first becomes the pair's
        // flag.
        String receivedName = user.second.toString();
        // Type 0 selects the file wording and any other type the folder wording, with format
        // arguments ordered time, name, file name.
        if (this.message.getType() == 0) {
            return Pair.create(user.first, this.context.getString(R.string.im_chat_file_received_other,
                    this.timeString, receivedName, this.message.getFileName()));
        } else {
            return Pair.create(user.first, this.context.getString(R.string.im_chat_folder_received_other,
                    this.timeString, receivedName, this.message.getFileName()));
        }
    }
}
