/*
 * Invokes the charge class's static pay through the reflected mMethodPay, passing the activity,
 * pay id, shared mChargeData and result callback.
 */
package org.cocos2dx.jgame;

/**
 * 调用计费类的 pay
 */
final class PayRunnable implements Runnable {

	private final GameActivity activity;
	private final String payId;
	private final com.talmevio.library.a.c callback;

	PayRunnable(GameActivity activity, String payId, com.talmevio.library.a.c callback) {
		this.activity = activity;
		this.payId = payId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			activity.mMethodPay.invoke(null, activity, payId, activity.mChargeData, callback);
		} catch (Exception ex) {
			// Any failure of the call is only printed.
			ex.printStackTrace();
		}
	}
}
