package com.nd.module_im.group.util;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders names by their pinyin (Chinese characters spelled out without tones), case-insensitive,
 * so "张三" sorts as "zhangsan" among Latin names.
 */
public class PinyinComparator implements Comparator<String> {

    public PinyinComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The name with its Chinese characters spelled in pinyin; other text is kept. */
    public static String toPinyin(String name) {
        if (TextUtils.isEmpty(name) || !ChineseHelper.containsChinese(name)) {
            return name;
        }
        try {
            return PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            e.printStackTrace();
            return name;
        }
    }

    @Override
    public int compare(String left, String right) {
        String l = left == null ? "" : toPinyin(left).toLowerCase(Locale.ENGLISH);
        String r = right == null ? "" : toPinyin(right).toLowerCase(Locale.ENGLISH);
        return l.compareTo(r);
    }
}
