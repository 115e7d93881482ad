/*
 * Describes a file that can be uploaded. It has a dentry ID that is read before upload and set
 * after success, a source of upload sessions, its own progress stream and an integer scope. It
 * also carries the store name, folder, size and MD5 that the upload code reads through Storable.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public interface Uploadable extends Storable {
    public String getDentryID();

    public void setDentryID(String id);

    Observable<CSSession> getUploadSessionObservable();

    Observable<UploadProgress> getUploadObservable(Context context);

    /**
     * 返回Scope数据
     */
    int getScope();

    /**
     * Maps each scope name to its integer value, and getType maps a value back to a name.
     */
    public enum CSScope {

        Private(0), //私有
        Public(1);//公共

        private int mValue;

        private CSScope(int value) {
            this.mValue = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Searches the constants in order and returns null for a value that matches none, for
         * example getType(2).
         */
        public static CSScope getType(int value) {
            for (CSScope obj : CSScope.values()) {
                if (obj.mValue == value) {
                    return obj;
                }
            }
            return null;
        }
    }
}
