/*
 * Chooses a summary or a review holder from each item's type, then hands the item's data and
 * position to that holder's bindData. The list can be swapped through setItems.
 */
package com.nd.android.lesson.course.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.adapter.EvaluateViewHolder;
import com.nd.android.lesson.course.detail.adapter.TotalEvaluateViewHolder;

import java.util.List;

/**
 * The reviews list: the summary row (type 12) and one row per review (type 13).
 */
public class EvaluationsAdapter extends RecyclerView.Adapter<BaseItemHolder> {

    /**
     * Any type other than 12 is inflated as a review row.
     */
    private static final int TYPE_TOTAL = 12;
    private final Context context;
    private List<DetailItem> items;

    public EvaluationsAdapter(Context context, List<DetailItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only replaces the reference and does not notify. The caller must trigger a refresh for the
     * new rows to appear.
     */
    public void setItems(List<DetailItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOTAL) {
            return new TotalEvaluateViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_total_evaluate, parent, false));
        }
        return new EvaluateViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_evaluate, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        // The data goes to the holder without a type check here. Each item's data must be of the
        // kind its type's holder binds.
        holder.bindData(items.get(position).getData(), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
