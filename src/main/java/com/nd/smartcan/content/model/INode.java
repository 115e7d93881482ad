/*
 * Jackson model of one stored file's index node, matching JSON such as the sample in the class
 * comment. Annotations on both fields and final accessors map the snake_case keys inode_id and
 * create_at, and the plain keys, to m-prefixed fields. Objects come either from Jackson through
 * the no-arg constructor and setters, or from the nine-argument constructor that assigns every
 * field directly. Each accessor reads or replaces one field, with no checks or copying.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

/**
 * {"inode_id":"5X1bGvsATlaa2ZoeOCB0mQ","md5":"88df0ec47f267e9d97025c81b5f40d84",
 * "size":2042,"mime":"text/plain","ext":".log","meta":
 * {"origin_name":"REC200120161122214917e.log"},"links":0,"create_at":1494570885641}
 *
 */
public class INode {
    /**
     * INode ID
     */
    @JsonProperty("inode_id")
    private UUID mINodeId;
    /**
     * 文件的Md5码的hex表示
     */
    @JsonProperty("md5")
    private String mMd5;
    /**
     * 文件大小
     */
    @JsonProperty("size")
    private long mSize;
    /**
     * 文件Mime类型
     */
    @JsonProperty("mime")
    private String mMIME;
    /**
     * 文件扩展名
     */
    @JsonProperty("ext")
    private String mExt;
    /**
     * 文件元数据
     */
    @JsonProperty("meta")
    private Map<String, Object> mMeta;
    /**
     * INode的引用数
     */
    @JsonProperty("links")
    private int mLinks;
    /**
     * 文件首次创建的IP地址
     */
    @JsonProperty("ip")
    private String mIP;

    /**
     * 创建时间
     */
    @JsonProperty("create_at")
    private Long mCreateAt;

    /**
     * Leaves every field at its Java default: references are null, and size and links are 0. When
     * Jackson reads the sample JSON, which has no "ip" key, mIP stays null.
     */
    public INode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes size and links as primitives but createAt as a boxed Long, so only the creation time
     * may be passed as null.
     */
    public INode(final UUID iNodeId, final String md5, final long size,
                 final String mime, final String ext, final Map<String,
            Object> meta, final int links, final String ip, final Long createAt) {
        this.mINodeId = iNodeId;
        this.mMd5 = md5;
        this.mSize = size;
        this.mMIME = mime;
        this.mExt = ext;
        // Keeps the caller's map itself, so later changes to that map show up in this node's meta.
        this.mMeta = meta;
        this.mLinks = links;
        this.mIP = ip;
        this.mCreateAt = createAt;
    }

    /**
     * 获取inodeId
     * @return UUID
     */
    @JsonProperty("inode_id")
    public final UUID getINodeId() {
        return mINodeId;
    }

    /**
     * 设置INodeId
     * @param iNodeId idNodeId
     */
    @JsonProperty("inode_id")
    public final void setINodeId(final UUID iNodeId) {
        this.mINodeId = iNodeId;
    }

    /**
     * 获取md5
     * @return md5
     */
    @JsonProperty("md5")
    public final String getMd5() {
        return mMd5;
    }

    /**
     * 设置md5参数
     * @param md5 md5参数
     */
    @JsonProperty("md5")
    public final void setMd5(final String md5) {
        this.mMd5 = md5;
    }

    /**
     * 获取size属性
     * @return size属性
     */
    @JsonProperty("size")
    public final long getSize() {
        // The value is a long, so sizes beyond Integer.MAX_VALUE fit; the sample gives 2042.
        return mSize;
    }

    /**
     * 设置size属性
     * @param size size属性
     */
    @JsonProperty("size")
    public final void setSize(final long size) {
        this.mSize = size;
    }

    /**
     * mime参数
     * @return mime参数
     */
    @JsonProperty("mime")
    public final String getMIME() {
        return mMIME;
    }

    /**
     * 设置mime参数
     * @param mime mime参数
     */
    @JsonProperty("mime")
    public final void setMIME(final String mime) {
        this.mMIME = mime;
    }

    /**
     * 获取扩展
     * @return 扩展
     */
    @JsonProperty("ext")
    public final String getExt() {
        return mExt;
    }

    /**
     * 设置扩展
     * @param ext 扩展
     */
    @JsonProperty("ext")
    public final void setExt(final String ext) {
        this.mExt = ext;
    }

    /**
     * 获取元数据
     * @return 元数据
     */
    @JsonProperty("meta")
    public final Map<String, Object> getMeta() {
        // Returns the stored map itself, so a caller that changes it changes this node.
        return mMeta;
    }

    /**
     * 元数据
     * @param meta 元数据
     */
    @JsonProperty("meta")
    public final void setMeta(final Map<String, Object> meta) {
        this.mMeta = meta;
    }

    /**
     * 副本数量
     * @return 副本数量
     */
    @JsonProperty("links")
    public final int getLinks() {
        // Reads 0 when the JSON had no "links" key, the same as the explicit 0 in the sample.
        return mLinks;
    }

    /**
     * 指定副本数量
     * @param links 副本数量
     */
    @JsonProperty("links")
    public final void setLinks(final int links) {
        this.mLinks = links;
    }

    /**
     * 获取文件首次创建后的Ip地址
     * @return Ip地址
     */
    @JsonProperty("ip")
    public final String getIP() {
        return mIP;
    }

    /**
     * 设置IP
     * @param ip ip地址
     */
    @JsonProperty("ip")
    public final void setIP(final String ip) {
        this.mIP = ip;
    }

    /**
     * 获取创建时间
     * @return 创建时间
     */
    @JsonProperty("create_at")
    public final Long getCreateAt() {
        // Boxed, so it returns null when create_at was absent, unlike getSize and getLinks, which
        // fall back to 0.
        return mCreateAt;
    }

    /**
     * 设置创建时间
     * @param createAt 创建时间
     */
    @JsonProperty("create_at")
    public final void setCreateAt(final Long createAt) {
        this.mCreateAt = createAt;
    }




}
