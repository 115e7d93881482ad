/*
 * A group that holds sorting and bookkeeping data (file path, creation time, user id and
 * environment) next to its inherited fields. It also adds setters for order, thumbnail extension,
 * directory name and selected image. It reports 0 rows and 0 columns, and it returns its own
 * selected image only for the ids u and recent.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可以排序的分组
 */
public class OrderedGroup extends Group {
    /**
     * 文件路径
     */
    private String mFilePath;
    /**
     * 创建时间
     */
    private long mCreateTime;
    /**
     * 用户Id
     */
    private String mUid;
    /**
     * 客户端环境
     */
    private String mEnv;

    /**
     * constructor method
     *
     * @param fileStragedy
     */
    public OrderedGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getEnv() {
        return mEnv;
    }

    public void setEnv(String mEnv) {
        this.mEnv = mEnv;
    }

    @Override
    public int getColumn() {
        // Column and row are both 0 here, so any page size computed as their product is 0 for this
        // type.
        return 0;
    }

    @Override
    public int getRow() {
        return 0;
    }

    @Override
    public String getThumbExt() {
        return mThumbExt;
    }

    @Override
    public void setThumbExt(String ext) {
        this.mThumbExt = ext;
    }

    @Override
    public void setDirName(String dirName) {
        this.mDirName = dirName;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public void setOrder(int order) {
        this.mOrder = order;
    }

    @Override
    public String getSelectedImg() {
        // Only these two ids use the image stored by setSelectedImg; every other id falls back to
        // the inherited image.
        if ("u".equals(mId) || "recent".equals(mId)) {
            return mSelectedImg;
        }
        return super.getSelectedImg();
    }

    @Override
    public void setSelectedImg(String selectImg) {
        this.mSelectedImg = selectImg;
    }
}
