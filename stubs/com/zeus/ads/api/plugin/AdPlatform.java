// Stand-in for the Zeus SDK (not served by any registry): the ad platform that showed an ad.
package com.zeus.ads.api.plugin;

public enum AdPlatform {
	STAND_IN
}
