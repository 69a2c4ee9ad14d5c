/*
 * Confirm runs the pay that ConfirmPayRunnable parked in mPendingPay; close reports a failed
 * charge with 取消支付 and pays nothing.
 */
package org.cocos2dx.jgame;

/**
 * 计费确认对话框的回调：确认则支付，关闭则通知计费失败
 */
final class PayConfirmListener implements com.talmevio.ui.ChargeDialogListener {

	private final GameActivity activity;

	PayConfirmListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean confirm) {
		if (confirm)
			activity.mPendingPay.run();
		else
			activity.reportCharge(false, "取消支付");
	}
}
