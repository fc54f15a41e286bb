/*
 * Shows the install guide once; the confirm button saves "Y" under TideUtils.PREF_STRING_GUIDE and
 * closes the screen.
 */
package com.zalnebex.tidecalendar.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.zalnebex.tidecalendar.R;

import app.repository.TideUtils;

public class InstallGuide extends Activity {

	Button confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.install_guide);
		
		confirmButton = findViewById(R.id.confirm_install_guide);
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored "Y" marks the guide as already seen for whatever code reads this
				// preference.
				TideUtils.setPref(getBaseContext(), TideUtils.PREF_STRING_GUIDE, "Y");
				finish();
			}
		});
	}

}
