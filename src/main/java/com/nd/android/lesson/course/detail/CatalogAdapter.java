/*
 * Binds a flat list of DetailItem rows. Each item's type picks the layout: chapter (type 0) or
 * lesson resource. Binding then checks the class of the item's data to fill the title, set a
 * chapter's indent and show its preview tag. Lesson rows pass their LessonResource to the click
 * listener that is set when they are bound.
 */
package com.nd.android.lesson.course.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;

import java.util.List;

/**
 * The catalog tab: chapter rows (type 0), indented by their level, each followed by its lesson
 * rows (type 1). Unless the course is sold as a whole (sale type 1), chapters that may be
 * previewed carry the audition tag.
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.RowHolder> {

    /**
     * Any other view type gets the lesson-resource layout, so only 0 means chapter.
     */
    private static final int TYPE_CHAPTER = 0;
    private final Context context;
    private final List<DetailItem> items;
    private final int saleType;
    private OnResourceClickListener resourceClickListener;

    /** Told of a tap on a lesson row. */
    public interface OnResourceClickListener {
        void onResourceClick(LessonResource resource);
    }

    public CatalogAdapter(Context context, List<DetailItem> items, int saleType) {
        this.context = context;
        this.items = items;
        this.saleType = saleType;
    }

    /** Lesson rows tell the listener when tapped; without one they do nothing. */
    public void setOnResourceClickListener(OnResourceClickListener listener) {
        this.resourceClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item type chooses the layout, while binding checks the data's class. An item's type
        // and data must agree for the row to look right.
        int layout = viewType == TYPE_CHAPTER ? R.layout.list_item_catalog_chapter : R.layout.list_item_catalog_resource;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Object data = items.get(position).getData();
        // The listener is read at bind time, so set it before the rows are bound. Rows bound while
        // it is null get no click handler from this call.
        if (data instanceof LessonResource && resourceClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resourceClickListener.onResourceClick((LessonResource) data);
                }
            });
        }
        if (data instanceof Chapter) {
            Chapter chapter = (Chapter) data;
            holder.titleText.setText(chapter.getTitle());
            // The step is 16dp turned to pixels and multiplied by (level - 1), never below zero.
            // For example, at density 2.0 and level 3: 32 px × 2 = 64 px. Levels 1 and below get
            // no indent.
            int indent = (int) (16 * context.getResources().getDisplayMetrics().density) * Math.max(0, chapter.getLevel() - 1);
            // Only the left padding is replaced; the other three keep their current values.
            holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(),
                    holder.itemView.getPaddingBottom());
            // findViewById returns null when the inflated layout has no view with that id, so rows
            // without a tag view skip this step.
            if (holder.tagText != null) {
                // For example, with saleType 1 the tag stays hidden even for a chapter that allows
                // preview. With saleType 0 it shows exactly when isAllowPreview is true.
                holder.tagText.setVisibility(saleType != 1 && chapter.isAllowPreview() ? View.VISIBLE : View.GONE);
            }
        } else if (data instanceof LessonResource) {
            holder.titleText.setText(((LessonResource) data).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty catalog instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the title and tag views once per inflated row; tagText may be null.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView tagText;

        RowHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_catalog_title);
            tagText = (TextView) itemView.findViewById(R.id.tv_catalog_tag);
        }
    }
}
