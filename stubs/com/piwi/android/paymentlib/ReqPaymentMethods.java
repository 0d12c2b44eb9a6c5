/*
 * Stand-in for the piwi payment library. start() asks for a payment that nothing here grants, so a
 * purchase stays unpaid; only a successful result for that request notifies the observer.
 */
package com.piwi.android.paymentlib;

import android.app.Activity;
import android.content.Intent;

import java.util.Observer;

public class ReqPaymentMethods {
	public static final int REQUEST_PAYMENT = 7301;
	private final Activity activity;
	private final Observer observer;
	private String productId, serverId, userId, payload;

	public ReqPaymentMethods(Activity activity, Observer observer) {
		this.activity = activity;
		this.observer = observer;
	}

	public ReqPaymentMethods setProductId(String productId) {
		this.productId = productId;
		return this;
	}

	public ReqPaymentMethods setServerid(String serverId) {
		this.serverId = serverId;
		return this;
	}

	public ReqPaymentMethods setUserid(String userId) {
		this.userId = userId;
		return this;
	}

	public ReqPaymentMethods setPayload(String payload) {
		this.payload = payload;
		return this;
	}

	public void start() {
		Intent payment = new Intent("com.piwi.android.paymentlib.PAY").putExtra("product_id", productId)
				.putExtra("server_id", serverId).putExtra("user_id", userId).putExtra("payload", payload);
		activity.startActivityForResult(payment, REQUEST_PAYMENT);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PAYMENT && resultCode == Activity.RESULT_OK)
			observer.update(null, "PaymentResult{product=" + productId + ", payload=" + payload + "}");
	}
}
