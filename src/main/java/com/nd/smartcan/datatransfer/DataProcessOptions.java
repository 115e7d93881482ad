/*
 * Carries the optional per-task choices DataTransfer reads when it starts a transfer: which
 * processor does the work, which loader that processor receives, and the request properties passed
 * through to it. Fields left null make DataTransfer fall back to its default processor and to the
 * configuration's loaders.
 */
package com.nd.smartcan.datatransfer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.BaseFileUpLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-task options: the processor, the file loader, and request properties handed to the processor.
 */
public final class DataProcessOptions {

    final IDataProcessor dataProcessor;
    final BaseFileDownLoader fileDownloader;
    final BaseFileUpLoader fileUpLoader;
    /**
     * Never null when built through the Builder, because the builder starts with an empty map and
     * replaces a null argument with a new one.
     */
    final Map<String, Object> requestPropertyHashMap;

    private DataProcessOptions(Builder b) {
        dataProcessor = b.dataProcessor;
        fileDownloader = b.fileDownloader;
        fileUpLoader = b.fileUpLoader;
        requestPropertyHashMap = b.requestPropertyHashMap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {
        private IDataProcessor dataProcessor;
        private BaseFileDownLoader fileDownloader;
        private BaseFileUpLoader fileUpLoader;
        private Map<String, Object> requestPropertyHashMap = new HashMap<>();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder dataProcessor(IDataProcessor processor) {
            dataProcessor = processor;
            return this;
        }

        public Builder fileDownloader(BaseFileDownLoader downloader) {
            fileDownloader = downloader;
            return this;
        }

        public Builder requestPropertyHashMap(Map<String, Object> map) {
            // The given map is stored as is, not copied, so entries the caller adds before the
            // task runs still reach the processor.
            requestPropertyHashMap = map == null ? new HashMap<String, Object>() : map;
            return this;
        }

        public DataProcessOptions build() {
            return new DataProcessOptions(this);
        }
    }
}
