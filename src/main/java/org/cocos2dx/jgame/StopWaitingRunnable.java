/*
 * Hides the shared progress dialog if one exists but keeps the instance, so ShowWaitingRunnable
 * can reuse it.
 */
package org.cocos2dx.jgame;

/**
 * 关闭等待对话框
 */
final class StopWaitingRunnable implements Runnable {

	private final GameActivity activity;

	StopWaitingRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mProgressDialog != null)
			activity.mProgressDialog.dismiss();
	}
}
