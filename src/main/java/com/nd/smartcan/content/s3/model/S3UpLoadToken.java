/*
 * Jackson maps a token answer to this class: the nested upload_params supply the request headers
 * and the object name, and dentry_id names the dentry to validate once the data is stored. Unknown
 * JSON fields are ignored in both classes, so extra server fields do not break parsing.
 */
package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

/**
 * A storage-platform (S3) upload authorisation issued by the content service for one request:
 * where and how to send it, and the dentry it will become.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class S3UpLoadToken {

    /**
     * Null when the answer lacks upload_params; S3AdapterBySession then treats the answer as no
     * token.
     */
    @JsonProperty("upload_params")
    public UpLoadParams mUpLoadParams;
    /**
     * Taken from the initiate token in multipart uploads and from the single token otherwise, then
     * passed to validation.
     */
    @JsonProperty("dentry_id")
    public UUID mDentryId;
    @JsonProperty("parent_id")
    public UUID mParentId;
    @JsonProperty("path")
    public String mPath;

    public S3UpLoadToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Headers of the platform request. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UpLoadParams {
        @JsonProperty("date")
        private String mUploadDate;
        @JsonProperty("authorization")
        private String mUploadToken;
        @JsonProperty("url")
        private String mUploadUrl;
        @JsonProperty("host")
        private String mUploadHost;
        /**
         * Not sent as a header: the multipart part and complete descriptors embed it alongside the
         * upload id.
         */
        @JsonProperty("object_name")
        private String mObjectName;

        public UpLoadParams() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getmUploadDate() { return mUploadDate; }

        public String getmUploadToken() { return mUploadToken; }

        public String getmUploadUrl() { return mUploadUrl; }

        public String getmUploadHost() { return mUploadHost; }

        public String getmObjectName() { return mObjectName; }
    }
}
