/*
 * Fills a sticky-header list with a fixed 20 rows split into two header groups. Positions 0–9
 * share header id 1 and one header text, and positions 10–19 share header id 0 and the other text.
 * Both header views and row views are recycled through holders stored in the view tag.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.view.stickylist.StickyHeaderAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class HistoryAdapter extends BaseAdapter implements StickyHeaderAdapter
{
    private Context context;

    public HistoryAdapter(Context context)
    {
        this.context = context;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeaderHolder holder;
        // A new header is inflated and its holder stored as the tag; a recycled header reuses the
        // holder from its tag.
        if (null == convertView)
        {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_header_item, parent, false);
            holder.headerView = (TextView) convertView.findViewById(R.id.tv_history_header);
            convertView.setTag(holder);
        } else
        {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The text switches at position 10, the same cutoff as getHeaderId, so each group's header
        // text matches its id.
        if (position >= 10)
        {
            holder.headerView.setText("昨天");
        } else
        {
            holder.headerView.setText("今天");
        }
        return convertView;

    }

    @Override
    public long getHeaderId(int position)
    {
        // The sticky list groups consecutive rows by this id, so position 9 gives 1 and position
        // 10 gives 0.
        return position >= 10 ? 0 : 1;
    }

    @Override
    public int getCount()
    {
        // The row count is fixed and does not depend on any data; with the cutoff at 10, each
        // group holds 10 rows.
        return 20;
    }

    @Override
    public Object getItem(int position)
    {
        // Both the item and its id are the position itself.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HistoryRecordHolder holder;
        if (null == convertView)
        {
            holder = new HistoryRecordHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_recored_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_history_title);
            holder.progressView = (TextView) convertView.findViewById(R.id.tv_history_progress);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_history_type);
            convertView.setTag(holder);
        } else
        {
            holder = (HistoryRecordHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches the views of one history row so that a recycled row skips findViewById.
     */
    class HistoryRecordHolder
    {
        TextView  titleView;
        TextView  progressView;
        ImageView typeIcon;

        HistoryRecordHolder()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }

    class HeaderHolder
    {
        TextView headerView;

        HeaderHolder()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }
}
