/*
 * Drives the course detail RecyclerView from a list of DetailItem entries, each carrying a type
 * and a data object. getItemViewType returns the item's own type, createItemViewHolder maps that
 * type to a layout and a holder class, and bindItemViewHolder hands the item's data to that
 * holder's bindData. The Context given to the constructor inflates every row and is passed on to
 * the holders that take one.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.course.detail.DetailItem;
import com.nd.android.lesson.util.CourseRecommendedMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 课程详情界面
 */
public class DetailAdapter extends RecyclerView.Adapter {

    private List<DetailItem> items;

    private Context context;

    /**
     * The list goes through setItems, so the constructor and later updates store it the same way.
     */
    public DetailAdapter(Context context, List<DetailItem> items) {
        this.context = context;
        setItems(items);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<DetailItem> items) {
        this.items = CourseRecommendedMapper.wrapList(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseItemHolder) holder, position);
    }

    public BaseItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseItemHolder baseItemHolder = null;
        // Types 4 to 11 each pick one layout and holder: 4 course info, 5 teacher, 6 evaluation
        // preview, 7 empty evaluation, 8 intro, 9 catalog link, 10 apply info, 11 related courses.
        // Any other type falls out of the switch and returns null, so every DetailItem must use
        // one of these types.
        switch (viewType) {
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_info, parent, false);
                baseItemHolder = new CourseInfoViewHolder(context, view);
                break;

            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_teacher, parent, false);
                baseItemHolder = new TeacherViewHolder(context,view);
                break;

            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_evaluate, parent, false);
                baseItemHolder = new CourseEvaluateViewHolder(context, view);
                break;

            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_empty_evaluate, parent, false);
                baseItemHolder = new EmptyEvaluateViewHolder(view);
                break;

            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_intro, parent, false);
                baseItemHolder = new IntroViewHolder(view);
                break;

            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_catalog, parent, false);
                baseItemHolder = new CatalogViewHolder(view);
                break;

            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_apply_info, parent, false);
                baseItemHolder = new ApplyInfoViewHolder(view);
                break;

            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_sub_detail_relate_courses, parent, false);
                baseItemHolder = new RelatedCoursesViewHolder(context, view);
                break;

        }
        return baseItemHolder;
    }

    public void bindItemViewHolder(BaseItemHolder holder, int position) {
        // The data is passed untyped, so it must match the holder chosen for its type. For
        // example, a type 6 item must carry a CourseDetail and a type 11 item a List of
        // CourseRecommended; otherwise the holder's bindData fails with ClassCastException.
        holder.bindData(items.get(position).getData(), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so a null list is never
        // dereferenced here.
        return items.get(position).getType();
    }
}
