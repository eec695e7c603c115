// Stand-in for the Zeus SDK (not served by any registry): a reward video that plays nothing and
// reports a watched video to its listener.
package com.zeus.ads.api.reward;

import android.app.Activity;

import com.zeus.ads.api.plugin.AdPlatform;

public class ZeusRewardVideoAd {
	private static final ZeusRewardVideoAd INSTANCE = new ZeusRewardVideoAd();
	private IRewardVideoAdListener mListener;

	public static ZeusRewardVideoAd getInstance() {
		return INSTANCE;
	}

	public void setAdListener(IRewardVideoAdListener listener) {
		mListener = listener;
	}

	/** For a test to report what a video ad may report besides a watched video. */
	public IRewardVideoAdListener getAdListener() {
		return mListener;
	}

	public void show(Activity activity) {
		mListener.onAdLoaded();
		mListener.onAdShow(AdPlatform.STAND_IN, "reward");
		mListener.onVideoPlayStart();
		mListener.onVideoPlayFinish();
		mListener.onAdReward();
		mListener.onAdClose(AdPlatform.STAND_IN, "reward");
	}
}
