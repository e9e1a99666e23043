/*
 * Shows the activity_more_info layout as a plain AppCompat screen, with no logic of its own.
 */
package com.quareto.sociax.t4.android.weibo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.shenyi.swwbo.R;

public class ActivityMoreInfo extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_info);
	}
}
