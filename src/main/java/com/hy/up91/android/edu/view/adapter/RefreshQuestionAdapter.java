/*
 * Drives a RecyclerView whose position 0 is a header and whose later positions are rows of a
 * chapter tree flattened into one list in display order. The header shows answer statistics, an
 * optional predicted score, quick-entry buttons chosen from ExerciseConfig and up to two
 * bank-switch buttons; when a course is set, it shows a paid-course summary instead. Rows are
 * ExpandableChapterView instances. expandItem splices children in right after their parent, and
 * collapseItem removes the deeper rows that follow it, each notifying the adapter of the exact
 * range. The items list is shared state whose index 0 is a placeholder that is never bound as a
 * row. Row listeners must be set before holders are created, and banks and the bank listener must
 * be set before a bank button is tapped.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.view.ExerciseConfig;
import com.hy.up91.android.edu.view.customview.PorterDuffXfermodeView;
import com.hy.up91.android.edu.view.listener.BankChangeListener;
import com.hy.up91.android.edu.view.listener.ItemButtonClickListener;
import com.hy.up91.android.edu.view.listener.QuickEntryClickListener;
import com.hy.up91.android.edu.view.widget.BaseExpandableView;
import com.hy.up91.android.edu.view.widget.ExpandableChapterView;
import com.nd.android.lesson.model.CourseBuyInfo;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.Bank;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefreshQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType only for position 0; any other position gets viewTypeItem.
     */
    private final int viewTypeHeader = 0;

    private final int viewTypeItem = 1;

    /**
     * Set the first time bank titles are bound, so later header rebinds skip them unless
     * showBankTitle is true.
     */
    private boolean titleBound = false;

    /** 为true时每次绑定头部都重新绑定题库标题 */
    private boolean showBankTitle = false;

    /**
     * Index 0 is the header placeholder; from index 1 on, each child row sits directly after its
     * parent, which expandItem, collapseItem and the sibling scans all rely on.
     */
    private List<AnswerSpreadData> items; // 答题数据
    /**
     * Header data; while it is null the header binds nothing, and the setter ignores null, so once
     * set it cannot be cleared.
     */
    private RefreshQuestion refreshQuestion;
    /**
     * Holds at most two banks (see setBanks); onClick reads index 0 or 1 depending on which button
     * was tapped.
     */
    private List<Bank> banks; // 题库信息
    private Context context;
    /**
     * A non-null course switches the header to the paid summary and makes rows bind with the paid
     * flag set to true.
     */
    private Course course; // 是否是收费的同学

    private BankChangeListener bankListener; // 更换题库监听
    private QuickEntryClickListener clickListener;
    private BaseExpandableView.ItemExpandStateListener itemExpandStateListener; // 题库展开收缩监听器
    private ItemButtonClickListener itemRightButtonClickListener; // 展开收缩按钮点击监听器

    public RefreshQuestionAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Keeps getItemCount at least 1 so the header has a slot; this entry is never shown as a
        // row because position 0 always binds as the header.
        items.add(new AnswerSpreadData()); // 定位ItemBar
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setShowBankTitle(boolean showBankTitle) {
        this.showBankTitle = showBankTitle;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Trims to the first two banks because the header has only two bank buttons. For example,
     * three banks become a new two-element list, while a list of two or fewer is stored as the
     * same reference.
     */
    public final void setBanks(List<Bank> banks) {
        if (banks.size() > 2) {
            this.banks = new ArrayList<>();
            this.banks.add(banks.get(0));
            this.banks.add(banks.get(1));
        } else {
            this.banks = banks;
        }
    }

    /**
     * 快速入口的点击事件监听器
     *
     * @see QuickEntryClickListener
     */
    public void setClickListener(QuickEntryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBankListener(BankChangeListener bankListener) {
        this.bankListener = bankListener;
    }

    public final void setItemExpandStateListener(BaseExpandableView.ItemExpandStateListener itemExpandStateListener) {
        this.itemExpandStateListener = itemExpandStateListener;
    }

    public final void setItemRightButtonClickListener(ItemButtonClickListener listener) {
        this.itemRightButtonClickListener = listener;
    }

    /**
     * 更新答题数据
     */
    public void updateItems(List<AnswerSpreadData> items) {
        // Replaces the contents in place when a non-empty list is held, so the list object stays
        // the same. The caller must include a placeholder at index 0 and call a notify method,
        // since none is called here.
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        } else
            this.items = items;
    }

    /**
     * The header placeholder counts, so a list holding only it still returns true.
     */
    public boolean hasItems() {
        if (items != null && items.size() > 0)
            return true;
        return false;
    }

    /**
     * 更新数据
     */
    public void updateItem(AnswerSpreadData item) {
        // Matches by equals. If the item is not in the list, nothing changes and no notification
        // is sent.
        if (items.contains(item)) {
            int index = items.indexOf(item);
            AnswerSpreadData target = items.get(index);
            // Copies the incoming values into the stored entry rather than replacing it, so row
            // positions and references held elsewhere stay valid.
            target.updateData(item);

            if (target.isExpandAble()) {
                List<AnswerSpreadData> children = item.getChildren();

                // A collapsed node keeps the new children for a later expand. An expanded node
                // already has its children in the list as rows, so each child is updated in place
                // by recursion.
                if (!target.isExpanded())
                    target.setChildren(children);
                else {
                    for (AnswerSpreadData subItem : children)
                        updateItem(subItem);
                }
            }

            // Each matching call, including each recursive one, refreshes the whole list.
            notifyDataSetChanged();
        }
    }

    public void setRefreshQuestion(RefreshQuestion refreshQuestion) {
        if (refreshQuestion != null)
            this.refreshQuestion = refreshQuestion;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Row listeners are handed to the view at creation time, so listeners set after holders exist
     * do not reach those rows. The header is inflated from a layout and gets its views and click
     * handlers in the holder constructor.
     */
    public RefreshHolder buildViewHolder(ViewGroup parent, int viewType) {
        RefreshHolder holder;
        if (viewType == viewTypeItem) {
            BaseExpandableView expandableView = new ExpandableChapterView(context);
            expandableView.setTarget(BrushExerciseActivity.class);
            expandableView.setItemExpandStateListener(itemExpandStateListener);
            expandableView.setItemRightButtonClickListener(itemRightButtonClickListener);
            holder = new RefreshHolder(expandableView);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.refresh_question_view_header, parent, false);
            holder = new RefreshHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderWrapper, int position) {

        RefreshHolder holder = (RefreshHolder) holderWrapper;

        if (position == 0) {

            // Without header data the header keeps whatever it showed before.
            if (refreshQuestion == null)
                return;
            bindRefreshHeader(holder);

            if (course == null) {
                holder.feeBankSummaryLayout.setVisibility(View.GONE);

                // Titles bind the first time banks are available, or on every header bind when
                // showBankTitle is true. The remaining-days text is updated only inside this
                // branch.
                if ((banks != null && !titleBound) || showBankTitle) {
                    // 绑定更新按钮文本
                    titleBound = true;
                    bindBankTitles(holder);

                    CourseBuyInfo buyInfo = refreshQuestion.getCourseBuyInfo();
                    if (buyInfo != null)
                        bindSurplusDays(holder, buyInfo);
                }
            } else
                bindCourseInfo(holder); // 绑定收费同学题库信息

            return;
        }

        AnswerSpreadData entity = items.get(position);

        // Positions are checked on each bind, so the last-row flag moves with the list. expandItem
        // and collapseItem clear it on the old last row before changing the list.
        if (position == items.size() - 1) {
            entity.setIsLastNote(true);
        }

        // Position 1 is the first row after the header.
        if (position == 1) {
            entity.setFirstNote(true);
        }

        // Level-1 rows keep their own background; deeper rows take one from their neighbour (see
        // updateBackgroundType).
        if (entity.getLevel() != 1) {
            updateBackgroundType(entity, position);
        }

        // Computed once and cached on the entity. It collects the following rows that share its
        // parent id, are shallower within the same top parent, or are level-1 rows of another top
        // parent. For example, a level-3 row with parentId 7 and topParentId 2 gathers later rows
        // with parentId 7, later level-2 rows with topParentId 2, and later level-1 rows with
        // topParentId 5.
        if (entity.getNodeLevelData() == null) {
            List<AnswerSpreadData> children = new ArrayList<AnswerSpreadData>();
            for (int i = position + 1; i < items.size(); i++) {
                if (items.get(i).getParentId() == entity.getParentId()
                        || (items.get(i).getLevel() < entity.getLevel() && items.get(i).getTopParentId() == entity.getTopParentId())
                        || (items.get(i).getLevel() == 1 && items.get(i).getTopParentId() != entity.getTopParentId())) {
                    children.add(items.get(i));
                }
            }

            entity.setNodeLevelData(children);
        }

        // 根据是否为收费同学添加点击事件
        holder.expandableView.bindData(entity, course != null);
    }

    /**
     * 绑定剩余天数
     */
    private void bindSurplusDays(RefreshHolder holder, CourseBuyInfo buyInfo) {
        // The expiry value is parsed to milliseconds and the time left is divided by milliseconds
        // per day, then one is added so a partial day counts. For example, 2.5 days left gives 2,
        // then 3. An empty value or a past expiry leaves 0, which hides the text.
        long surplusDays = 0;
        if (buyInfo != null && !TextUtils.isEmpty(buyInfo.getValidDays())) {
            long currentTime = System.currentTimeMillis();
            long surplusTime = TimeFormatter.parseToMillis(buyInfo.getValidDays()) - currentTime;
            if (surplusTime > 0) {
                surplusDays = surplusTime / (1000 * 60 * 60 * 24L);
                surplusDays = surplusDays >= 0 ? surplusDays + 1 : 0;
            }
        }

        // 根据剩余天数显示天数相关信息
        if (surplusDays > 0) {
            holder.surplusDayText.setVisibility(View.VISIBLE);
            holder.surplusDayText.setText(AppContext2.formatString(R.string.surplus_day, surplusDays));
            // More than seven days enables the text; for example, 8 enables it and 7 disables it.
            if (surplusDays > 7) {
                holder.surplusDayText.setEnabled(true);
            } else {
                holder.surplusDayText.setEnabled(false);
            }
        } else {
            holder.surplusDayText.setVisibility(View.GONE);
        }
    }

    /**
     * Quick entries are bound first because bindEntryModes resets honorLayout; the predicted-score
     * branch below may then show it again, so reversing the order would let the entry modes
     * override it.
     */
    protected void bindRefreshHeader(RefreshHolder holder) {
        // 根据条件绑定快速入口
        bindEntryModes(holder);

        holder.analyzeRootLayout.setVisibility(View.VISIBLE);
        // The bank info area appears only when there is at least one row besides the placeholder.
        if (items.size() > 1) {
            holder.bankInfoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bankInfoLayout.setVisibility(View.GONE);
        }

        // 头部区域绑定数据
        // 如需显示预测分数的话会包含荣誉榜
        if (refreshQuestion.isShowPredict()) {
            holder.honorLayout.setVisibility(View.VISIBLE);
            holder.masterRateView.setVisibility(View.VISIBLE);
            holder.predictScoreLayout.setVisibility(View.VISIBLE);

            // The gauge gets Math.round while the text uses BigDecimal HALF_UP at scale 0; for a
            // score of 72.5 both give 73.
            holder.masterRateView.setMasterRate(Math.round(refreshQuestion.getPredictScore()));
            String predictScore = String.valueOf(new BigDecimal(refreshQuestion.getPredictScore()).setScale(0, BigDecimal.ROUND_HALF_UP));
            String totalScore = String.valueOf(new BigDecimal(refreshQuestion.getPredictTotalScore()).setScale(0, BigDecimal.ROUND_HALF_UP));

            holder.predictScoreText.setText(predictScore);
            holder.totalScoreText.setText(AppContext2.formatString(R.string.total_score, totalScore));
        } else {
            // 不显示预测分数
            holder.masterRateView.setVisibility(View.GONE);
            holder.predictScoreLayout.setVisibility(View.GONE);
        }

        // Both rates are formatted with the same string resource, correct_rate_refresh.
        String correctRatePure = String.valueOf(refreshQuestion.getCorrectRate());
        String masterRatePure = String.valueOf(refreshQuestion.getMasterRate());
        int hasAnswerCount = refreshQuestion.getAnswerSpreadData().getAnswerCount();
        int totalAnswerCount = refreshQuestion.getAnswerSpreadData().getTotalCount();
        String correctRate = AppContext2.formatString(R.string.correct_rate_refresh, correctRatePure);
        String masterRate = AppContext2.formatString(R.string.correct_rate_refresh, masterRatePure);

        holder.hasAnswerText.setText(AppContext2.formatString(R.string.has_answer_total, hasAnswerCount, totalAnswerCount));
        holder.masterRateText.setText(masterRate);
        holder.correctRateText.setText(correctRate);
    }

    /**
     * Needs both course and refreshQuestion to be non-null; onBindViewHolder calls it only after
     * checking both.
     */
    protected void bindCourseInfo(RefreshHolder holder) {
        // 显示题库总计
        holder.feeBankSummaryLayout.setVisibility(View.VISIBLE);
        holder.bankInfoLayout.setVisibility(View.GONE);
        holder.courseTitleText.setText(AppContext2.formatString(R.string.bank_question_count, refreshQuestion.getAnswerSpreadData().getTotalCount()));
        holder.courseSummaryText.setText(course.getSummary());

        // 屏蔽头部分析结果
        holder.analyzeRootLayout.setVisibility(View.GONE);

        int statu = course.getStatu();
        // Value 3 shows the past-due text and hides the lock icon, and value 2 does the reverse.
        // Any other value leaves both views as they were, which can be leftover state from an
        // earlier bind.
        if (statu == 3) {
            // 显示过期
            holder.pastDueText.setVisibility(View.VISIBLE);
            holder.bankLockIcon.setVisibility(View.GONE);
        } else if (statu == 2) {
            // 显示加锁图标
            holder.pastDueText.setVisibility(View.GONE);
            holder.bankLockIcon.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 在屏中绑定两个题库标题
     */
    protected void bindBankTitles(RefreshHolder holder) {
        // Requires at least one bank, because get(0) on an empty list throws.
        holder.bankReleaseText.setText(banks.get(0).getTitle());

        // With two banks, the first button is disabled and the second enabled, the same marking
        // onClick applies to the bank just chosen. With one bank, the second button is made
        // INVISIBLE, so it keeps its space in the layout.
        if (banks.size() == 2) {
            holder.bankReleaseText.setEnabled(false);
            holder.bankModelText.setEnabled(true);
            holder.bankReleaseText.setClickable(true);

            holder.bankModelText.setText(banks.get(1).getTitle());
            holder.bankModelText.setVisibility(View.VISIBLE);
        } else if (banks.size() < 2) {
            holder.bankModelText.setVisibility(View.INVISIBLE);
            holder.bankReleaseText.setEnabled(false);
            holder.bankModelText.setClickable(true);
            holder.bankReleaseText.setClickable(false);
        }
    }

    /**
     * 绑定快速入口
     */
    @SuppressWarnings("deprecation")
    private void bindEntryModes(RefreshHolder holder) {
        // 默认为智能练习、每日竞赛、答卷
        holder.modelEntryLayout.setVisibility(View.GONE);
        // Defaults are reset on every bind because the header holder is reused and would otherwise
        // keep the previous mode's visibility.
        holder.smartExerciseText.setVisibility(View.GONE);
        holder.honorLayout.setVisibility(View.GONE);
        holder.raceEntryText.setVisibility(View.VISIBLE);
        holder.line1View.setVisibility(View.VISIBLE);
        holder.paperEntryText.setVisibility(View.VISIBLE);
        holder.line2View.setVisibility(View.VISIBLE);
        holder.smartEntryText.setVisibility(View.VISIBLE);

        // The advanced path shows the honor area and the single entry text, with whatever label
        // and icon it already has.
        if (!ExerciseConfig.isBasicMode() && ExerciseConfig.isAdvancedMode()) {
            // 高级模式显示荣誉榜
            holder.honorLayout.setVisibility(View.VISIBLE);

            // 高级模式显示智能练习
            holder.smartExerciseText.setVisibility(View.VISIBLE);
        } else {
            // 其余情况根据模式参数处理
            int mode = ExerciseConfig.getExerciseMode();

            // Mode -1 leaves the defaults: the three-entry bar and the honor area stay hidden.
            if (mode == -1) {
                return;
            }

            // 默认显示荣誉榜
            holder.honorLayout.setVisibility(View.VISIBLE);
            Drawable icon = null;
            // Modes 1 to 3 show the bar with one entry and one divider removed; mode 0 shows all
            // three entries. Modes 4 to 6 hide the bar and relabel the single entry with its own
            // icon. Any other value shows only the honor area.
            switch (mode) {
                case 1: // 答卷和竞赛
                    holder.modelEntryLayout.setVisibility(View.VISIBLE);
                    holder.smartEntryText.setVisibility(View.GONE);
                    holder.line1View.setVisibility(View.GONE);
                    break;
                case 2://答卷和智能
                    holder.modelEntryLayout.setVisibility(View.VISIBLE);
                    holder.raceEntryText.setVisibility(View.GONE);
                    holder.line1View.setVisibility(View.GONE);
                    break;
                case 3: //竞赛和智能
                    holder.modelEntryLayout.setVisibility(View.VISIBLE);
                    holder.paperEntryText.setVisibility(View.GONE);
                    holder.line2View.setVisibility(View.GONE);
                    break;
                case 6://只显示智能
                    holder.smartExerciseText.setText(R.string.smart_exercise);
                    icon = AppContext2.getContext().getResources().getDrawable(NightModeHelper.getAttrResourceId(R.attr.ic_smart_exercise));
                    break;
                case 5:  //只显示答卷
                    holder.smartExerciseText.setText(R.string.paper);
                    icon = AppContext2.getContext().getResources().getDrawable(NightModeHelper.getAttrResourceId(R.attr.ic_paper_exercise));
                    break;
                case 4: // 只显示竞赛
                    holder.smartExerciseText.setText(R.string.daily_competition);
                    icon = AppContext2.getContext().getResources().getDrawable(NightModeHelper.getAttrResourceId(R.attr.ic_race_exercise));
                    break;
                case 0: // 全部显示
                    holder.modelEntryLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            if (icon != null) {
                holder.smartExerciseText.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its own size first.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getIntrinsicHeight());
                holder.smartExerciseText.setCompoundDrawables(icon, null, null, null);
            }
        }

    }

    /**
     * 正确率克隆方法：克隆节点，并附带克隆其后相关的节点
     */
    public AnswerSpreadData copyWithChildren(AnswerSpreadData entity) {
        // If entity is not in the list, indexOf gives -1, so the scan starts at 0 and includes the
        // placeholder.
        int fromIndex = items.indexOf(entity) + 1;
        List<AnswerSpreadData> subItems = items.subList(fromIndex, items.size());
        List<AnswerSpreadData> children = new ArrayList<AnswerSpreadData>();
        int level = entity.getLevel();
        // Scans every later row, not only descendants. Level 1 copies rows with the same parentId;
        // level 2 also copies every level-1 row; level 3 also copies level-2 rows of the same top
        // parent. Any other level copies nothing.
        for (AnswerSpreadData item : subItems) {
            if (level == 1) {
                if (item.getParentId() == entity.getParentId()) {
                    AnswerSpreadData child = new AnswerSpreadData();
                    child.cloneData(item);
                    // The bank id is set explicitly on every copy, next to cloneData.
                    child.setBankId(item.getBankId());
                    children.add(child);
                }
            } else if (level == 2) {
                if (item.getParentId() == entity.getParentId() || item.getLevel() == 1) {
                    AnswerSpreadData child = new AnswerSpreadData();
                    child.cloneData(item);
                    child.setBankId(item.getBankId());
                    children.add(child);
                }
            } else if (level == 3) {
                if (item.getParentId() == entity.getParentId()
                        || item.getLevel() == 1
                        || (item.getLevel() == 2 && item.getTopParentId() == entity.getTopParentId())) {
                    AnswerSpreadData child = new AnswerSpreadData();
                    child.cloneData(item);
                    child.setBankId(item.getBankId());
                    children.add(child);
                }
            }
        }
        // The result and its children are new objects, so the rows in the list are not changed.
        // nodeLevelData is left unset when nothing matched.
        AnswerSpreadData result = new AnswerSpreadData();
        result.cloneData(entity);
        result.setBankId(entity.getBankId());
        if (children.size() > 0) {
            result.setNodeLevelData(children);
        }

        return result;
    }

    /* 根据分析正确率样式来更新背景类型 */
    private void updateBackgroundType(AnswerSpreadData entity, int position) {
        // The last row gets type 3. A row whose next row has both a different parentId and a
        // different topParentId also gets 3, and any other row gets 2. For example, a next row
        // that shares the top parent gives 2.
        if ((position + 1) == items.size()) {
            entity.setBackgroupType(3);
        } else if (items.get(position + 1).getParentId() != entity.getParentId()
                && entity.getTopParentId() != items.get(position + 1).getTopParentId()) {
            entity.setBackgroupType(3);
        } else {
            entity.setBackgroupType(2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return viewTypeHeader;

        return viewTypeItem;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 展开某一个节点
     */
    public void expandItem(AnswerSpreadData entity, List<AnswerSpreadData> children) {
        // The inserted rows may push the old last row up, so its flag is cleared; onBindViewHolder
        // sets it again on whichever row is last when bound.
        items.get(items.size() - 1).setIsLastNote(false);

        // The entity must be in the list; with -1 the children would be inserted at the top,
        // before the header.
        int index = items.indexOf(entity);
        if (children.size() > 0) {
            entity.setIsExpanded(true);
            items.addAll(index + 1, children);
            notifyItemRangeInserted(index + 1, children.size());
            notifyItemChanged(items.indexOf(entity));
        } else {
            // An empty result marks the node as not expandable, so only this row is refreshed.
            entity.setExpandAble(false);
            notifyItemChanged(index);
        }
    }

    /**
     * @param entity 折叠某一个节点
     */
    public void collapseItem(AnswerSpreadData entity) {
        // For example, collapsing a level-2 row at index 3 followed by level-3 rows at 4 and 5 and
        // a level-2 row at 6 collects rows 4 and 5, stops at 6, then reports 2 rows removed from
        // index 4.
        List<AnswerSpreadData> children = new ArrayList<AnswerSpreadData>();
        int index = items.indexOf(entity) + 1;
        for (; index < items.size(); index++) {
            AnswerSpreadData o = items.get(index);

            // A level-1 node claims rows whose topParentId equals its own catalogId; a deeper node
            // claims deeper rows of the same top parent.
            if (entity.getLevel() == 1) {
                if (o.getTopParentId() == entity.getCatalogId()) {
                    children.add(o);
                }
            } else if (entity.getTopParentId() == o.getTopParentId() && entity.getLevel() < o.getLevel())
                children.add(o);

            // The scan stops at the next row of the same or a shallower level, or at the row
            // flagged last. Expanded descendants are marked collapsed so they reopen closed.
            if ((o.getLevel() <= entity.getLevel()) || o.isLastNote())
                break;
            else if (o.isExpandAble() && o.isExpanded())
                o.setIsExpanded(false);
        }

        // Clears the last-row flag on the current last row before removal; onBindViewHolder sets
        // it again on the new last row.
        items.get(items.size() - 1).setIsLastNote(false);
        items.removeAll(children);
        entity.setIsExpanded(false);
        // The entity sits before the removed rows, so its index is unchanged and the removed range
        // starts right after it.
        notifyItemRangeRemoved(items.indexOf(entity) + 1, children.size());
        notifyItemChanged(items.indexOf(entity));
    }

    /**
     * Linear scan that returns the first match, placeholder included, or null when none matches.
     */
    public AnswerSpreadData findByCatalogId(int catalogId) {
        for (AnswerSpreadData item : items) {
            if (item.getCatalogId() == catalogId)
                return item;
        }

        return null;
    }

    /**
     * One holder type serves both views: a row holder sets only expandableView, and a header
     * holder sets only the header fields, leaving the others null.
     */
    public class RefreshHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 仅当为章节时才有以下布局
        RelativeLayout analyzeRootLayout; // 时政题头部分析区域
        FrameLayout honorLayout; // 荣誉榜区域
        TextView bankReleaseText, bankModelText; // 更新题库按钮
        TextView hasAnswerText, correctRateText, masterRateText; // 套题和统计正确率
        LinearLayout bankInfoLayout;
        LinearLayout feeBankSummaryLayout; // 收费有效描述
        TextView surplusDayText; // 剩余天数
        ImageView bankLockIcon;
        TextView pastDueText; // 过期Text
        TextView courseTitleText; // 题库题目总数
        TextView courseSummaryText; // 该题库自定义描述文本
        TextView predictScoreText; // 预测分数
        TextView totalScoreText; // 总分
        PorterDuffXfermodeView masterRateView; // 预测分数
        RelativeLayout predictScoreLayout; // 预测分数及总分背景
        LinearLayout modelEntryLayout; // 多模式切换区域
        TextView smartEntryText, raceEntryText, paperEntryText, smartExerciseText; // 智能练习、每日竞赛、答卷及智能练习快速入口
        View line1View, line2View; // 模式选择中间线

        ExpandableChapterView expandableView; // 章节列表项View

        public RefreshHolder(View itemView) {
            super(itemView);

            if (itemView instanceof ExpandableChapterView)
                expandableView = (ExpandableChapterView) itemView;
            else {
                bindViews(itemView);
                bindClickListeners();
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Bank buttons and quick entries share one handler; predictScoreText is also routed there
         * and reaches clickListener with its view id.
         */
        private void bindClickListeners() {
            smartExerciseText.setOnClickListener(this);
            smartEntryText.setOnClickListener(this);
            raceEntryText.setOnClickListener(this);
            paperEntryText.setOnClickListener(this);
            predictScoreText.setOnClickListener(this);
            bankReleaseText.setOnClickListener(this);
            bankModelText.setOnClickListener(this);
        }

        /**
         * Every id here belongs to the header layout. The night-mode background is applied only
         * when the holder is created, not on rebinding.
         */
        private void bindViews(View itemView) {
            analyzeRootLayout = findView(itemView, R.id.rl_refresh_data_analyze_root);

            // 荣誉榜
            honorLayout = findView(itemView, R.id.fl_refresh_question_honor);
            // 更换题库按钮
            bankReleaseText = findView(itemView, R.id.tv_bank_release);
            bankModelText = findView(itemView, R.id.tv_bank_modle);

            // 正确率及答题数
            correctRateText = findView(itemView, R.id.tv_correct_rate);
            hasAnswerText = findView(itemView, R.id.tv_has_answer);
            masterRateText = findView(itemView, R.id.tv_master_rate);
            bankInfoLayout = findView(itemView, R.id.ll_bank_info);

            // 收费题库信息
            feeBankSummaryLayout = findView(itemView, R.id.ll_fee_bank_summary);
            courseTitleText = findView(itemView, R.id.tv_course_title);
            bankLockIcon = findView(itemView, R.id.iv_fee_bank_lock);
            pastDueText = findView(itemView, R.id.tv_has_past_due);
            courseSummaryText = findView(itemView, R.id.tv_course_summary);
            surplusDayText = findView(itemView, R.id.tv_surplus_day);

            // 荣誉榜
            masterRateView = findView(itemView, R.id.porter_duff_xfermode_view);
            predictScoreLayout = findView(itemView, R.id.rl_predict_score);
            predictScoreText = findView(itemView, R.id.tv_predict_score);
            totalScoreText = findView(itemView, R.id.tv_totoal_score);

            // 快速入口
            smartExerciseText = findView(itemView, R.id.tv_smart_exercise);
            modelEntryLayout = findView(itemView, R.id.ll_modle_entry_root);
            smartEntryText = findView(itemView, R.id.tv_smart);
            raceEntryText = findView(itemView, R.id.tv_race);
            paperEntryText = findView(itemView, R.id.tv_paper);
            line1View = findView(itemView, R.id.v_line1);
            line2View = findView(itemView, R.id.v_line2);

            if (NightModeHelper.isNightMode()) {
                honorLayout.setBackgroundColor(AppContext2.getColor(R.color.primary_color));
            }

            applyTypeface();
        }

        public void applyTypeface() {
            // Loads the font from the app assets each time a header holder is created.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "time.otf");
            predictScoreText.setTypeface(type);
        }

        /*
            Helper method to cast findViewById with it's return value to improve readability
        */
        public final <E extends View> E findView(View view, int id) {
            try {
                return (E) view.findViewById(id);
            } catch (ClassCastException ex) {
                Log.e(RefreshQuestionAdapter.class.getSimpleName(), "Could not cast View to concrete class.", ex);
                throw ex;
            }
        }

        @Override
        public void onClick(View v) {
            if (R.id.tv_bank_release == v.getId() || R.id.tv_bank_modle == v.getId()) {

                // 更换题库成功状态及发起请求
                if (!AssistUtils.isNetworkAvailable(AppContext2.getContext())) {
                    SuperToast.create(AppContext2.getContext(), AppContext2.getString(R.string.network_connet_fail), 0).show();
                } else {
                    // Both buttons are re-enabled, then the tapped one is disabled and its bank
                    // id, index 0 or 1, is reported. bankListener is used without a null check, so
                    // it must be set first.
                    bankReleaseText.setEnabled(true);
                    bankModelText.setEnabled(true);
                    if (R.id.tv_bank_release == v.getId()) {
                        bankReleaseText.setEnabled(false);
                        bankListener.onBankChanged(banks.get(0).getId());
                    } else {
                        bankModelText.setEnabled(false);
                        bankListener.onBankChanged(banks.get(1).getId());
                    }
                }
            } else {
                // Any other tapped view passes its id to clickListener; if no listener is set, the
                // click is ignored.
                if (clickListener != null)
                    clickListener.onEntryClick(v.getId());
            }
        }

    }

}
