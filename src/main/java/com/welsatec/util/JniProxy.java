package com.welsatec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The native game's way into Java: it keeps the activity and the listener that the game's
 * requests and purchases reach.
 */
public class JniProxy {
	private static Activity mActivity = null;
	private static OnJniListener mListener = null;

	/**
	 * Must run before any other method here, since each uses these fields; a later call replaces
	 * both.
	 */
	public static void Init(Activity activity, OnJniListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public static boolean OnGameRequest(int request) {
		return mListener.onGameRequest(request);
	}

	public static void OnStartIap(int type) {
		mListener.onStartIap(type);
	}

	/**
	 * The game's storage folder, ending in a separator.
	 */
	public static String GetStoragePath() {
		// getExternalFilesDir returns null when shared storage is unavailable, and this line then
		// throws NullPointerException.
		return mActivity.getExternalFilesDir(null).getAbsolutePath() + File.separator;
	}

	public static void RateGame() {
		Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
