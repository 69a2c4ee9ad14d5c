package com.talmevio.ui;

/**
 * 计费确认对话框的回调
 */
public interface b {
	void a(boolean confirm);
}
