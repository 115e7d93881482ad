/*
 * Read-only holder pairing an EffectType with an integer level and duration; constructors without
 * those arguments leave them at zero, and the no-argument one also leaves the type null.
 */
package com.nd.texteffect.bean;

import com.nd.sdp.imapp.fix.Hack;

public class EffectParams {
	private EffectType type;
	private int level;
	private int duration;
	
	public EffectParams() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public EffectParams(EffectType type) {
		this.type = type;
	}
	
	public EffectParams(EffectType type, int level, int duration) {
		this.type = type;
		this.level = level;
		this.duration = duration;
	}
	
	public EffectType getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public int getDuration() {
		return duration;
	}	
}
