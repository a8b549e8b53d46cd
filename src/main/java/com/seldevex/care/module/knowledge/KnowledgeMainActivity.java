/*
 * Displays the knowledge_main layout under a header titled 知识库; it loads no data and handles no
 * events.
 */
package com.seldevex.care.module.knowledge;

import android.os.Bundle;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;

// 知识库
public class KnowledgeMainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_main);
		setHeadView(1, "", "知识库", 0, "");
	}
}
