/*
 * Options sent with a file upload, bound by Jackson to camelCase JSON names through annotations on
 * both fields and accessors, so the m-prefixed field names never appear in the JSON. The no-arg
 * constructor leaves every reference null and expireDays at -1. The seven-argument constructor
 * sets all fields at once, including expireDays. Each accessor only reads or replaces one field,
 * with no checks on the value.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 上传文件(FileUpload)接口扩展类
 * @hide
 *
 */
public class ExtendUploadData {

    /**
     * 上传目标减记于的id
     */
    @JsonProperty("dentryId")
    private UUID mDentryId;
    /**
     * 指定存储位置
     */
    @JsonProperty("filePath")
    private String mFilePath;
    /**
     * 指定目录id
     */
    @JsonProperty("parentId")
    private UUID mParentId;
    /**
     * 其他自定义名称（非必填参数）
     */
    @JsonProperty("otherName")
    private String mOtherName;
    /**
     * 业务参数内容（非必填参数）
     */
    @JsonProperty("infoJson")
    private JSONObject mInfoJson;
    /**
     * 单词上传文件的有效期（非必填参数）
     */
    @JsonProperty("expireDays")
    private int mExpireDays = -1;

    /**
     * 业务自定义撮要
     */
    @JsonProperty("metaJson")
    private JSONObject mMetaJson;

    /**
     * Used by Jackson and by callers that set fields one by one; a JSON body without expireDays
     * keeps the -1 default.
     */
    public ExtendUploadData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments map by meaning, not by field order: fileId fills dentryId and aliasName fills
     * otherName, and infoJson comes before aliasName although the fields declare otherName first,
     * so callers must follow this parameter order.
     */
    public ExtendUploadData(final UUID fileId, final String filePath,
                            final UUID parentId, final JSONObject infoJson,
                            final String aliasName, final int expireDays,
                            final JSONObject metaJson) {
        this.mDentryId = fileId;
        this.mFilePath =filePath;
        this.mParentId = parentId;
        this.mInfoJson = infoJson;
        this.mOtherName = aliasName;
        // Replaces the -1 field default with whatever is passed, so a caller who wants that
        // default must pass -1 itself.
        this.mExpireDays = expireDays;
        this.mMetaJson = metaJson;
    }

    /**
     * 获取dentryId
     * @return
     */
    @JsonProperty("dentryId")
    public final UUID getDentryId() {
        return mDentryId;
    }

    /**
     * 指定dentryId
     * @param dentryId

     */
    @JsonProperty("dentryId")
    public final void setDentryId(final UUID dentryId) {
        this.mDentryId = dentryId;
    }

    /**
     * 获取 文件路径
     * @return 文件路径
     */
    @JsonProperty("filePath")
    public final String getFilePath() {
        return mFilePath;
    }

    /**
     * 指定文件存储路径
     * @param filePath
     */
    @JsonProperty("filePath")
    public final void setFilePath(final String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * 获取父级目录id
     * @return
     */
    @JsonProperty("parentId")
    public final UUID getParentId() {
        return mParentId;
    }

    /**
     * 指定上传文件父级目录id
     * @param parentId
     */
    @JsonProperty("parentId")
    public final void setParentId(final UUID parentId) {
        this.mParentId = parentId;
    }

    /**
     * 获取别名
     * @return
     */
    @JsonProperty("otherName")
    public final String getOtherName() {
        return mOtherName;
    }

    /**
     * 指定别名
     * @param otherName
     */
    @JsonProperty("otherName")
    public final void setOtherName(final String otherName) {
        this.mOtherName = otherName;
    }

    /**
     * 获取Json格式的其他信息
     * @return
     */
    @JsonProperty("infoJson")
    public final JSONObject getInfoJson() {
        return mInfoJson;
    }

    /**
     * 指定Json格式的其他信息
     * @param infoJson
     */
    @JsonProperty("infoJson")
    public final void setInfoJson(final JSONObject infoJson) {
        this.mInfoJson = infoJson;
    }

    /**
     * 获取文件Expire的时间
     * @return
     */
    @JsonProperty("expireDays")
    public final int getExpireDays() {
        return mExpireDays;
    }

    /**
     * 指定文件过期时间
     * @param expireDays
     */
    @JsonProperty("expireDays")
    public final void setExpireDays(final int expireDays) {
        // No range check is made: any int, negative values included, is stored and serialized as
        // given.
        this.mExpireDays = expireDays;
    }

    /**
     * 获取业务自定义摘要
     * @return
     */
    @JsonProperty("metaJson")
    public JSONObject getMetaJson() {
        return mMetaJson;
    }

    /**
     * 指定业务自定义摘要
     * @param jsonObject
     */
    @JsonProperty("metaJson")
    public void setMetaJson(final JSONObject jsonObject) {
        mMetaJson = jsonObject;
    }
}
