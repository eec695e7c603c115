/*
 * Drives MainActivity under Robolectric by calling JniProxy as the native game would, then checks
 * the results in logcat: messages under tag "game" are what the game was told, and those under
 * "zeus" are what the platform, pay and ad classes were asked. Each test starts a fresh activity,
 * whose onCreate points JniProxy at a new Ladder. ZeusPay, ZeusPlatform, ZeusCdkey and
 * ZeusRewardVideoAd are static singletons, so their state carries from test to test unless it is
 * reset. Requests that open a dialog are answered through confirm, which types into the prompt and
 * clicks OK.
 */
package com.welsatec.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.EditText;

import com.welsatec.util.JniProxy;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.cdkey.api.ZeusCdkey;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LadderTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Clears only the paid flag, the pending orders and the pay_estimate switch. The paid amount,
	 * the order numbering, added exchange codes and other switches persist, so tests read such
	 * values relatively rather than as fixed numbers.
	 */
	@After
	public void resetStandIns() {
		ZeusPay.getInstance().setPaid(false);
		ZeusPay.getInstance().getOrders().clear();
		ZeusPlatform.getInstance().setSwitchState("pay_estimate", false);
	}

	private static List<String> logs(String tag) {
		// Messages logged under the tag, oldest first.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	/**
	 * The newest message the game got; throws IndexOutOfBoundsException when none was logged.
	 */
	private static String lastTold() {
		List<String> told = logs("game");
		return told.get(told.size() - 1);
	}

	/**
	 * The newest AlertDialog gets the text and its positive click, and idling the main looper runs
	 * whatever the click posted before assertions read the logs. If the request opens no dialog,
	 * the text goes into whichever dialog opened last, which exchangeRewardsKnownCodeOnce relies
	 * on.
	 */
	private AlertDialog confirm(int request, String text) {
		JniProxy.OnGameRequest(request);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText_prompt)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void startHandsEveryLifecycleCallToPlatform() {
		// Callbacks the controller cannot drive are called directly. The controller then runs
		// pause, stop, restart and destroy, while onStart and onResume already ran in setup.
		activity.onNewIntent(new Intent());
		activity.onActivityResult(1, 0, null);
		activity.onConfigurationChanged(new Configuration());
		activity.onRequestPermissionsResult(1, new String[0], new int[0]);
		controller.pause().stop().restart().destroy();

		List<String> zeus = logs("zeus");
		for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
				"onNewIntent", "onActivityResult", "onConfigurationChanged", "onRequestPermissionsResult"}) {
			assertTrue(call, zeus.contains("Lifecycle." + call));
		}
		// The platform must be initialised before any other call logged under zeus.
		assertEquals("init", zeus.get(0));
		List<String> all = ShadowLog.getLogs().stream().map(item -> item.msg).toList();
		// indexOf gives -1 when a message is missing, so told >= 0 is checked on its own; the
		// game's onResume message must come before the platform's.
		int told = all.indexOf("OnConsole onResume=");
		assertTrue("game told onResume before the platform", told >= 0 && told < all.indexOf("Lifecycle.onResume"));
		// Request code 99, which no other test sends, is expected to return true even after
		// destroy, because JniProxy still holds the Ladder.
		assertTrue(JniProxy.OnGameRequest(99));
	}

	@Test
	public void gameStartTellsOrdersSwitchesAndDay() throws InterruptedException {
		ZeusPlatform.getInstance().setSwitchState("pay_estimate", true);
		PayParams params = new PayParams();
		params.setProductId("9");
		ZeusPay.getInstance().getOrders().add(new PayOrderInfo("unreported", params));
		// Logs are cleared after setup so the list below holds only the answer to request 10.
		ShadowLog.clear();

		JniProxy.OnGameRequest(10);
		// Polls up to 50 × 100 ms (5 s) for the 14 expected messages; if fewer arrive, the
		// equality below fails and shows the partial list.
		for (int wait = 0; wait < 50 && logs("game").size() < 14; wait++) {
			Thread.sleep(100);
		}
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Each message loses its "OnConsole " prefix first. CheckPayOK names the product of the
		// pending order, GameIAP alone is expected on with only pay_estimate switched on above,
		// and keys are compared exactly, including the space in "IfRemovead ".
		assertEquals(Arrays.asList("CheckPayOK=9", "GameTest=off", "Frame=off", "GameCheat=off", "GameIAP=on",
				"LittleGame=off", "IfShowMarket=off", "IfShare=off", "IfRemovead =off", "IfIncentive_ad=off",
				"IfMoreGame=off", "Publish_channel=stand-in", "VersionCode=stand-in", "GetDay=" + day),
				logs("game").stream().map(m -> m.substring("OnConsole ".length())).toList());
	}

	@Test
	public void purchaseAnswersGameByPayResult() {
		// While unpaid, ZeusPay fails the payment and the game is expected to get code 8 for type
		// 1; the logged params show the price, name and description set for type 1.
		JniProxy.OnStartIap(1);
		assertEquals("f 1 8", lastTold());
		assertTrue(logs("zeus").contains("pay productId=1 price=6 RMB_YUAN name=小型尺子礼包 desc=获得30个尺子"));

		// Once paid, the game expects code 7, and the order must go to gameReceivePaySuccess and
		// then to reportOrderComplete with false. The order text is read back rather than built,
		// since order numbers keep counting across tests.
		ZeusPay.getInstance().setPaid(true);
		JniProxy.OnStartIap(2);
		assertEquals("f 2 7", lastTold());
		List<String> zeus = logs("zeus");
		String order = zeus.get(zeus.size() - 2).substring("gameReceivePaySuccess ".length());
		assertTrue(order, order.contains("productId=2 price=18"));
		assertEquals("reportOrderComplete " + order + " false", zeus.get(zeus.size() - 1));
		// reportOrderComplete removes the order from ZeusPay, so none are left pending.
		assertTrue(ZeusPay.getInstance().getOrders().isEmpty());

		JniProxy.OnStartIap(7);
		// Type 7 is expected at price 1 with no name or description.
		assertTrue(logs("zeus").contains("pay productId=7 price=1 RMB_YUAN name=null desc=null"));
	}

	@Test
	public void costsGrowByWhatWasPaid() {
		JniProxy.OnGameRequest(28);
		// Both costs are read before paying, because the paid amount from earlier tests is never
		// reset; type 3 adds 30 to each, so a start of 19 must read 49.
		int noAd = Integer.parseInt(lastTold().substring("OnConsole DISABLE_AD_COST=".length()));
		JniProxy.OnGameRequest(29);
		int total = Integer.parseInt(lastTold().substring("OnConsole COST_TOTAL=".length()));

		ZeusPay.getInstance().setPaid(true);
		JniProxy.OnStartIap(3);
		JniProxy.OnGameRequest(28);
		assertEquals("OnConsole DISABLE_AD_COST=" + (noAd + 30), lastTold());
		JniProxy.OnGameRequest(29);
		assertEquals("OnConsole COST_TOTAL=" + (total + 30), lastTold());
	}

	@Test
	public void exchangeRewardsKnownCodeOnce() {
		ZeusCdkey.getInstance().addCdKey("GIFT", "100");
		AlertDialog dialog = confirm(3, "GIFT");
		assertEquals("兑换", shadowOf(dialog).getTitle().toString());
		assertEquals("OnConsole ExchangeOK=100", lastTold());

		// The failure text shows the surrounding spaces were trimmed. GIFT fails this time because
		// ZeusCdkey removes a code once it is used, and the message reaches both a toast and the
		// game.
		confirm(3, " GIFT ");
		assertEquals("兑换失败：unknown code GIFT", ShadowToast.getTextOfLatestToast());
		assertEquals("OnConsole ExchangeFailed=unknown code GIFT", lastTold());

		ZeusCdkey.getInstance().addCdKey("LATE", "50");
		// Request 28 opens no dialog, so confirm types LATE into the exchange dialog opened here,
		// showing that dialog still works after another request.
		JniProxy.OnGameRequest(3);
		confirm(28, "LATE");
		assertEquals("OnConsole ExchangeOK=50", lastTold());

		// A blank code and a cancelled dialog must both leave the game untold.
		int told = logs("game").size();
		confirm(3, "  ");
		JniProxy.OnGameRequest(3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(told, logs("game").size());
	}

	@Test
	public void renameHandsTrimmedName() {
		// Expects the trimmed name and its length: "  Tom " gives "Tom" and 3.
		AlertDialog dialog = confirm(4, "  Tom ");
		assertEquals("改名", shadowOf(dialog).getTitle().toString());
		assertEquals("OnInputText Tom 3", lastTold());
	}

	@Test
	public void shareChoosesSavedImageOnly() throws Exception {
		// With no share.jpg in the storage folder, nothing is started.
		JniProxy.OnGameRequest(6);
		assertNull(shadowOf(activity).getNextStartedActivity());

		File image = new File(JniProxy.GetStoragePath() + "share.jpg");
		assertTrue(image.createNewFile());
		JniProxy.OnGameRequest(6);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享到：", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The image is sent as a file Uri built from its path in the storage folder.
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void rateOpensMarketPage() {
		JniProxy.OnGameRequest(1);
		// The market Uri carries the application's package name.
		assertEquals(Uri.parse("market://details?id=com.welsatec.game"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void moreGamesReachesPlatform() {
		JniProxy.OnGameRequest(2);
		assertTrue(logs("zeus").contains("leisureGameSubject"));
	}

	@Test
	public void marketOpensPageThenTellsGame() {
		JniProxy.OnGameRequest(5);
		assertEquals(Uri.parse("market://details?id=com.welsatec.game"),
				shadowOf(activity).getNextStartedActivity().getData());
		// gotoMarket opens the page and then calls the reward callback at once, after which the
		// game is told Market with an empty value.
		assertEquals("OnConsole Market=", lastTold());
	}

	@Test
	public void videoRewardAloneTellsGame() {
		JniProxy.OnGameRequest(24);
		assertEquals("OnConsole Video=", lastTold());

		int told = logs("game").size();
		// The listener Ladder registered with ZeusRewardVideoAd is called directly; an error, a
		// close and a failed reward must each leave the game untold.
		IRewardVideoAdListener listener = ZeusRewardVideoAd.getInstance().getAdListener();
		listener.onAdError(1, "error");
		listener.onAdClose(null, "reward");
		listener.onAdRewardFailed();
		assertEquals(told, logs("game").size());
	}

	@Test
	public void exitFinishesActivity() {
		JniProxy.OnGameRequest(0);
		// Request 0 is expected to leave the activity finishing.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void disableAdReadsSwitch() {
		// The removead switch must not be read during setup, only once request 25 arrives.
		assertFalse(logs("zeus").contains("getSwitchState removead"));
		JniProxy.OnGameRequest(25);
		assertTrue(logs("zeus").contains("getSwitchState removead"));
	}
}
