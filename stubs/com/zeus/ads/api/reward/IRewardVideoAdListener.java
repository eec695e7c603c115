// Stand-in for the Zeus SDK (not served by any registry): what a reward video reports.
package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IRewardVideoAdListener {
	void onAdError(int errorCode, String errorMsg);

	void onAdClose(AdPlatform adPlatform, String adUnitId);

	void onAdShow(AdPlatform adPlatform, String adUnitId);

	void onVideoPlayStart();

	void onVideoPlayFinish();

	void onAdLoaded();

	void onAdClick(AdPlatform adPlatform, String adUnitId);

	void onAdReward();

	void onAdRewardFailed();
}
