/*
 * Lists the text effects, each with a distinct integer code and a string name equal to its
 * constant name. Two static lookups map a code or a name back to its constant and return null when
 * nothing matches.
 */
package com.nd.texteffect.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum EffectType {
	RANDOM(0, "RANDOM"),
	NORMAL(1000, "NORMAL"),
	ARTILLERY(1001, "ARTILLERY"),
	SHY(1002, "SHY"),
	BARRAGE(1003, "BARRAGE"),
	PINYIN(1004, "PINYIN"),
	FLASHSHAKE(1005, "FLASHSHAKE"),
	LIGHTNING(1006, "LIGHTNING"),
	SPELL(1007, "SPELL"),
	PARALLET(1008, "PARALLET"),
	AIRPLANE(1009, "AIRPLANE"),
	KNOCKWALL(1010, "KNOCKWALL"),
	HACKER(1011, "HACKER"),
	WAVE(1012, "WAVE"),
	FIREWORKS(1013, "FIREWORKS");
	
	private int mValue;
	private String mStringValue;
	private EffectType(int value, String stringValue) {
		mValue = value;
		mStringValue = stringValue;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int getValue() {
		return mValue;
	}
	
	public String getTypeString() {
		return mStringValue;
	}
	
	@Nullable
	public static EffectType getTypeByString(String type) {
		// Null or empty input skips the scan. Matching is exact and case-sensitive, so "airplane"
		// yields null.
		if (!TextUtils.isEmpty(type)) {
			for (EffectType t : EffectType.values()) {
				if (t.mStringValue.equals(type)) {
					return t;
				}
			}
		}
		return null;
	}
	
	@Nullable
	public static EffectType getType(int value) {
		// Linear scan of all constants; for example, 1009 gives AIRPLANE and 999 gives null.
		for (EffectType t : EffectType.values()) {
			if (t.mValue == value) {
				return t;
			}
		}
		return null;
	}
}
