/*
 * Pairs a race id with its Race object; both are fixed by the constructor, and only the Race is
 * exposed through a getter.
 */
package com.hy.up91.android.edu.model;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.race.Race;

public class RaceRecord {

	private long raceId;
	private Race race;
	
	public RaceRecord(long raceId, Race race){
		this.raceId = raceId;
		this.race = race;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Race getRace() {
		return race;
	}
	
	
}
