// Stand-in for the Zeus SDK (not served by any registry): the ad-removal tip follows the platform
// stand-in's "removead" switch, and the amounts spent are what the pay stand-in was paid.
package com.zeus.ads.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.ZeusPay;

public class ZeusAds {
	private static final ZeusAds INSTANCE = new ZeusAds();

	public static ZeusAds getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
		Log.d("zeus", "ZeusAds.init");
	}

	public boolean showAdTip() {
		return ZeusPlatform.getInstance().getSwitchState("removead");
	}

	public int getNoAdAmount() {
		return ZeusPay.getInstance().getPaidAmount();
	}

	public int getPayAmount() {
		return ZeusPay.getInstance().getPaidAmount();
	}
}
