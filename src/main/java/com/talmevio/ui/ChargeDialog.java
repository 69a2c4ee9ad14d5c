/*
 * Shows a good's name and price from the launching intent and reports the user's choice to a
 * static listener: the orange button passes true, the close image false, and either click finishes
 * the activity.
 */
package com.talmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.jgame.R;

/**
 * 计费确认对话框
 */
public class ChargeDialog extends Activity implements View.OnClickListener {

	private static ChargeDialogListener sListener = null;

	// 打开对话框前设置回调
	public static void setListener(ChargeDialogListener listener) {
		sListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_dialog);
		// Callers must put a goodname extra and an int price extra, as getExtras gives null when
		// there are no extras.
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(ResIds.text_goodname)).setText(bundle.getString("goodname"));
		((TextView) findViewById(ResIds.text_price)).setText(String.valueOf(bundle.getInt("price")));
		findViewById(ResIds.btn_orange).setOnClickListener(this);
		findViewById(ResIds.image_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (sListener != null)
			sListener.onResult(v.getId() == ResIds.btn_orange);
		finish();
	}
}
