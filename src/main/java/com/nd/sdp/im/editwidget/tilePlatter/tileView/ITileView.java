/*
 * The minimum a tile view offers: loading its data and switching its edit mode.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * 块的视图
 */
public interface ITileView {

    void initData();

    /** 可编辑时显示移除按钮 */
    void setEditable(boolean editable);
}
