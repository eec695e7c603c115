// Stand-in for the Zeus platform SDK (not served by any registry): it logs what it is asked under
// the tag "zeus"; switches are off unless a test sets them, the time is this machine's clock,
// exitGame finishes the activity and gotoMarket opens the market page, then grants its reward.
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZeusPlatform {
	private static final String TAG = "zeus";
	private static final ZeusPlatform INSTANCE = new ZeusPlatform();
	private final Map<String, Boolean> mSwitches = new HashMap<String, Boolean>();
	private Activity mActivity;

	public static ZeusPlatform getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
		Log.d(TAG, "init");
		mActivity = activity;
	}

	/** For a test only. */
	public void setSwitchState(String name, boolean on) {
		mSwitches.put(name, on);
	}

	public boolean getSwitchState(String name) {
		Log.d(TAG, "getSwitchState " + name);
		return Boolean.TRUE.equals(mSwitches.get(name));
	}

	public String getChannelName() {
		return "stand-in";
	}

	public String getZeusSdkVersionName() {
		return "stand-in";
	}

	public long getStandardTime() {
		return System.currentTimeMillis();
	}

	public void exitGame() {
		Log.d(TAG, "exitGame");
		mActivity.finish();
	}

	public void leisureGameSubject() {
		Log.d(TAG, "leisureGameSubject");
	}

	public void gotoMarket(OnRewardCallback callback) {
		Log.d(TAG, "gotoMarket");
		Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		callback.onReward("market");
	}

	public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
		listener.onQuerySuccess(new ArrayList<PayOrderInfo>(ZeusPay.getInstance().getOrders()));
	}

	public void gameReceivePaySuccess(PayOrderInfo info) {
		Log.d(TAG, "gameReceivePaySuccess " + info);
	}

	public void reportOrderComplete(PayOrderInfo info, boolean b) {
		Log.d(TAG, "reportOrderComplete " + info + " " + b);
		ZeusPay.getInstance().getOrders().remove(info);
	}

	public static class Lifecycle {
		private static void log(String call) {
			Log.d(TAG, "Lifecycle." + call);
		}

		public static void onStart() {
			log("onStart");
		}

		public static void onRestart() {
			log("onRestart");
		}

		public static void onResume() {
			log("onResume");
		}

		public static void onPause() {
			log("onPause");
		}

		public static void onStop() {
			log("onStop");
		}

		public static void onDestroy() {
			log("onDestroy");
		}

		public static void onNewIntent(Intent intent) {
			log("onNewIntent");
		}

		public static void onActivityResult(int requestCode, int resultCode, Intent data) {
			log("onActivityResult");
		}

		public static void onConfigurationChanged(Configuration newConfig) {
			log("onConfigurationChanged");
		}

		public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			log("onRequestPermissionsResult");
		}
	}
}
