/*
 * Converts each character to pinyin through PinyinHelper, putting the splitter before every pinyin
 * syllable except at index 0. Only the first character that has pinyin, and any character right
 * after one of the listed punctuation marks, gets a capital first letter. Null or empty input is
 * returned as it is.
 */
package com.nd.texteffect.pinyin;

import android.text.TextUtils;

import com.nd.texteffect.pinyin.table.PinyinHelper;

import java.util.regex.Pattern;

public final class PinyinConverter {
	public static String convertToPinyin(String input, String splitter) {
		Pattern mPattern = null;
		if (!TextUtils.isEmpty(input)) {
			boolean isPinyinEnabled = false;
			// Stays true until the first character with pinyin is found, so that one character is
			// the only one capitalised by this rule.
			boolean isChineseExplanation = true;
			String regex = "[!;,.?！……；。，、？]";
			mPattern = Pattern.compile(regex);
			StringBuffer result = new StringBuffer();
			for (int i = 0; i < input.length(); i++) {
				String space = " ";
				// toPinyin adds the splitter only to characters that have pinyin, so other
				// characters never get it.
				if (0 == i)
					space = null;
				else
					space = splitter;

				String output = "";
				char c = input.charAt(i);
				boolean hasPinyin = false;
				if (isChineseExplanation) {
					if (PinyinHelper.hasPinyin(c)) {
						hasPinyin = true;
						isChineseExplanation = false;
					} else {
						hasPinyin = false;
					}
				}
				output = PinyinHelper.toPinyin(c, space, hasPinyin
						|| isPinyinEnabled);
				result.append(output);

				// This is computed after the append, so a punctuation match capitalises the next
				// character and not the current one.
				isPinyinEnabled = mPattern.matcher(
						String.valueOf(input.charAt(i))).find();
			}
			input = result.toString();
		}
		return input;
	}
}
