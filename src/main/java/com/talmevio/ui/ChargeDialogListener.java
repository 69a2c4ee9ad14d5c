/*
 * Gets one result per charge dialog: true if confirmed, false if closed.
 */
package com.talmevio.ui;

/**
 * 计费确认对话框的回调
 */
public interface ChargeDialogListener {
	void onResult(boolean confirm);
}
