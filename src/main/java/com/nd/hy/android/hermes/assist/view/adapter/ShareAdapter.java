/*
 * Backs the share sheet with six fixed entries. NAMES and ICONS are parallel arrays read at the
 * same position, so an entry added to one needs its partner at the same index in the other.
 * getCount follows NAMES alone. getView reuses or inflates the row layout, then sets the icon and
 * the name for its position; getItem returns the resolved name text.
 */
package com.nd.hy.android.hermes.assist.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The targets of the share sheet, in the order the sheet maps positions to platforms: WeChat,
 * Moments, QQ, QZone, Weibo, SMS.
 */
public class ShareAdapter extends BaseAdapter {

    /**
     * The position of each entry is the position used throughout this adapter, both for the item
     * and for its id.
     */
    private static final int[] NAMES = {R.string.share_wechat, R.string.share_wechat_moments, R.string.share_qq,
            R.string.share_qzone, R.string.share_sina_weibo, R.string.share_sms};
    private static final int[] ICONS = {R.drawable.ic_share_wechat, R.drawable.ic_share_wechat_moments,
            R.drawable.ic_share_qq, R.drawable.ic_share_qzone, R.drawable.ic_share_sina_weibo, R.drawable.ic_share_sms};

    private final Context context;

    public ShareAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // This resolves the string resource, so the item is the name as displayed; a position
        // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return context.getString(NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_share_platform, parent, false);
        ((ImageView) view.findViewById(R.id.iv_share_icon)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.tv_share_name)).setText(NAMES[position]);
        return view;
    }
}
