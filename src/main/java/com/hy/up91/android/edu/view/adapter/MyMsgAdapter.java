/*
 * Lists the user's messages. Each row gets a themed icon chosen by message type, the message text
 * with restyled links, the creation time, and a red dot for unread items. getView recycles rows
 * through a holder in the view tag, then applyLinkStyle rebuilds the spans of the text so links
 * keep their URL and colour but lose their underline. New pages of messages are appended to the
 * shared list, and the list is then redrawn.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.List;

/**
 * 我的消息列表Adapter
 *
 */
public class MyMsgAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list, kept by reference. appendItems grows it in place.
     */
    private List<Message.MessageItem> items;
    private int defaultValue = AppConfig.getPackageId();
    private static int viewType = 1;


    public MyMsgAdapter(Context context, List<Message.MessageItem> items) {
        this.context = context;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Behaves exactly like appendItems.
     */
    public void addItems(List<Message.MessageItem> messageList) {
        appendItems(messageList);
    }

    public void appendItems(List<Message.MessageItem> messageList) {
        // Inserting at getCount(), which is the current size, puts the new messages after the
        // existing ones. With 20 items held and 10 new ones, the new ones land at positions 20 to
        // 29.
        items.addAll(getCount(), messageList);
        notifyDataSetChanged();
    }

    public Message.MessageItem getMessageItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only for a new row, and its child views are looked up once and kept in the
            // holder stored as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_msg_item, null);
            viewHolder = new MessageViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.redDot = (ImageView) convertView.findViewById(R.id.iv_red_dot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        Message.MessageItem message = getMessageItem(position);

        // Type 1 gets the system icon and every other type gets the course icon. Both come from
        // theme attributes, so they follow night mode.
        if (message.getMsgType() == 1) {
            viewHolder.icon.setImageResource(NightModeHelper.getThemeResId(com.nd.hy.android.hermes.assist.R.attr.icon_msg_system));
        } else {
            viewHolder.icon.setImageResource(NightModeHelper.getThemeResId(com.nd.hy.android.hermes.assist.R.attr.icon_msg_course));
        }

        Spanned contentSpanned = message.getContentSpanned();
        // Set first so that content which is not Spanned still shows, because applyLinkStyle only
        // replaces the text when it is Spanned.
        viewHolder.content.setText(contentSpanned);
        applyLinkStyle(contentSpanned, viewHolder.content);

        viewHolder.time.setText(message.getCreateTime());
        if (message.getHasRead()) {//如果是已读的消息,把小红点隐藏
            viewHolder.redDot.setVisibility(View.GONE);
        } else {
            // Unread rows must show the dot again, because a recycled view may have hidden it.
            viewHolder.redDot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 给消息内容中的超链接增加style
     *
     * @param sequence 消息内容
     * @param textView 显示消息内容的控件
     */
    public void applyLinkStyle(CharSequence sequence, TextView textView) {
        if (sequence instanceof Spanned) {
            int end = sequence.length();
            Spanned sp = (Spanned) sequence;
            // The original link spans and their ranges are read from sp, because the copy made
            // below loses them.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            // After its spans are cleared, this copy holds only the three spans set for each link,
            // so any other styling in the content is dropped.
            SpannableStringBuilder style = new SpannableStringBuilder(sequence);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                // A new URLSpan with the same URL keeps the link clickable over the same start and
                // end offsets it had in sp.
                URLSpan myURLSpan = new URLSpan(url.getURL());
                NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();

                //设置超链接点击事件
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置超链接字体颜色
                style.setSpan(new ForegroundColorSpan(NightModeHelper.getThemeColor(R.attr.color_msg_content_link)), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置超链接不带下划线
                style.setSpan(noUnderLineSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Replaces the text set in getView with the restyled copy.
            textView.setText(style);
        }

    }

    /**
     * An underline span whose draw step switches the underline off, used to hide the underline on
     * links.
     */
    class NoUnderLineSpan extends UnderlineSpan {

        NoUnderLineSpan() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }

    private class MessageViewHolder {
        public ImageView icon;
        public TextView content;
        public TextView time;
        public ImageView redDot;

        private MessageViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
