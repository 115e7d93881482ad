package com.nd.contentService;

public final class R {

    public static final class drawable {
        public static final int contentservice_ic_circle_default = 0x7f0204cc;
        public static final int contentservice_ic_default = 0x7f0204cd;
    }

    public static final class string {
        public static final int CS_CHECK_DENTRY_NAME_FAILED = 0x7f080040;
        public static final int CS_CHUNK_NOT_FOUND = 0x7f080041;
        public static final int CS_CREATE_DENTRY_FAILED = 0x7f080042;
        public static final int CS_CREATE_SERVICE_FAILED = 0x7f080043;
        public static final int CS_DELETE_DENTRY_FAILED = 0x7f080044;
        public static final int CS_DELETE_SERVICE_FAILED = 0x7f080045;
        public static final int CS_DENTRY_CANNOT_BE_DELETED = 0x7f080046;
        public static final int CS_DENTRY_EXIST_SAME_NAME = 0x7f080047;
        public static final int CS_DENTRY_EXPIRED = 0x7f080048;
        public static final int CS_DENTRY_NOT_ALLOWED_MOVE = 0x7f080049;
        public static final int CS_DENTRY_NOT_BE_DELETED = 0x7f08004a;
        public static final int CS_DENTRY_NOT_FOUND = 0x7f08004b;
        public static final int CS_DENTRY_NOT_NEED_MOVE = 0x7f08004c;
        public static final int CS_DENTRY_NOT_SHARE = 0x7f08004d;
        public static final int CS_DENTRY_TYPE_NOT_CORRECT = 0x7f08004e;
        public static final int CS_DOMAIN_FORBIDDEN = 0x7f08004f;
        public static final int CS_DOWNLOAD_DENTRY_IS_PACKING = 0x7f080050;
        public static final int CS_DOWNLOAD_DENTRY_NOT_FOUND = 0x7f080051;
        public static final int CS_FILESTREAM_NOT_FOUND = 0x7f080052;
        public static final int CS_FILE_COUNTNOT_COVER = 0x7f080053;
        public static final int CS_FILE_IS_EXIST = 0x7f080054;
        public static final int CS_FILE_NAME_IS_EXIST = 0x7f080055;
        public static final int CS_FILE_NOT_EXIST = 0x7f080056;
        public static final int CS_FILE_NOT_PACKING = 0x7f080057;
        public static final int CS_FILE_PROCESS_NOT_FOUND = 0x7f080058;
        public static final int CS_FILE_TYPE_NOT_CORRECT = 0x7f080059;
        public static final int CS_IMAGE_CONVERT_FAILED = 0x7f08005a;
        public static final int CS_INFOJSON_CONVERT_FAILED = 0x7f08005b;
        public static final int CS_INODE_NOT_FOUND = 0x7f08005c;
        public static final int CS_INVALID_ARGUMENT = 0x7f08005d;
        public static final int CS_METAJSON_CONVERT_FAILED = 0x7f08005e;
        public static final int CS_MONGODB_OPTION_FAILED = 0x7f08005f;
        public static final int CS_NOT_IN_COMMON_DENTRY = 0x7f080060;
        public static final int CS_PASSWORD_NOT_CORRECT = 0x7f080061;
        public static final int CS_RANGE_NG_THUMBNAIL = 0x7f080062;
        public static final int CS_READ_DENTRY_FAILED = 0x7f080063;
        public static final int CS_READ_FROM_GRIDFS_FAILED = 0x7f080064;
        public static final int CS_READ_FROM_S3_FAILER = 0x7f080065;
        public static final int CS_READ_MONOGODB_CONFIG_FAILED = 0x7f080066;
        public static final int CS_READ_S3_CONFIG_FAILED = 0x7f080067;
        public static final int CS_READ_SERVICE_FAILED = 0x7f080068;
        public static final int CS_REQUIRE_ARGUMENT = 0x7f080069;
        public static final int CS_REQUIRE_PASSWORD = 0x7f08006a;
        public static final int CS_REQUIRE_TWO_SELECT_ONE = 0x7f08006b;
        public static final int CS_REQUIRE_UPLOAD_FILE = 0x7f08006c;
        public static final int CS_SERVICE_FORBIDDEN = 0x7f08006d;
        public static final int CS_SERVICE_NAME_IS_EXIST = 0x7f08006e;
        public static final int CS_SERVICE_NAME_LENGTH_CROSSED = 0x7f08006f;
        public static final int CS_SERVICE_NOT_FOUND = 0x7f080070;
        public static final int CS_SESSION_EXPIRED = 0x7f080071;
        public static final int CS_SESSION_FORBIDDEN = 0x7f080072;
        public static final int CS_SESSION_IS_EMPTY = 0x7f080073;
        public static final int CS_SESSION_NOT_FOUND = 0x7f080074;
        public static final int CS_THUMBNAIL_ERROR = 0x7f080075;
        public static final int CS_UNKNOWN_DENTRY_TYPE = 0x7f080076;
        public static final int CS_UNKNOWN_ROLE = 0x7f080077;
        public static final int CS_UNSUPPORTED_DOWNLOAD_FOLDER = 0x7f080078;
        public static final int CS_UPDATE_DENTRY_FAILED = 0x7f080079;
        public static final int CS_UPDATE_SERVICE_FAILED = 0x7f08007a;
        public static final int CS_UPLOAAD_FILE_FAILED = 0x7f08007b;
        public static final int CS_UPLOAD_TO_GRIDFS_FAILED = 0x7f08007c;
        public static final int CS_UPLOAD_TO_S3_FAILED = 0x7f08007d;

        public static final int contentservicesdk_app_name = 0x7f08011f;
        public static final int contentservicesdk_download_fail_file_empty = 0x7f080120;
        public static final int contentservicesdk_download_fail_url_empty = 0x7f080121;
        public static final int contentservicesdk_is_download_fail = 0x7f080122;
        public static final int contentservicesdk_is_downloading = 0x7f080123;
        public static final int contentservicesdk_is_upload_fail = 0x7f080124;
        public static final int contentservicesdk_is_uploading = 0x7f080125;
        public static final int contentservicesdk_network_unavailable = 0x7f080126;
        public static final int contentservicesdk_unknownhost = 0x7f080127;
        public static final int contentservicesdk_upload_file_is_empty = 0x7f080128;
        public static final int contentservicesdk_upload_file_name_path_empty = 0x7f080129;
        public static final int contentservicesdk_upload_info_is_empty = 0x7f08012a;
    }
}
