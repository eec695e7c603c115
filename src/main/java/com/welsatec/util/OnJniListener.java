package com.welsatec.util;

/**
 * What the native game asks of the Java side, handed on by JniProxy.
 */
public interface OnJniListener {
	/**
	 * Its result goes back to the game as JniProxy.OnGameRequest's return value.
	 */
	boolean onGameRequest(int request);

	void onStartIap(int type);
}
