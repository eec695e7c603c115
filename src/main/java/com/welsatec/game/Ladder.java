/*
 * Connects the game side to an Android activity and the Zeus SDK. The game sends integer request
 * codes through onGameRequest and purchase types through onStartIap. Results go back as strings
 * through g.OnConsole, g.f and g.OnInputText. The hosting activity must forward its lifecycle
 * calls here, and onCreate runs initSDK, which creates the pay and reward-video listeners that
 * later calls rely on. mRequest and mIapName hold the last request code and purchase type, so the
 * dialog click and pay callbacks, which fire later, know what they are answering.
 */
package com.welsatec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.cdkey.api.ZeusCdkey;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DialogInterface.OnClickListener so the input dialogs built in ShowInputDialog can use
 * this instance as the handler for both buttons.
 */
public class Ladder implements OnJniListener, DialogInterface.OnClickListener {
	static final boolean debug_mode = false;

	private static String TAG = "Ladder";

	/**
	 * Request codes that onGameRequest switches on; a code with no matching case does nothing and
	 * still gets true back.
	 */
	private static final int SE_INIT                = -1;

	private static final int SE_EXIT                = 0;
	private static final int SE_RATE                = 1;
	private static final int SE_MOREGAME            = 2;
	private static final int SE_EXCHANGE            = 3;
	private static final int SE_UPDATE_USERNAME     = 4;
	private static final int SE_MARKET              = 5;
	private static final int SE_SHARE               = 6;

	private static final int SE_SHOW_INTER          = 20;
	private static final int SE_SHOW_BANNER         = 21;
	private static final int SE_HIDE_BANNER         = 22;

	private static final int SE_VIDEO_AVAILABLE     = 23;
	private static final int SE_VIDEO               = 24;
	private static final int SE_DISABLE_AD          = 25;
	private static final int SE_SHOW_NATIVE         = 26;
	private static final int SE_HIDE_NATIVE         = 27;
	private static final int SE_DISABLE_AD_COST     = 28;
	private static final int SE_COST_TOTAL          = 29;

	private static final int SE_GOOGLEPLUS          = 30;
	private static final int SE_GOOGLEPLUS_AVAILABLE= 31;

	private static final int SE_FACEBOOK            = 32;
	private static final int SE_FACEBOOK_LOGIN      = 33;
	private static final int SE_FACEBOOK_LOGOUT     = 34;
	private static final int SE_FACEBOOK_INVITE     = 35;
	private static final int SE_FACEBOOK_AVAILABLE  = 36;

	private static final int SE_TWITTER             = 45;

	private static final int SE_GAME_START          = 10;
	private static final int SE_GAME_PAUSE          = 11;
	private static final int SE_GAME_RESUME         = 12;
	private static final int SE_GAME_WIN            = 13;
	private static final int SE_GAME_LOSE           = 14;

	private static final int SE_VIDEO_TYPE_FREE     = 101;
	private static final int SE_VIDEO_TYPE_GIFT     = 102;
	private static final int SE_VIDEO_TYPE_RELIVE   = 103;
	private static final int SE_VIDEO_TYPE_DOUBLE   = 104;

	private static final int SE_INPUT_PHONE         = 60;
	private static final int SE_INPUT_QQ            = 61;
	private static final int SE_INPUT_ADDRESS       = 62;

	private static final int SE_AD_EVENT_ID_MAP_1   = 1001;
	private static final int SE_AD_EVENT_ID_MAP_2   = 1002;
	private static final int SE_AD_EVENT_ID_MAP_3   = 1003;
	private static final int SE_AD_EVENT_ID_MAP_4   = 1004;
	private static final int SE_AD_EVENT_ID_MAP_5   = 1005;
	
	/**
	 * Request code that opened the current input dialog, set just before ShowInputDialog. onClick
	 * redeems a cdkey only when it equals SE_EXCHANGE; any other value, including the initial 0,
	 * sends the text to g.OnInputText.
	 */
	private int mRequest                            = 0;
	/**
	 * Purchase type from the most recent onStartIap call; the pay listener reads it when a result
	 * arrives, so results are reported under whichever type was stored last.
	 */
	private int mIapName;
	private int mGraphic                            = 0;

	private String m_AdType                         = "";

	private Activity mActivity = null;

	public Ladder(Activity activity)
	{
		// Every dialog, toast, intent and SDK call in this class goes through this activity.
		mActivity = activity;

		// zeus ad ids
		List<String> ids = new ArrayList<String>();
		ids.add("REWARD-XXXXXXX"); //reward
		ids.add("DEFAULT-XXXXXXX"); //banner

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		}
	}

	/**
	 * 退出游戏
	 */
	private void ExitGame() {
		// Exceptions from exitGame are caught and only printed; onGameRequest posts this call to
		// the UI thread.
		try {
			ZeusPlatform.getInstance().exitGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on SE_GAME_START. It first queries past orders through checkPay, then sends a fixed set
	 * of flags to g.OnConsole, each as "on" or "off" from a platform switch, an ads check or a
	 * remote config boolean, followed by the channel name and SDK version strings.
	 */
	private void GameStart() {
		//游戏开始
		checkPay();
		
		// These three flags are sent as "off" regardless of any switch.
		g.OnConsole("GameTest", "off");
		g.OnConsole("Frame", "off");
		g.OnConsole("GameCheat", "off");
		
		//内购开关
		g.OnConsole("GameIAP",ZeusPlatform.getInstance().getSwitchState("pay_estimate")?"on":"off");
		//是否开启游戏更多游戏, true：开启更多游戏, false：关闭更多游戏；
		g.OnConsole("LittleGame",ZeusPlatform.getInstance().getSwitchState("littlegame")?"on":"off");
		g.OnConsole("IfShowMarket",ZeusPlatform.getInstance().getSwitchState("showMarket")?"on":"off");

		g.OnConsole("IfShare","off");
		// 是否有广告
		g.OnConsole("IfRemovead ",ZeusAds.getInstance().showAdTip()?"on":"off");
		// 激励视频广告
		g.OnConsole("IfIncentive_ad",ZeusPlatform.getInstance().getSwitchState("incentive_ad_2")?"on":"off");

		//交叉推广开关
		g.OnConsole("IfMoreGame",ZeusConfig.getInstance().getBoolean("mutualpush")?"on":"off");

		//渠道
		g.OnConsole("Publish_channel", ZeusPlatform.getInstance().getChannelName());
		//SDK版本
		g.OnConsole("VersionCode", ZeusPlatform.getInstance().getZeusSdkVersionName());


		// Fetches the platform's standard time on its own thread so the caller does not wait on
		// it. The long is used as epoch milliseconds and formatted as yyyy-MM-dd in the device's
		// default time zone, with zero-padded month and day.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					long time = ZeusPlatform.getInstance().getStandardTime();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					g.OnConsole("GetDay", sdf.format(new Date(time)));
				} catch (Exception e) {
					// If the time call throws, GetDay is never sent for this start.
					e.printStackTrace();
				}
			}
		}).start();

		Log.d(TAG,"========GameStart====================4");
	}

	/**
	 * Stores the type in mGraphic; the comparison skips the write when the value is unchanged.
	 */
	private void SetGraphic(int type) {
		if (mGraphic != type)
		{
			mGraphic = type;
		}
	}

	/**
	 * Decodes a bitmap from the APK assets. Returns null when the asset cannot be opened
	 * (IOException) or when BitmapFactory cannot decode the stream.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
		Bitmap image = null;
		AssetManager am = mActivity.getResources().getAssets();
		try
		{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * The platform is initialised before pay and ads. mOnPayListener is created only here, so
	 * onStartIap can pay only after onCreate has run this method.
	 */
	private void initSDK()
	{
		// zeus platform init
		ZeusPlatform.getInstance().init(mActivity);

		// zeus pay
		mOnPayListener = new OnPayListener() {
			@Override
			public void onPaySuccess(PayOrderInfo payOrderInfo) {
				// Success first goes to g.f with the stored purchase type, then the platform is
				// told that the order was received and completed.
				Log.d(TAG, "onPaySuccess: " + payOrderInfo);
				g.f(mIapName, g.i(7));
				//调用游戏内部接口：留存数据
				ZeusPlatform.getInstance().gameReceivePaySuccess(payOrderInfo);
				//上报延时订单
				ZeusPlatform.getInstance().reportOrderComplete(payOrderInfo,false);
			}

			@Override
			public void onPayFailed(int code, String msg) {
				Log.e(TAG, "onPayFailed: code=" + code + ",msg=" + msg);
				// Failure and cancel both pass the same g.i(8) value, so g.f receives them
				// identically.
				g.f(mIapName, g.i(8));
			}

			@Override
			public void onPayCancel() {
				Log.d(TAG, "onPayCancel: ");
				g.f(mIapName, g.i(8));
			}
		};

		// zeus ad
		ZeusAds.getInstance().init(mActivity);

		// Only onAdReward acts. It sends an empty "Video" message, so the game hears about the
		// video only when the reward is earned, not on show, close or error.
		ZeusRewardVideoAd.getInstance().setAdListener(new IRewardVideoAdListener() {

			public void onAdError(int errorCode, String errorMsg) {

			}

			public void onAdClose(AdPlatform adPlatform, String adUnitId) {

			}

			@Override
			public void onAdShow(AdPlatform adPlatform, String adUnitId) {

			}

			@Override
			public void onVideoPlayStart() {

			}

			@Override
			public void onVideoPlayFinish() {

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClick(AdPlatform adPlatform, String adUnitId) {

			}

			@Override
			public void onAdReward() {
				Log.d(TAG, " IRewardVideoAdListener: onAdReward ");

				g.OnConsole("Video", "");
			}

			@Override
			public void onAdRewardFailed() {

			}

		});
	}

	private void share(String text) {
		try {
			Log.d(TAG,"=======SE_SHARE start===================="+JniProxy.GetStoragePath());

			// The storage path is joined directly to the file name, so it must already end with a
			// separator. Sharing starts only when share.jpg exists there; otherwise the method
			// just logs.
			String imagePath = JniProxy.GetStoragePath() + "share.jpg";
			File file = new File(imagePath);

			Intent shareIntent = new Intent();
			if (file.exists()) {
				Log.d(TAG,"=======SE_SHARE start 2===========");

				// A file Uri for the image is sent as EXTRA_STREAM with an image MIME type, and
				// the chooser lets the user pick the target app.
				Uri uri = Uri.fromFile(new File(JniProxy.GetStoragePath() + "share.jpg"));
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

				String shareTitle = "分享到：";
				Intent chooserIntent = Intent.createChooser(shareIntent, shareTitle);
				mActivity.startActivity(chooserIntent);
			}

			Log.d(TAG,"=======SE_SHARE end====================");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * title is a string resource id. The dialog is built on the UI thread so callers on other
	 * threads can use this. Both buttons go to onClick, which reads the text from editText_prompt
	 * in the inflated input_view.
	 */
	public void ShowInputDialog(final int title) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = LayoutInflater.from(mActivity).inflate(R.layout.input_view, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle(title);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setView(view);
				builder.setPositiveButton(R.string.confirm, Ladder.this);
				builder.setNegativeButton(R.string.cancel, Ladder.this);
				AlertDialog dialog =  builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Posts to the UI thread because a Toast must be shown from there.
	 */
	void ShowToastText(final String text)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Asks the platform for pay orders and sends each order's product id as CheckPayOK, one
	 * message per order. An empty list sends nothing, and a failed query is ignored.
	 */
	public void checkPay() {
		try {
			ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
				@Override
				public void onQueryFailed(int i, String s) {

				}

				@Override
				public void onQuerySuccess(List<PayOrderInfo> list) {
					for (PayOrderInfo info : list) {
						g.OnConsole("CheckPayOK", info.getProductId());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the store page through the platform; the callback sends an empty Market message when
	 * the platform grants the reward.
	 */
	public void gotoMarket() {
		try {

			ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
				@Override
				public void onReward(String reward) {
					Log.d(TAG, "goto market award.");
					g.OnConsole("Market", "");
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * This and the other lifecycle methods forward to ZeusPlatform.Lifecycle and only print
	 * exceptions, so an SDK failure never reaches the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the confirm button acts; cancel just lets the dialog close.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AlertDialog d = (AlertDialog) dialog;
			EditText editText = d.findViewById(R.id.editText_prompt);
			// The input is trimmed first, so "  AB12 " becomes "AB12" with len 4, and an all-space
			// entry gives len 0 and is dropped.
			String cdkey = editText.getText().toString().trim();
			int len = cdkey.length();
			if (len <= 0){
				return;
			}
			// Redeems the text as a cdkey. Success passes the reward string as ExchangeOK; failure
			// shows a toast and sends the message as ExchangeFailed.
			if (mRequest == SE_EXCHANGE) {
				ZeusCdkey.getInstance().useCdKey(cdkey, new OnUseCdKeyListener() {
					@Override
					public void onSuccess(String reward) {
						g.OnConsole("ExchangeOK", reward);
					}

					@Override
					public void onFailed(int code, String msg) {
						Log.e(TAG, "Failed,code:"+ code + " ,msg:" + msg);
						Toast.makeText(mActivity, "兑换失败：" + msg, Toast.LENGTH_SHORT).show();
						g.OnConsole("ExchangeFailed", msg);
					}
				});
			}else {
				// Any other request, such as a rename, hands the trimmed text and its length to
				// g.OnInputText.
				g.OnInputText(cdkey, len);
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		try {
			ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before onStartIap or SE_VIDEO are used, because initSDK sets up the pay and reward
	 * listeners.
	 */
	public void onCreate(Bundle savedInstanceState) {
		try {
			initSDK();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		try {
			ZeusPlatform.Lifecycle.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches one request code from the game. The method returns true for every code, and each
	 * handled case catches and prints its own exceptions.
	 */
	@Override
	public boolean onGameRequest(int request){
		switch (request) {
			case SE_INIT:       
				break;
			// ExitGame is posted to the UI thread rather than run on the calling thread.
			case SE_EXIT: 
				try {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ExitGame();
						}
					});
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			case SE_MOREGAME:
				try {
					ZeusPlatform.getInstance().leisureGameSubject();
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			case SE_RATE:
				try {
					JniProxy.RateGame();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SE_SHARE:{
				try {
					Log.d(TAG,"=======SE_SHARE====================");
						String shareUrl = "http://www.studio.example/games/download.html";
						share(shareUrl);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			}
			// mRequest is set before the dialog appears so onClick later knows to redeem a cdkey.
			// The rename case below sets it too and lands in onClick's text branch.
			case SE_EXCHANGE:
				try {
					mRequest = request;
					ShowInputDialog(R.string.exchange); //兑换
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			case SE_UPDATE_USERNAME:
				try {
					mRequest = request;
					ShowInputDialog(R.string.rename); //改名
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			// Sends the accumulated spend totals converted with String.valueOf.
			case SE_DISABLE_AD_COST:
				try {
					g.OnConsole("DISABLE_AD_COST", String.valueOf(ZeusAds.getInstance().getNoAdAmount())); //获取去广告累计花费金额
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SE_COST_TOTAL:
				try {
					g.OnConsole("COST_TOTAL", String.valueOf(ZeusAds.getInstance().getPayAmount())); //获取内购累计花费金额
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SE_MARKET:
				try {
					gotoMarket();
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			case SE_GAME_START:
				try {
					GameStart();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Shows the reward video; the reward arrives later as a Video message through the
			// listener set in initSDK.
			case SE_VIDEO:
				try {
					ZeusRewardVideoAd.getInstance().show(mActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SE_DISABLE_AD:
				try {
					ZeusPlatform.getInstance().getSwitchState("removead"); //去广告开关
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		return true;
	}

	public void onNewIntent(Intent intent) {
		try {
			ZeusPlatform.Lifecycle.onNewIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		try {
			ZeusPlatform.Lifecycle.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRestart() {
		try {
			ZeusPlatform.Lifecycle.onRestart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			// The game is sent onResume before the platform is told.
			g.OnConsole("onResume", "");
			ZeusPlatform.Lifecycle.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart() {
		try {
			ZeusPlatform.Lifecycle.onStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created in initSDK and passed to every pay call in onStartIap; it stays null until onCreate
	 * has run.
	 */
	private OnPayListener mOnPayListener;

	/**
	 * Starts a purchase for a numeric type, using the type as a decimal string for the product id.
	 * Types 1, 2 and 3 set prices of 6, 18 and 30 yuan with a name and description. Any other type
	 * keeps the default price of 1 with no name or description; for example, type 5 is sold as id
	 * "5" at 1 yuan.
	 */
	@Override
	public void onStartIap(int type) {
		try {
			// Stored before posting to the UI thread because both the runnable and the pay
			// listener read this field, not the argument.
			mIapName = type;
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 基础参数
					PayParams params = new PayParams();
					params.setPrice(1); //价格
					params.setUnit(PayParams.UNIT.RMB_YUAN); //单位

					params.setProductId( String.valueOf(mIapName)); // 内购ID
					switch (mIapName) {
						case 1:
							params.setPrice(6);
							params.setProductName("小型尺子礼包");
							params.setProductDesc("获得30个尺子");
							break;
						case 2:
							params.setPrice(18);
							params.setProductName("中型尺子礼包");
							params.setProductDesc("获得90个尺子");
							break;
						case 3:
							params.setPrice(30);
							params.setProductName("大型尺子礼包");
							params.setProductDesc("获得200个尺子");
							break;
					}

					ZeusPay.getInstance().pay(mActivity, params, mOnPayListener);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStop() {
		try {
			ZeusPlatform.Lifecycle.onStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
