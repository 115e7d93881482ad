/*
 * Backs a RecyclerView list of courses to switch between. When AppConfig.SPECIAL_MODE is on, the
 * single items list mixes Special rows with the Course rows under them, and tapping a Special row
 * expands or collapses its courses in place. Tapping a Course row then reports the course together
 * with the Special whose package id matches it. When the mode is off, every item is a Course drawn
 * with the special-row layout, and a tap reports the course with a null Special. Every course row
 * is highlighted when it matches UserStudyRecord's current course and gets a price badge from
 * bindPrice.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.List;

public class SwitcherCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = SwitcherCourseAdapter.class.getSimpleName();
    /**
     * Flat list behind every position: an expanded Special is followed directly by its Course
     * children, so expand and collapse insert and remove entries here.
     */
    private List<Object> items = new ArrayList<Object>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Set this before any row is tapped, because every click handler calls the listener directly.
     */
    public void setListener(OnSwitcherActionListener listener) {
        this.listener = listener;
    }

    private OnSwitcherActionListener listener;

    public interface OnSwitcherActionListener {
        void onSpecialSelected(Special special);

        void onCourseSelected(Course course, Special special);
    }


    /**
     * The elements are copied into the adapter's own list, so later changes to the argument are
     * not seen; replaceItems swaps the contents instead.
     */
    public SwitcherCourseAdapter(List<? extends Object> items, Context context) {
        this.items.clear();
        this.items.addAll(items);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View rowView;
        // Type 0 is the special-row layout, which also draws plain courses outside special mode;
        // type 1 is the course-row layout.
        if (0 == viewType) {
            rowView = inflater.inflate(R.layout.item_special_switcher_course, parent, false);
            return new SpecialViewHolder(rowView);
        } else {
            rowView = inflater.inflate(R.layout.item_course_switcher_course, parent, false);
            return new CourseViewHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (AppConfig.SPECIAL_MODE) {
            // The holder class always matches the item class, because getItemViewType gives 1 only
            // for a Course in special mode.
            if (holder instanceof SpecialViewHolder) {
                final SpecialViewHolder specialViewHolder = (SpecialViewHolder) holder;
                final Special special = (Special) items.get(position);
                specialViewHolder.titleView.setText(special.getTitle());
                specialViewHolder.statusView.setVisibility(View.GONE);
                specialViewHolder.arrowView.setVisibility(View.VISIBLE);

                // The arrow shows the expand state stored on the Special at bind time: pointing
                // down when expanded, right when collapsed.
                if (special.isExpand()) {
                    specialViewHolder.arrowView.setImageResource(NightModeHelper.getResourceId(com.nd.android.lesson.R.attr.ic_errow_bottom));
                } else {
                    specialViewHolder.arrowView.setImageResource(NightModeHelper.getResourceId(com.nd.android.lesson.R.attr.ic_errow_right));
                }

                specialViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Integer> subIds = special.getCourses();
                        // A Special with no course ids cannot expand, so its arrow is hidden and
                        // the tap does nothing else.
                        if (null == subIds || 0 == subIds.size()) {
                            specialViewHolder.arrowView.setVisibility(View.INVISIBLE);
                            return;
                        }
                        specialViewHolder.arrowView.setVisibility(View.VISIBLE);
                        List<Course> courseList = special.getChildNodes();
                        if (special.isExpand()) {
                            specialViewHolder.arrowView.setImageResource(NightModeHelper.getResourceId(com.nd.android.lesson.R.attr.ic_errow_right));
                            // The Special stays in the list, so its index after removal still
                            // marks the start of the removed run; for example, a Special at 3 with
                            // two children reports rows 4 and 5 as removed.
                            SwitcherCourseAdapter.this.items.removeAll(courseList);
                            SwitcherCourseAdapter.this.notifyItemRangeRemoved(SwitcherCourseAdapter.this.items.indexOf(special) + 1, courseList.size());
                            special.setExpand(false);
                        } else {
                            specialViewHolder.arrowView.setImageResource(NightModeHelper.getResourceId(com.nd.android.lesson.R.attr.ic_errow_bottom));
                            // If no children are loaded yet, only the listener is told and the
                            // list and expand flag stay unchanged; otherwise expandChildren
                            // inserts them.
                            if (null == courseList || courseList.isEmpty()) {
                                SwitcherCourseAdapter.this.listener.onSpecialSelected(special);
                            } else {
                                SwitcherCourseAdapter.this.expandChildren(special, courseList);
                            }
                        }
                    }
                });

            } else {
                final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                final Course course = (Course) items.get(position);
                bindPrice(courseViewHolder.statusView, course);
                courseViewHolder.titleView.setText(course.getTitle());

                // A row counts as current only when both the course id and the package id match
                // the current course.
                if (course.getCourseId() == UserStudyRecord.getCurrentCourseId() &&
                        course.getPackageId() == UserStudyRecord.getCurrentCourse().getPackageId()) {

                    courseViewHolder.titleView.setTextColor(NightModeHelper.getColor(R.attr.color_primary_color_dark_blue));
                    courseViewHolder.backgroundView.setVisibility(View.VISIBLE);
                } else {
                    courseViewHolder.titleView.setTextColor(NightModeHelper.getColor(R.attr.color_common_black87_text));
                    courseViewHolder.backgroundView.setVisibility(View.GONE);
                }

                courseViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scans from the top for the first Special with the course's package id;
                        // if none matches, the listener is not called.
                        for (Object object : items) {

                            if (!(object instanceof Special)) continue;
                            Special special = (Special) object;
                            if (special.getPackageId() == course.getPackageId()) {
                                SwitcherCourseAdapter.this.listener.onCourseSelected(course, special);
                                break;
                            }
                        }
                    }
                });
            }
        } else {
            // Outside special mode getItemViewType always returns 0, so every holder here is a
            // SpecialViewHolder and every item a Course.
            SpecialViewHolder itemHolder = (SpecialViewHolder) holder;
            final Course course = (Course) items.get(position);
            itemHolder.arrowView.setVisibility(View.GONE);
            itemHolder.titleView.setText(course.getTitle());

            if (course.getCourseId() == UserStudyRecord.getCurrentCourseId() &&
                    course.getPackageId() == UserStudyRecord.getCurrentCourse().getPackageId()) {

                itemHolder.titleView.setTextColor(NightModeHelper.getColor(R.attr.color_primary_color_dark_blue));
                itemHolder.contentLayout.setBackgroundResource(R.color.primary_color_15);

            } else {
                itemHolder.titleView.setTextColor(NightModeHelper.getColor(R.attr.color_common_black87_text));
                itemHolder.contentLayout.setBackgroundResource(R.color.tran);
            }

            bindPrice(itemHolder.statusView, course);

            itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside special mode there is no owning Special, so null is passed.
                    SwitcherCourseAdapter.this.listener.onCourseSelected(course, null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in special mode, a Special at position 0 gives 0 and a Course at position 1
        // gives 1; with the mode off, every position gives 0.
        return AppConfig.SPECIAL_MODE && items.get(position) instanceof Course ? 1 : 0;
    }

    /**
     * Shows the badge only when the discount price is above zero. Status 2 or 3 shows the source
     * price and its unit in orange. Any other status shows a fixed text in blue. A price of zero
     * or below hides the badge.
     */
    private void bindPrice(TextView textView, Course course) {

        if (course.getDisPrice() > 0) {
            int statu = course.getStatu();
            textView.setVisibility(View.VISIBLE);
            if (statu == 2 || statu == 3) {
                textView.setText(AppContext2.getString(R.string.rmb_month,
                        AssistUtils.formatPrice(String.valueOf(course.getSourcePrice())), course.getPriceUnit()));
                textView.setTextColor(NightModeHelper.getColor(R.attr.price_orange));
                textView.setBackgroundResource(NightModeHelper.getResourceId(R.attr.bg_coure_switcher_no_opened_selector));
            } else {
                textView.setText("已开通");
                textView.setTextColor(NightModeHelper.getColor(R.attr.color_primary_color_dark_blue));
                textView.setBackgroundResource(NightModeHelper.getResourceId(R.attr.bg_coure_switcher_has_opened_selector));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 展开父节点
     *
     * @param parent   父节点
     * @param children 父节点下的子元素
     */
    public void expandChildren(Special parent, List<? extends Object> children) {
        // parent may be a different object from the list entry, so the entry is looked up by
        // package id and its state is updated on that entry.
        Special specialInList = findSpecialByPackage(parent);
        List<Course> courseList = specialInList.getChildNodes();
        // The position is read before the old children are removed; those children sit after the
        // Special, so the removal does not shift it.
        int position = items.indexOf(specialInList);

        // Re-expanding an already expanded Special first drops its old rows, so the children are
        // not listed twice.
        if (specialInList.isExpand() && null != courseList) {
            items.removeAll(courseList);
        }

        for (Object object : children) {
            if (object instanceof Course) {
                Course course = (Course) object;
                // Children take the parent's package id so the course click handler can find their
                // owning Special by that id.
                course.setPackageId(parent.getPackageId());
            }
        }

        specialInList.setExpand(true);
        // The stored child list comes from parent, while the inserted rows come from children; the
        // click path passes the entry's own child list for both.
        specialInList.setChildNodes(parent.getChildNodes());
        items.addAll(position + 1, children);
        // A full refresh is used because rows may have been both removed and inserted.
        notifyDataSetChanged();
    }

    /**
     * Returns the first Special in items with the same package id as target, or null if none has
     * it.
     */
    private Special findSpecialByPackage(Special target) {
        for (Object object : items) {
            if (!(object instanceof Special)) continue;
            Special special = (Special) object;
            if (special.getPackageId() == target.getPackageId()) {
                return special;
            }
        }
        return null;
    }


    /**
     * Expand state lives on the Special objects, so rows passed back in keep their expanded flag.
     */
    public void replaceItems(List<? extends Object> list) {
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * rootLayout takes the clicks; contentLayout's background marks the current course outside
     * special mode.
     */
    private static class SpecialViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, statusView;
        private ImageView arrowView;
        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;

        public SpecialViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_special_title);
            statusView = (TextView) view.findViewById(R.id.tv_open_status);
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_specil_root);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_root);
        }
    }

    /**
     * backgroundView is shown only for the current course in special mode.
     */
    private static class CourseViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, statusView;
        private RelativeLayout rootLayout;
        private View backgroundView;

        public CourseViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_course_title);
            statusView = (TextView) view.findViewById(R.id.tv_open_status);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_course_root);
            backgroundView = view.findViewById(R.id.v_background);
        }
    }
}
