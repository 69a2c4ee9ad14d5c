package org.cocos2dx.jgame;

/**
 * 显示更新对话框
 */
final class i implements Runnable {

	private final GameActivity activity;
	private final String path;

	i(GameActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.showUpdateDialog(path);
	}
}
