// Stand-in for the Zeus SDK (not served by any registry): a reward granted by the platform.
package com.zeus.core.api.base;

public interface OnRewardCallback {
	void onReward(String reward);
}
