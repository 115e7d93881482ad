/*
 * Splits text into display units. A run covered by an EmotionSpan stays together as one piece, and
 * all other text is split into single code points, so surrogate pairs are not broken. Null or
 * empty input gives an empty list.
 */
package com.nd.texteffect.pinyin;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;

import java.util.ArrayList;

public class TextSplitter {
	public static ArrayList<CharSequence> splitByEmotion(CharSequence input) {
		ArrayList<CharSequence> result = new ArrayList<CharSequence>();
		if (!TextUtils.isEmpty(input)) {
			SpannableStringBuilder span = new SpannableStringBuilder(input);
			EmotionSpan[] emot = span.getSpans(0, span.length(),
					EmotionSpan.class);
			int len = input.length();
			int startIndex = 0;
			// Reusable one-character builder, used to test whether an EmotionSpan covers
			// startIndex.
			SpannableStringBuilder copy = new SpannableStringBuilder();
			while (startIndex < len) {
				// Only done when the input has emotion spans. Otherwise copy stays empty and each
				// step takes the code-point branch.
				if (emot != null && emot.length > 0) {
					copy.clear();
					copy.append(input.subSequence(startIndex, startIndex + 1));
				}
				if (emot != null
						&& emot.length > 0
						&& copy.getSpans(0, copy.length(), EmotionSpan.class) != null
						&& copy.getSpans(0, copy.length(), EmotionSpan.class).length > 0) {
					// Jumps to the next position where an emotion span starts or ends, so the
					// whole span text becomes one piece.
					int endIndex = span.nextSpanTransition(startIndex, len,
							EmotionSpan.class);
					result.add(input.subSequence(startIndex, endIndex));
					startIndex = endIndex;
				} else {
					// One code point is 2 chars for a surrogate pair and 1 otherwise. For example,
					// "a" followed by an emoji gives two pieces of lengths 1 and 2.
					int nextStartIndex = Character.charCount(Character
							.codePointAt(input, startIndex));
					result.add(input.subSequence(startIndex, startIndex
							+ nextStartIndex));
					startIndex += nextStartIndex;
				}
			}
		}
		return result;
	}
}
