// Stand-in for the Zeus SDK's exchange-code server (not served by any registry): it knows no code
// unless a test adds one, and each code gives its reward once.
package com.zeus.cdkey.api;

import java.util.HashMap;
import java.util.Map;

public class ZeusCdkey {
	private static final ZeusCdkey INSTANCE = new ZeusCdkey();
	private final Map<String, String> mRewards = new HashMap<String, String>();

	public static ZeusCdkey getInstance() {
		return INSTANCE;
	}

	/** For a test only. */
	public void addCdKey(String cdkey, String reward) {
		mRewards.put(cdkey, reward);
	}

	public void useCdKey(String cdkey, OnUseCdKeyListener listener) {
		String reward = mRewards.remove(cdkey);
		if (reward == null) {
			listener.onFailed(404, "unknown code " + cdkey);
		} else {
			listener.onSuccess(reward);
		}
	}
}
