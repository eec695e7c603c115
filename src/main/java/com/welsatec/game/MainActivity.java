/*
 * Hosts the native game: onCreate builds a Ladder, registers it and the activity with JniProxy,
 * then runs Ladder's own onCreate, and every callback overridden after that is passed on to the
 * Ladder method of the same name.
 */
package com.welsatec.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welsatec.util.JniProxy;

/**
 * The start: creates Ladder, makes it the listener of the game's requests and hands it the
 * activity's lifecycle.
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate, which Android runs before every other callback here.
	 */
	private Ladder mLadder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLadder = new Ladder(this);
		// Must come before mLadder.onCreate, since JniProxy dereferences the stored listener and
		// activity and would throw NullPointerException if reached before Init.
		JniProxy.Init(this, mLadder);
		mLadder.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mLadder.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mLadder.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLadder.onResume();
	}

	@Override
	protected void onPause() {
		// Pause, stop and destroy reach Ladder before super, while the other callbacks reach it
		// only after super returns.
		mLadder.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		mLadder.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mLadder.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mLadder.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mLadder.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mLadder.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mLadder.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
