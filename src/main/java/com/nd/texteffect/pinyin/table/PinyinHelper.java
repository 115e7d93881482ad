/*
 * Looks up the pinyin syllable for a CJK character from packed tables. Offsets from 0x4E00 are
 * split across three data chunks of 7000 entries each. Each 9-bit index combines a value byte with
 * one flag bit. toPinyin lowercases the syllable, can capitalise its first letter, and prepends
 * the splitter.
 */
package com.nd.texteffect.pinyin.table;

import java.util.Locale;

public final class PinyinHelper {
	public static String toPinyin(char ch, String splitChar, boolean isCapital) {
		String result = null;
		// A character with no pinyin is returned unchanged and without the splitter.
		if (!hasPinyin(ch)) {
			return String.valueOf(ch);
		}
		if ('〇' == ch) {
			result = "LING";
		} else {
			result = PinyinTables.PINYIN_NAMES[pinyinIndex(ch)];
		}
		result = result.toLowerCase(Locale.US);
		if (isCapital) {
			String temp = String.valueOf(result.charAt(0));
			result = temp.toUpperCase(Locale.US) + result.substring(1);
		}
		if (splitChar != null) {
			result = splitChar + result;
		}

		return result;
	}

	public static boolean hasPinyin(char ch) {
		// && binds tighter than ||, so '〇' passes regardless of range. The range test runs first,
		// so pinyinIndex only sees non-negative offsets from here, and an index of 0 means there
		// is no entry.
		return (0x4e00 <= ch) && (ch <= 0x9fa5) && pinyinIndex(ch) > 0 || '〇' == ch;
	}

	private static int pinyinIndex(char ch) {
		// Offsets 0..6999 read the first table and 7000..13999 the second, with everything else
		// going to the third. For example, 0x9FA5 gives offset 20901, which reads position 6901 of
		// the third table.
		int offset = ch - 0x4E00;
		short index = 0;
		if (offset >= 0 && offset < 7000) {
			index = readPinyinCode(PinyinDataA.FLAGS, PinyinDataA.VALUES,
					offset);
		} else if (7000 <= offset && offset < 14000) {
			index = readPinyinCode(PinyinDataB.FLAGS, PinyinDataB.VALUES,
					offset - 7000);
		} else {
			index = readPinyinCode(PinyinDataC.FLAGS, PinyinDataC.VALUES,
					offset - 14000);
		}
		return index;
	}

	// The low 8 bits come from the value table, the 9th bit from the flag bitmap
	private static short readPinyinCode(byte[] flags, byte[] values, int offset) {
		// Each flag byte covers eight offsets. Offset 10 reads flags[1] with BIT_MASKS[2], and a
		// set bit adds 256, so indexes range over 0..511.
		int arrayIndex = offset / 8;
		int bitIndex = offset % 8;
		short index = (short) (values[offset] & 0xFF);
		if ((flags[arrayIndex] & PinyinTables.BIT_MASKS[bitIndex]) != 0) {
			index |= 0x100;
		}
		return index;
	}
}
