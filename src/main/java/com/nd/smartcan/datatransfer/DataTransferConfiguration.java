/*
 * Immutable set-up read by DataTransfer: the handler that every listener callback is posted to,
 * the default loaders used when a task's options name none, and the worker pool size. The
 * constructor fills in any missing handler or loader, so a built configuration never holds null
 * for those three.
 */
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.upload.BaseFileUpLoader;

/**
 * DataTransfer set-up: context, the handler listeners are called on, default file loaders, pool size.
 */
public final class DataTransferConfiguration {

    final Context context;
    final Handler handler;
    final BaseFileDownLoader fileDownloader;
    final BaseFileUpLoader fileUpLoader;
    /**
     * Copied without checks; DataTransfer raises values below one to one, and only the
     * configuration passed to the first init sizes the pool.
     */
    final int threadPoolSize;

    private DataTransferConfiguration(Builder b) {
        context = b.context;
        // Defaults to the main looper, so callbacks run on the UI thread unless another handler is
        // set.
        handler = b.handler != null ? b.handler : new Handler(Looper.getMainLooper());
        fileDownloader = b.fileDownloader != null ? b.fileDownloader : new BaseFileDownLoader();
        fileUpLoader = b.fileUpLoader != null ? b.fileUpLoader : new BaseFileUpLoader();
        threadPoolSize = b.threadPoolSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {
        private final Context context;
        private Handler handler;
        private BaseFileDownLoader fileDownloader;
        private BaseFileUpLoader fileUpLoader;
        private int threadPoolSize = 3;

        public Builder(Context context) {
            // Only the application context is kept, so a shorter-lived context such as an activity
            // is never held; a null context is allowed and stays null.
            this.context = context == null ? null : context.getApplicationContext();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder fileDownloader(BaseFileDownLoader downloader) {
            fileDownloader = downloader;
            return this;
        }

        public Builder fileUpLoader(BaseFileUpLoader upLoader) {
            fileUpLoader = upLoader;
            return this;
        }

        public Builder threadPoolSize(int size) {
            threadPoolSize = size;
            return this;
        }

        public DataTransferConfiguration build() {
            return new DataTransferConfiguration(this);
        }
    }
}
