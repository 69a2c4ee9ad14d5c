/*
 * Shows the tiptext extra; the orange button opens the openurl extra in an ACTION_VIEW intent
 * before finishing, and the gray button just finishes.
 */
package com.talmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.jgame.R;

/**
 * 提示对话框：橙色按钮打开链接，灰色按钮关闭
 */
public class TipDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_dialog);
		((TextView) findViewById(ResIds.text_tip)).setText(getIntent().getStringExtra("tiptext"));
		findViewById(ResIds.btn_orange).setOnClickListener(this);
		findViewById(ResIds.btn_gray).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResIds.btn_orange)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("openurl"))));
		finish();
	}
}
