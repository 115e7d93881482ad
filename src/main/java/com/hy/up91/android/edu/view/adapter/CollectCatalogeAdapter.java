/*
 * Shows collection catalogue entries as one flat list of rows, each drawn by a
 * CollectCatalogueNodeView. Expanding a node inserts its children right after it, and collapsing
 * removes them again, recursing into children that are themselves expanded. onCreateViewHolder
 * passes the expand listener into each new node view, so setItemExpandStateListener has to be
 * called before rows are created. buildChildren scans the rows after a parent to fill that
 * parent's children, which collapseChildren later reads. At bind time, a row's background type
 * depends on the row that follows it.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hy.up91.android.edu.view.widget.CollectCatalogueNodeView;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏目录列表adapter
 */
public class CollectCatalogeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The rows currently shown. This stays null until setCataloges is called, and getItemCount
     * reads it directly, so it must be set before the adapter is attached.
     */
    private List<CollectCataloge> cataloges;
    /**
     * 目录展开关闭listener
     */
    private CollectCatalogueNodeView.CollectNodeListener expandStateListener;

    public CollectCatalogeAdapter(Context context) {
        this.context = context;
    }

    public final void setItemExpandStateListener(
            CollectCatalogueNodeView.CollectNodeListener expandStateListener
    ) {
        this.expandStateListener = expandStateListener;
    }

    /**
     * When the current list has rows, its contents are replaced in place. Otherwise the caller's
     * list object is adopted by reference, and later expand and collapse calls change that list. A
     * null argument is only accepted in the adopt branch. No notify call is made here.
     */
    public void setCataloges(List<CollectCataloge> cataloges) {
        if (null != this.cataloges && this.cataloges.size() > 0) {
            this.cataloges.clear();
            this.cataloges.addAll(cataloges);
        } else {
            this.cataloges = cataloges;
        }
    }

    public boolean hasData() {
        return cataloges != null && cataloges.size() > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A listener set after this point does not reach node views that were already created.
        CollectCatalogueNodeView nodeView = new CollectCatalogueNodeView(context);
        nodeView.setItemExpandStateListener(expandStateListener);
        return new NodeViewHolder(nodeView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NodeViewHolder nodeViewHolder = (NodeViewHolder) holder;
        CollectCataloge node = cataloges.get(position);
        // Level-1 rows keep whatever background type their model already holds; only deeper rows
        // are recomputed against their neighbour.
        if (node.getLevel() != 1) {
            updateBackground(node, position);
        }
        nodeViewHolder.itemView.setNodeData(node);
    }

    /**
     * 构建children
     */
    public CollectCataloge buildChildren(CollectCataloge parentNode) {
        // If the parent is not in the list, indexOf gives -1 and the scan starts at index 0,
        // covering the whole list.
        int from = cataloges.indexOf(parentNode) + 1;
        int size = cataloges.size();
        List<CollectCataloge> subLists = cataloges.subList(from, size);
        List<CollectCataloge> childrenItems = new ArrayList<>();
        int level = parentNode.getLevel();
        // Level 1 keeps following rows with the same parentId. Level 2 also keeps every level-1
        // row. Level 3 further keeps level-2 rows that share the parent's topParentId. For any
        // other level nothing is collected. Example: a level-1 parent with parentId 5 at index 2
        // of 6 rows scans indices 3 to 5 and keeps those with parentId 5.
        for (CollectCataloge data : subLists) {
            if (level == 1) {
                if (data.getParentId() == parentNode.getParentId()) {
                    childrenItems.add(data);
                }
            } else if (level == 2) {
                if (data.getParentId() == parentNode.getParentId() || data.getLevel() == 1) {
                    childrenItems.add(data);
                }
            } else if (level == 3) {
                if (data.getParentId() == parentNode.getParentId() || data.getLevel() == 1
                        || (data.getLevel() == 2) && (data.getTopParentId() == parentNode.getTopParentId())) {
                    childrenItems.add(data);
                }
            }
        }
        // With no matches the parent keeps whatever children data it held before.
        if (childrenItems.size() > 0) {
            parentNode.setNodeLevelData(childrenItems);
        }
        return parentNode;
    }

    /**
     * 更新节点背景type
     */
    private void updateBackground(CollectCataloge item, int position) {
        // The type is stored on the model item. A row gets 3 when it is last, or when the next row
        // shares neither its parentId nor its topParentId; otherwise it gets 2. Example: position
        // 4 of 5 rows gives next index 5, which equals the size, so the type is 3.
        int nextItemPosition = position + 1;
        if (nextItemPosition == cataloges.size()) {
            item.setBackgroupType(3);
        } else if (cataloges.get(nextItemPosition).getParentId() == item.getParentId()
                || item.getTopParentId() == cataloges.get(nextItemPosition).getTopParentId()) {
            item.setBackgroupType(2);
        } else {
            item.setBackgroupType(3);
        }
    }

    @Override
    public int getItemCount() {
        return cataloges.size();
    }

    /**
     * 收藏条目展开逻辑处理
     */
    public void expandChildren(CollectCataloge parentNode, List<CollectCataloge> items) {
        // The parent must be in the list, because get(-1) would throw. Null or empty items mark
        // the parent as not expandable and only redraw it.
        int parentPosition = cataloges.indexOf(parentNode);
        if (items == null || items.size() == 0) {
            cataloges.get(parentPosition).setExpandAble(false);
        } else {
            parentNode.setIsExpanded(true);
            int startPosition = parentPosition + 1;
            cataloges.addAll(startPosition, items);
            notifyItemRangeInserted(startPosition, items.size());
        }
        // The parent row is redrawn in both branches so that its expandable or expanded state
        // shows.
        notifyItemChanged(parentPosition);
    }

    /**
     * 收藏条目收回逻辑处理
     */
    public void collapseChildren(CollectCataloge collapseNode) {
        // Expanded children are collapsed first, so grandchildren leave the list before this level
        // does. Each recursive call notifies its own removed range. getChildren must be non-null,
        // because it is iterated.
        int shouldDeleteItems = 0;
        List<CollectCataloge> childrenItems = collapseNode.getChildren();
        for (CollectCataloge data : childrenItems) {
            shouldDeleteItems++;
            if (data.isExpandAble() && data.isExpanded()) {
                collapseChildren(data);
            }
        }
        cataloges.removeAll(collapseNode.getChildren());
        collapseNode.setIsExpanded(false);
        // The removed range starts just after the parent, and its length is the number of direct
        // children.
        notifyItemRangeRemoved(cataloges.indexOf(collapseNode) + 1, shouldDeleteItems);
        notifyItemChanged(cataloges.indexOf(collapseNode));
    }

    /**
     * The typed field hides RecyclerView.ViewHolder's own itemView. It stays null for any view
     * that is not a CollectCatalogueNodeView, and binding such a holder would fail.
     */
    public static class NodeViewHolder extends RecyclerView.ViewHolder {

        CollectCatalogueNodeView itemView;

        public NodeViewHolder(View view) {
            super(view);
            if (view instanceof CollectCatalogueNodeView) {
                this.itemView = (CollectCatalogueNodeView) view;
            }
        }
    }

}
