// Small working replacement for AppRater (org.codechimp.apprater), which no registry here serves:
// it counts the app's launches and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate the app.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
	private static final int LAUNCHES_UNTIL_PROMPT = 3;
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW_AGAIN = "dont_show_again";

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false))
			return;
		int launches = prefs.getInt(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(LAUNCH_COUNT, launches).apply();
		if (launches < LAUNCHES_UNTIL_PROMPT)
			return;
		// Later only closes the dialog, so the next launch asks again.
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
								"https://play.google.com/store/apps/details?id=" + context.getPackageName())));
						prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
					}
				})
				.show();
	}
}
