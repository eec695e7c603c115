// Stand-in for the Zeus SDK's online config (not served by any registry): every value is off.
package com.zeus.config.api;

public class ZeusConfig {
	private static final ZeusConfig INSTANCE = new ZeusConfig();

	public static ZeusConfig getInstance() {
		return INSTANCE;
	}

	public boolean getBoolean(String key) {
		return false;
	}
}
