/*
 * Version info filled by Jackson through the JsonProperty keys on its fields. Every field starts
 * as a string, so a key absent from the JSON reads back as an empty string rather than null.
 * Numeric values such as size and version_code stay strings and are parsed by callers such as
 * AppUpdate.
 */
package com.nd.android.common.update;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 版本信息的默认实现
 */
public class DefaultVersionInfo implements IVersionInfo {

	private static final long serialVersionUID = -2499902063384900254L;

	@JsonProperty("id")
	private String id = "";

	@JsonProperty("size")
	private String size = "";

	@JsonProperty("version_name")
	private String version_name = "";

	@JsonProperty("version_code")
	private String version_code = "";

	@JsonProperty("version_describe")
	private String version_describe = "";

	@JsonProperty("is_force_update")
	private String is_force_update = "0";

	@JsonProperty("download_url")
	private String download_url = "";

	@JsonProperty("checksum")
	private String checksum = "";
	
	@JsonProperty("patch_download_url")
	private String patch_download_url = "";
	
	@JsonProperty("patch_checksum")
	private String patch_checksum = "";

    public DefaultVersionInfo() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getSize() {
		return size;
	}

	@Override
	public String getVersionName() {
		return version_name;
	}

	@Override
	public String getVersionCode() {
		return version_code;
	}

	@Override
	public String getVersionDescribe() {
		return version_describe;
	}

	@Override
	public boolean isForceUpdate() {
		// Only the exact string "1" means a forced update; the default "0", "true" or null give
		// false.
		return is_force_update != null && is_force_update.equals("1");
	}

	@Override
	public String getDownloadUrl() {
		return download_url;
	}

	@Override
	public String getChecksum() {
		return checksum;
	}

	@Override
	public String getPatchDownloadUrl() {
		return patch_download_url;
	}

	@Override
	public String getPatchChecksum() {
		return patch_checksum;
	}

}
