// Stand-in for the Zeus SDK (not served by any registry): how a payment ends.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {
	void onPaySuccess(PayOrderInfo payOrderInfo);

	void onPayFailed(int code, String msg);

	void onPayCancel();
}
