/*
 * Holds the update path so that showUpdateDialog runs later, on whichever thread executes this
 * runnable.
 */
package org.cocos2dx.jgame;

/**
 * 显示更新对话框
 */
final class ShowUpdateRunnable implements Runnable {

	private final GameActivity activity;
	private final String path;

	ShowUpdateRunnable(GameActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.showUpdateDialog(path);
	}
}
