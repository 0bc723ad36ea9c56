/*
 * Defines two int load states, idle 0 and loading 1, as implicitly static final constants.
 */
package com.altarix.mobile.domain;

public interface LoadState {

	int LOADSTATE_IDLE = 0;
	int LOADSTATE_LOADING = 1;

}
