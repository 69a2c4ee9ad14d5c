/*
 * Parks a PayRunnable on the activity as mPendingPay, then opens the charge dialog; the pay runs
 * later only if the dialog's listener gets a confirm.
 */
package org.cocos2dx.jgame;

/**
 * 显示计费确认对话框，确认后再支付
 */
final class ConfirmPayRunnable implements Runnable {

	private final GameActivity activity;
	private final String price;
	private final String goodName;
	private final String payId;
	private final com.talmevio.library.a.c callback;

	ConfirmPayRunnable(GameActivity activity, String price, String goodName, String payId, com.talmevio.library.a.c callback) {
		this.activity = activity;
		this.price = price;
		this.goodName = goodName;
		this.payId = payId;
		this.callback = callback;
	}

	@Override
	public void run() {
		activity.mPendingPay = new PayRunnable(activity, payId, callback);
		// Integer.parseInt throws on a non-numeric price such as "2.5".
		activity.showChargeDialog(activity, Integer.parseInt(price), goodName);
	}
}
