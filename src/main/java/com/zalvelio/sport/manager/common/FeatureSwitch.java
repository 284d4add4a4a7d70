/*
 * Lazily creates one shared instance holding an enabled flag; isBlocked reports false, and
 * setEnabled only calls isAllowed, which returns true.
 */
package com.zalvelio.sport.manager.common;

public class FeatureSwitch {
	
	private static FeatureSwitch instance;
	
	private boolean enabled = false;
	
	private FeatureSwitch() {
		
	}
	
	public static FeatureSwitch getInstance() {
		if (instance == null) {
			instance = new FeatureSwitch();
		}
		return instance;
	}
	

	private boolean isAllowed(){
		return true;
	}
	
	public void setEnabled(boolean enabled) {
		isAllowed();
	}
	
	public boolean isBlocked() {
		return false;
	}
}
