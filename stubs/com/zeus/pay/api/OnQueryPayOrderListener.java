// Stand-in for the Zeus SDK (not served by any registry): the answer to a query of paid orders.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
	void onQueryFailed(int code, String msg);

	void onQuerySuccess(List<PayOrderInfo> list);
}
