// Stand-in for the Zeus SDK (not served by any registry): what a payment asks for.
package com.zeus.pay.api.entity;

public class PayParams {
	public enum UNIT {
		RMB_YUAN
	}

	private int mPrice;
	private UNIT mUnit;
	private String mProductId;
	private String mProductName;
	private String mProductDesc;

	public void setPrice(int price) {
		mPrice = price;
	}

	public void setUnit(UNIT unit) {
		mUnit = unit;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}

	public void setProductName(String productName) {
		mProductName = productName;
	}

	public void setProductDesc(String productDesc) {
		mProductDesc = productDesc;
	}

	@Override
	public String toString() {
		return "productId=" + mProductId + " price=" + mPrice + " " + mUnit + " name=" + mProductName
				+ " desc=" + mProductDesc;
	}

	public int getPrice() {
		return mPrice;
	}

	public String getProductId() {
		return mProductId;
	}
}
