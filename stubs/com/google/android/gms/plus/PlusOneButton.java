// Stand-in for Google+'s PlusOneButton (the service is gone): a plain "+1" button that sends
// nothing; initialize only logs the URL it was given.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(String url, int activityRequestCode) {
		Log.i("PlusOneButton", "initialize " + url);
	}
}
