/*
 * Gives tests one way into the app: launch asks the package manager for the manifest's launch
 * Intent, starts that activity, then follows the Intent it started, returning the ShowMessage
 * screen. follow builds any Intent's activity through Robolectric's setup, which takes it through
 * create, start and resume, so its onCreate has already run when it returns.
 */
package com.brasania.statuses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, Android's host here, and prints what its first screen shows:
 * mvn test -Dtest=StartApp (Surefire does not pick this class up by itself).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShowMessage screen = launch();
		System.out.println(((TextView) screen.findViewById(R.id.messageListTextViewHeading)).getText());
		System.out.println(((TextView) screen.findViewById(R.id.textViewMessage)).getText());
	}

	/** Starts the manifest's launcher activity and follows it into the screen that it opens. */
	static ShowMessage launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity launcher = follow(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// The launcher finishes in onCreate after starting ShowMessage, so its next started Intent
		// is that screen's.
		return follow(shadowOf(launcher).getNextStartedActivity());
	}

	/** Starts the activity that an Intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Intent intent) throws Exception {
		// Needs an explicit Intent, since an implicit one has no component.
		Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activity, intent).setup().get();
	}
}
