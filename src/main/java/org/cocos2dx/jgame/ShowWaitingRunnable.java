/*
 * Creates the activity's shared progress dialog on the first run and reuses it after that, so a
 * second run only swaps the message while the dialog stays shown.
 */
package org.cocos2dx.jgame;

import android.app.ProgressDialog;

/**
 * 显示等待对话框，已显示时只换文字
 */
final class ShowWaitingRunnable implements Runnable {

	private final GameActivity activity;
	private final String msg;

	ShowWaitingRunnable(GameActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (activity.mProgressDialog == null)
			activity.mProgressDialog = new ProgressDialog(activity);
		activity.mProgressDialog.setMessage(msg);
		activity.mProgressDialog.show();
	}
}
