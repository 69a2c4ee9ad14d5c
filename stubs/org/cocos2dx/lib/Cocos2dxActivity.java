package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * 替身：cocos2d-x 引擎的 Activity，只把 onCreateView 的视图设为内容。
 */
public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike cocos2d-x, there is no engine setup here.
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
