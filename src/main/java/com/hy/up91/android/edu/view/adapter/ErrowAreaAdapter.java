/*
 * Shows an error-question list in which row 0 is a summary header with three count areas and every
 * later row is an expandable knowledge-point view. Binding the header stores the three counts in
 * fields that the click handler later checks before it launches an exercise of type 1, 2 or 3.
 * Item rows expand and collapse by splicing child entries into and out of one shared list, and the
 * adapter notifies exactly those ranges. setData must supply the list before the RecyclerView asks
 * for a count. Both listeners must be set before rows are created, because createHolder copies
 * them into each new view.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.up91.android.edu.view.listener.ItemButtonClickListener;
import com.hy.up91.android.edu.view.widget.ErrowKnowledgePointView;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.Spread;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;

import java.util.ArrayList;
import java.util.List;

public class ErrowAreaAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    /**
     * The row type for position 0 only; every other position uses itemType.
     */
    private final int headerType = 0;
    private final int itemType   = 1;
    /**
     * Used by applyTypeface to load the font for the header counts.
     */
    AssetManager assetManager;
    /**
     * 折叠父项时移除的节点总数
     */
    int                              removedCount = 0;
    private Context                  context;
    private List<ErrowQuestionKnowledge> errowList;
    /**
     * Counts for spread types 2, 1 and 3. They are filled by updateCounts when the header is bound
     * and read by onClick to choose between launching and showing a toast.
     */
    private int stayIntensifyCount;
    private int noMasterCount;
    private int hasMasterCount;
    /**
     * Passed to each item view when it is created; setting it later does not reach views that
     * already exist.
     */
    private ErrowKnowledgePointView.ExpandStateListener expandStateListener;
    private ItemButtonClickListener  rightButtonListener;

    public ErrowAreaAdapter(Context context)
    {
        this.context = context;
        assetManager = context.getAssets();
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public final void setExpandStateListener(ErrowKnowledgePointView.ExpandStateListener expandStateListener)
    {
        this.expandStateListener = expandStateListener;
    }

    /**
     * An existing non-empty list is refilled in place and stays the same instance. Otherwise the
     * given list itself is adopted, so later expand and collapse edits also change the caller's
     * list.
     */
    public void setData(List<ErrowQuestionKnowledge> data)
    {
        if (null != errowList && errowList.size() > 0)
        {
            errowList.clear();
            errowList.addAll(data);
        } else
        {
            errowList = data;
        }
    }

    public boolean hasData()
    {
        return null != errowList && errowList.size() > 0;
    }

    @Override
    public void onClick(View v)
    {
        // Every launch from the header carries catalog id -1 and differs only in type: 1 for
        // no-master, 2 for stay-intensify and 3 for has-master.
        ErrowQuestionKnowledge data = new ErrowQuestionKnowledge();
        data.setCatalogId(-1);

        switch (v.getId())
        {
            case R.id.ll_no_master:
                // A zero count shows a toast and returns before launching, so an empty area never
                // opens an exercise.
                if (noMasterCount > 0)
                {
                    data.setType(1);
                } else
                {
                    Toast.makeText(context, context.getText(R.string.no_no_master), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.ll_stay_intensify:
                if (stayIntensifyCount > 0)
                {
                    data.setType(2);
                } else
                {
                    Toast.makeText(context, context.getText(R.string.no_stay_intensify), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.ll_has_master:
                if (hasMasterCount > 0)
                {
                    data.setType(3);
                } else
                {
                    Toast.makeText(context, context.getText(R.string.no_has_master), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Clicks from any other view fall through and launch with no type set.
            default:
                break;
        }

        ExerciseLauncher.launch(context, data);
    }


    public void applyTypeface(ErrowViewHolder holder)
    {

        // A new Typeface is created from the asset each time the header is bound.
        Typeface font = Typeface.createFromAsset(assetManager, "time.otf");

        holder.noMasterCountView.setTypeface(font);
        holder.stayIntensifyCountView.setTypeface(font);
        holder.hasMasterCountView.setTypeface(font);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 is the header, so list entry 0 must be the summary entry rather than a
        // knowledge point.
        return position == 0 ? headerType : itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public ErrowViewHolder createHolder(ViewGroup parent, int viewType)
    {
        ErrowViewHolder holder = null;
        //如果是Item项, 则实例化 KnowledgePoint 控件, 并把此对象传入Holder
        if (viewType == itemType)
        {
            // Item rows are built in code rather than inflated, and they receive both listeners at
            // creation.
            ErrowKnowledgePointView pointView = new ErrowKnowledgePointView(context);
            pointView.setItemExpandStateListener(expandStateListener);
            pointView.setItemRightButtonClickListener(rightButtonListener);
            holder = new ErrowViewHolder(pointView);
        } else
        {
            holder = new ErrowViewHolder(LayoutInflater.from(context).inflate(R.layout.include_all_errow_area, parent, false));
        }
        return holder;
    }

    private void updateCounts(ErrowQuestionKnowledge errowQuestionKnowledge, ErrowViewHolder holder)
    {
        holder.errowAreaView.setVisibility(View.VISIBLE);

        // Spread entries are matched by type, not by order. Types other than 1–3 are ignored, and
        // a type that is missing leaves its text and field at their previous values.
        for (Spread spread : errowQuestionKnowledge.getSpread())
        {
            if (spread.getType() == 1)
            {
                holder.noMasterCountView.setText(spread.getCount() + "");
                noMasterCount = spread.getCount();
            }
            if (spread.getType() == 2)
            {
                holder.stayIntensifyCountView.setText(spread.getCount() + "");
                stayIntensifyCount = spread.getCount();
            }
            if (spread.getType() == 3)
            {
                holder.hasMasterCountView.setText(spread.getCount() + "");
                hasMasterCount = spread.getCount();
            }
        }
    }

    public void bindItem(ErrowViewHolder holder, int position)
    {
        ErrowQuestionKnowledge data = errowList.get(position);
        if (position == 0)
        {
            bindClicks(holder);
            applyTypeface(holder);
            // A total of zero shows the last recorded counts and hides the area view instead of
            // reading the spread list.
            if (errowList.get(position).getTotalCount() == 0)
            {
                bindDefaultCounts(holder);
            } else
            {
                updateCounts(errowList.get(position), holder);
            }
        } else
        {
            // Top-level items keep their background type; deeper items get one from how they
            // relate to the next row.
            if (data.getLevel() != 1)
            {
                //按下一项的节点关系设置背景类型
                updateBackground(data, position);
            }
            // Only the first item row, at position 1, is passed true.
            holder.widget.setData(data, position == 1 ? true : false);
        }

    }

    /**
     * 收集以data为最上级节点下的所有同级子data
     */
    public ErrowQuestionKnowledge collectNodeLevelData(ErrowQuestionKnowledge data)
    {
        // If data is not in the list, indexOf gives -1 and the scan starts at 0, covering the
        // whole list. The scan always runs to the end of the list and never stops early at a
        // sibling.
        int start = errowList.indexOf(data) + 1;
        int end = errowList.size();
        // subList is a view of errowList, so the list must not change while the loop runs.
        List<ErrowQuestionKnowledge> subList = errowList.subList(start, end);
        List<ErrowQuestionKnowledge> levelChildren = new ArrayList<>();

        int level = data.getLevel();

        for (ErrowQuestionKnowledge child : subList)
        {
            //先判断data的级别, 再按照级别进行匹配
            if (level == 1)
            {
//            一级节点, 找到parentId相同的节点
                if (child.getParentId() == data.getParentId())
                {
                    levelChildren.add(child);
                }
            } else if (level == 2)
            {
//            二级节点, 找到parentId相同/level==1 的节点
                if (child.getParentId() == data.getParentId() || child.getLevel() == 1)
                {
                    levelChildren.add(child);
                }
            } else if (level == 3)
            {
//            三级节点, 找到parentId相同/level==1/level==2&&topParentId相同 的节点
                if (child.getParentId() == data.getParentId() || child.getLevel() == 1 ||
                        (child.getLevel() == 2 && child.getTopParentId() == data.getTopParentId()))
                {
                    levelChildren.add(child);
                }
            }
        }
        //如果有找到相同级别的节点, 则存入data, 最后返回data本身
        if (levelChildren.size() > 0)
        {
            // When nothing matches, including for any level other than 1–3, earlier node-level
            // data on data is left as it was.
            data.setNodeLevelData(levelChildren);
        }
        return data;
    }

    private void bindClicks(ErrowViewHolder holder)
    {
        holder.noMasterLayout.setOnClickListener(this);
        holder.stayIntensifyLayout.setOnClickListener(this);
        holder.hasMasterLayout.setOnClickListener(this);
    }

    private void bindDefaultCounts(ErrowViewHolder holder)
    {
        holder.noMasterCountView.setText(String.valueOf(noMasterCount));
        holder.stayIntensifyCountView.setText(String.valueOf(stayIntensifyCount));
        holder.hasMasterCountView.setText(String.valueOf(hasMasterCount));
        holder.errowAreaView.setVisibility(View.GONE);
    }

    private void updateBackground(ErrowQuestionKnowledge data, int position)
    {
        // Type 2 marks a row that continues its group and type 3 one that closes it. For example,
        // a row at 4 whose row 5 shares its parentId gets 2, while the last row, or one whose next
        // row differs in both parentId and topParentId, gets 3.
        if (position+1 == errowList.size())
        {
            data.setBackgroupType(3);
        } else if (errowList.get(position + 1).getParentId() == data.getParentId() ||
                data.getTopParentId() == errowList.get(position + 1).getTopParentId())
        {
            data.setBackgroupType(2);
        } else
        {
            data.setBackgroupType(3);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((ErrowViewHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        return errowList.size();
    }

    /**
     * 将data的数据列表插入至data的下方, 并修改data展开状态为 "已展开"
     *
     * @param data     被插入数据的data
     * @param children 插入数据data的子节点data集合
     */
    public void insertChildren(ErrowQuestionKnowledge data, List<ErrowQuestionKnowledge> children)
    {
        // data is located with indexOf, and the children are inserted directly after it, pushing
        // later rows down.
        int index = errowList.indexOf(data);
        data.setIsExpanded(true);
        errowList.addAll(index + 1, children);
        //通知插入的位置 和 插入的数量
        notifyItemRangeInserted(index + 1, children.size());
//        通知更新 指定data 状态
        notifyItemChanged(errowList.indexOf(data));
    }

    /**
     * 将data的子节点从数据列表中移除, 并修改data展开状态为 "未展开"
     */
    public void collapseChildren(ErrowQuestionKnowledge data)
    {
        // Expanded children are collapsed first so their own descendants leave the list too.
        // removedCount is set to the number of data's direct children; nested rows are
        // notified by their own collapse.
        for (ErrowQuestionKnowledge child : data.getChildren())
        {
            if (child.isExpandAble() && child.isExpanded())
            {
                collapseChildren(child);
            }
        }
        // Expanded children are collapsed first so their own descendants leave the list too.
        // removedCount is the number of data's direct children; nested rows are notified by their
        // own collapse.
        removedCount = data.getChildren().size();
        errowList.removeAll(data.getChildren());
        data.setIsExpanded(false);
        // The index is read after removal, but because the children sat below data, its position
        // is unchanged and the removed range starts right after it.
        notifyItemRangeRemoved(errowList.indexOf(data) + 1, removedCount);
//        通知更新 指定data 状态
        notifyItemChanged(errowList.indexOf(data));
    }

    public ErrowQuestionKnowledge findByCatalogId(int catalogId)
    {
        // Returns the first entry with this catalog id, the header included, or null if there is
        // none.
        for (ErrowQuestionKnowledge data : errowList)
        {
            if (data.getCatalogId() == catalogId)
            {
                return data;
            }
        }
        return null;
    }

    public void updateItem(ErrowQuestionKnowledge data)
    {
        // Entries not currently in the list, such as children of a collapsed node, are skipped.
        if (errowList.contains(data))
        {
            int index = errowList.indexOf(data);
            ErrowQuestionKnowledge originalData = errowList.get(index);

            // The entry already in the list keeps its identity and takes the new values through
            // updateData.
            originalData.updateData(data);

            if (originalData.isExpandAble())
            {
                List<ErrowQuestionKnowledge> children = data.getChildren();
                //如果话题未展开, 则子节点集合直接复制过来
                if (!originalData.isExpanded())
                {
                    // When collapsed, the children are not rows, so the new child list simply
                    // replaces the old one.
                    originalData.setChildren(children);
                } else
                {
                    // When expanded, the children are rows, so each is updated in place by
                    // recursion; notifyDataSetChanged runs again for every recursive call.
                    for (ErrowQuestionKnowledge item : children)
                    {
                        updateItem(item);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public final void setItemRightButtonClickListener(ItemButtonClickListener listener)
    {
        this.rightButtonListener = listener;
    }

    public List<ErrowQuestionKnowledge> getData()
    {
        // Returns the live list, so edits by the caller change what the adapter shows without any
        // notification.
        return errowList;
    }

    public void subtractCounts(int noMaster, int stayIntensify, int hasMaster)
    {
        int originalNoMaster;
        int originalStayIntensify;
        int originalHasMaster;

        if (errowList != null && errowList.size() > 0)
        {
            // Spread entries are read by index, with 0, 1 and 2 taken as no-master, stay-intensify
            // and has-master, so the header needs at least three entries in that order;
            // updateCounts matches by type instead. For example, an original 5 minus a noMaster of
            // 2 stores 3. Results are not clamped, so subtracting more than the count leaves a
            // negative value.
            originalNoMaster = errowList.get(0).getSpread().get(0).getCount();
            originalStayIntensify = errowList.get(0).getSpread().get(1).getCount();
            originalHasMaster = errowList.get(0).getSpread().get(2).getCount();

            errowList.get(0).getSpread().get(0).setCount(originalNoMaster - noMaster);
            errowList.get(0).getSpread().get(1).setCount(originalStayIntensify - stayIntensify);
            errowList.get(0).getSpread().get(2).setCount(originalHasMaster - hasMaster);

            // The full refresh rebinds the header, and its updateCounts then copies the new counts
            // into the fields that onClick checks.
            notifyDataSetChanged();
        }
    }

    /**
     * One holder class serves both row kinds. Header rows fill the layout fields and leave widget
     * null, while item rows set only widget.
     */
    public static class ErrowViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout noMasterLayout;
        public LinearLayout stayIntensifyLayout;
        public LinearLayout hasMasterLayout;
        public TextView     noMasterCountView;
        public TextView     stayIntensifyCountView;
        public TextView     hasMasterCountView;
        public TextView     errowAreaView;
        /**
         * 元素类型, 子元素类型为Item, 其余均为头部元素
         */
        ErrowKnowledgePointView widget;

        public ErrowViewHolder(View itemView)
        {
            super(itemView);
            if (itemView instanceof ErrowKnowledgePointView)
            {
                widget = (ErrowKnowledgePointView) itemView;
            } else
            {
                noMasterLayout = (LinearLayout) itemView.findViewById(R.id.ll_no_master);
                stayIntensifyLayout = (LinearLayout) itemView.findViewById(R.id.ll_stay_intensify);
                hasMasterLayout = (LinearLayout) itemView.findViewById(R.id.ll_has_master);
                stayIntensifyCountView = (TextView) itemView.findViewById(R.id.tv_stay_intensify_count);
                noMasterCountView = (TextView) itemView.findViewById(R.id.tv_no_master_count);
                hasMasterCountView = (TextView) itemView.findViewById(R.id.tv_has_master_count);
                errowAreaView = (TextView) itemView.findViewById(R.id.tv_errow_area);
            }
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }
}
