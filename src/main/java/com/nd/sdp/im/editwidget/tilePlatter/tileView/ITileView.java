package com.nd.sdp.im.editwidget.tilePlatter.tileView;

import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;

/**
 * 块的视图
 */
public interface ITileView {

    /** 绑定块，随后显示其数据 */
    void setTile(ITile tile);

    void initData();

    /** 可编辑时显示移除按钮 */
    void setEditable(boolean editable);
}
