// Stand-in for the native game's entry points (the game engine is not rebuilt): each message the
// game is given is logged under the tag "game", so a run and a test can read what it was told.
package com.welsatec.util;

import android.util.Log;

public class g {
	private static final String TAG = "game";

	public static void OnConsole(String key, String value) {
		Log.i(TAG, "OnConsole " + key + "=" + value);
	}

	public static void OnInputText(String text, int len) {
		Log.i(TAG, "OnInputText " + text + " " + len);
	}

	public static void f(int type, int code) {
		Log.i(TAG, "f " + type + " " + code);
	}

	public static int i(int code) {
		return code;
	}
}
