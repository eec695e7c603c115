// Stand-in for the Zeus SDK's payment (not served by any registry): it answers unpaid unless a
// test's own call sets it paid, and keeps the orders it paid until they are reported complete.
package com.zeus.pay.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.List;

public class ZeusPay {
	private static final ZeusPay INSTANCE = new ZeusPay();
	private final List<PayOrderInfo> mOrders = new ArrayList<PayOrderInfo>();
	private boolean mPaid = false;
	private int mPaidAmount = 0;
	private int mOrderCount = 0;

	public static ZeusPay getInstance() {
		return INSTANCE;
	}

	/** For a test only. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public void pay(Activity activity, PayParams params, OnPayListener listener) {
		Log.d("zeus", "pay " + params);
		if (!mPaid) {
			listener.onPayFailed(-1, "not paid");
			return;
		}
		PayOrderInfo info = new PayOrderInfo(String.valueOf(++mOrderCount), params);
		mOrders.add(info);
		mPaidAmount += params.getPrice();
		listener.onPaySuccess(info);
	}

	/** The orders paid and not yet reported complete. */
	public List<PayOrderInfo> getOrders() {
		return mOrders;
	}

	public int getPaidAmount() {
		return mPaidAmount;
	}
}
