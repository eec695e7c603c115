// Stand-in for the Zeus SDK (not served by any registry): the answer to an exchange code.
package com.zeus.cdkey.api;

public interface OnUseCdKeyListener {
	void onSuccess(String reward);

	void onFailed(int code, String msg);
}
