package com.nd.module_im.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * Text helpers of the chat module: coloured prefixes, highlights, progress and content-service image urls.
 */
public final class IMStringUtils {

    private IMStringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first {@code length} characters of {@code content} in the colour {@code colorRes} and the given style.
     */
    public static CharSequence getSpannedContent(Context context, String content, int length, int colorRes, int typeface) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        int end = Math.max(0, Math.min(length, content.length()));
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (typeface != Typeface.NORMAL) {
            spannable.setSpan(new StyleSpan(typeface), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A draft shown in the recent list: a red "[草稿]" prefix, then the text.
     */
    public static CharSequence getDraffSpannedContent(Context context, String content, int flag) {
        String prefix = context.getString(R.string.im_chat_draft);
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.im_chat_someone_at_you)), 0, prefix.length(), flag);
        if (content != null) {
            builder.append(content);
        }
        return builder;
    }

    /**
     * Every occurrence of {@code keyword} in {@code content} (case ignored) in the colour {@code color}.
     */
    public static CharSequence getHighlightSpannedContent(int color, CharSequence content, String keyword) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableString spannable = new SpannableString(content);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lower = content.toString().toLowerCase();
        String key = keyword.toLowerCase();
        int index = lower.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(key, index + key.length());
        }
        return spannable;
    }

    /**
     * Percent done, 0..100.
     */
    public static int getProgress(long total, long current) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, Math.max(0, current * 100 / total));
    }

    /**
     * The download url of an image: an http url is used as it is, a content-service dentry id becomes its
     * download url, at {@code size} pixels when size is above 0.
     */
    public static String getFullImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return url;
        }
        return CsManager.getDownCsUrlByRange(url, null, null, size > 0 ? String.valueOf(size) : null, null, null, null);
    }
}
