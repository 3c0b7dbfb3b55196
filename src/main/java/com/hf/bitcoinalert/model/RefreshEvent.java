package com.hf.bitcoinalert.model;

/**
 * Asks FetchDataService to set its alarm again (restart) or only to start it, or to stop it when
 * not enabled.
 */
public class RefreshEvent {

	private boolean restart;
	private boolean enabled;

	public RefreshEvent(boolean restart, boolean enabled) {
		this.restart = restart;
		this.enabled = enabled;
	}

	public boolean isRestart() {
		return restart;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
