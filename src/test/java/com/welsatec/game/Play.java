package com.welsatec.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.welsatec.util.JniProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Starts MainActivity and plays the native game's part: -Dplay lists request codes, "iapN" for a
 * purchase of type N, and "N=text" to type text into the dialog that N opens and confirm it.
 * Prints what the game and the platform were told, each activity started and each toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * This counts the log lines already printed, and print shows only those after it.
	 */
	private int mSeen = 0;

	@Test
	public void play() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (String step : System.getProperty("play", "10").split(",")) {
			// Limit 2 keeps any '=' after the first inside the typed text.
			String[] request = step.trim().split("=", 2);
			System.out.println("> " + step.trim());
			if (request[0].startsWith("iap")) {
				JniProxy.OnStartIap(Integer.parseInt(request[0].substring(3)));
			} else {
				if (request[0].equals("6")) {
					// the game saves its screenshot before it asks to share it
					new File(JniProxy.GetStoragePath() + "share.jpg").createNewFile();
				}
				JniProxy.OnGameRequest(Integer.parseInt(request[0]));
			}
			// This uses the newest dialog, so the step must open one or an earlier dialog gets the
			// text.
			if (request.length > 1) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog " + shadowOf(dialog).getTitle() + ": " + request[1]);
				((EditText) dialog.findViewById(R.id.editText_prompt)).setText(request[1]);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			shadowOf(getMainLooper()).idle();
			// The pause gives messages sent after the request returns time to show in this step's
			// output.
			Thread.sleep(200);
			print(activity);
		}
	}

	private void print(MainActivity activity) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (ShadowLog.LogItem item : logs.subList(mSeen, logs.size())) {
			if (item.tag.equals("game") || item.tag.equals("zeus")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		mSeen = logs.size();
		// getNextStartedActivity removes each intent it returns, so each start is printed once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("started: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getExtras()
					+ (shared == null ? "" : " " + shared.getExtras()));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Reset so that the next step does not print the same toast again.
			ShadowToast.reset();
		}
		if (activity.isFinishing()) {
			System.out.println("activity finishing");
		}
	}
}
