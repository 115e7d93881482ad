/*
 * Holds a caller-supplied Checker, which maps a check name to an Observable of Boolean, and hands
 * it back unchanged.
 */
package com.nd.android.lesson.service;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class CheckService {
	Checker checker;
	public interface Checker {
		Observable<Boolean> check(String checkName);
	} 
	public CheckService(Checker checker){
		this.checker = checker;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Checker getChecker(){
		return checker;
	}
}
