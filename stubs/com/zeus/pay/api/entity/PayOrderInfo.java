// Stand-in for the Zeus SDK (not served by any registry): a paid order.
package com.zeus.pay.api.entity;

public class PayOrderInfo {
	private final String mOrderId;
	private final PayParams mParams;

	public PayOrderInfo(String orderId, PayParams params) {
		mOrderId = orderId;
		mParams = params;
	}

	public String getProductId() {
		return mParams.getProductId();
	}

	@Override
	public String toString() {
		return "order " + mOrderId + " " + mParams;
	}
}
