package com.nd.component.view;

/**
 *  拖动GridView Adapter接口
 */
public interface DragGridAdapter {
    /**
     * 移动操作
     * @param oldPosition
     * @param newPosition
     */
    void moveItem(int oldPosition, int newPosition);

    /**
     * 设置dragging
     * @param drag
     */
    void setDragging(boolean drag);

    /**
     * 隐藏指定位置的item
     * @param hiddenPosition
     */
    void setHiddenPosition(int hiddenPosition);

    /**
     * 删除当前item
     * @param position
     */
    void removeItem(int position);

    /**
     * 增加一个新的item
     * @param object
     * @return
     */
    boolean addItem(Object object);

    /**
     * 获取一个指定位置的item
     * @param position
     * @return
     */
    Object getItemAt(int position);
}
