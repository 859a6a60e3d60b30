package gamelib.activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.rope.LayoutUtil;
import com.google.rope.OtherADS;
import com.google.rope.RopeConfig;
import com.google.rope.RopeUtil;
import com.zalvivik.renyong.protocal.ProtoclApi;
import com.zalvivik.renyong.util.AgeHint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HealthGameAnnouncementActivity extends Activity {
	
	/**
	 * Read only when the jump is due; if true, a blocking dialog whose button ends the process
	 * appears in place of the main activity.
	 */
	public static boolean appInitFailed;

	// code for send message
	private static final int code_next_activity = 0x6e;
	/**
	 * Created on the thread that builds the activity, so messages run there; each
	 * code_next_activity message marks the wait as over and tries to jump.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == code_next_activity) {
				lastOk = true;
				next();
			}

		}
	};
	// 应用主界面是否被加载过; 在多次启动时可以避免重复初始化
		private static boolean need_init = true;
		private int permissionReqCount = 0;
		/**
		 * Set true when the protocol was already agreed, when every permission is already held, or
		 * after any permission result; both jump branches require it.
		 */
		private boolean permissionOk = false;
		/**
		 * Becomes true only when a delayed message arrives, so the jump cannot happen before at
		 * least one 2000 ms wait.
		 */
		private boolean lastOk = false;
	/** 是否可以跳转Main */
	private boolean mCanJump = false;

	// 开始主界面
	private void next() {
		// While paused, mCanJump is false, so a message that arrives then only sets it true; the
		// next onResume sees true and calls next() again, which makes the deferred jump.
		if (mCanJump) {
			toNextActivity();
		} else {
			mCanJump = true;
		}
	}

	public void toNextActivity() {
		// On the first pass in a process the wait is doubled: with the protocol agreed, the
		// message at 2 s clears need_init and posts another, and the one at 4 s starts the main
		// activity; later launches jump after 2 s.
		if (permissionOk && need_init) {
			need_init = false;
			mHandler.removeMessages(code_next_activity);
			mHandler.sendEmptyMessageDelayed(code_next_activity, 2000);
		} else if (permissionOk && lastOk) {
			if (appInitFailed) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this)
						.setMessage("渠道SDK初始化失败，请重新启动游戏！")
						.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// exit(0) ends the whole process after finishing, so the user must
								// start the game again.
								finish();
								System.exit(0);
							}
						});
				dialog.show();
				return;
			}
			RopeUtil.startMainActivity(this);
			finish();
		}
	}
	
	
	
	boolean toSoon(){
		// last_paused is static and starts at 0, so the first onCreate in a process never counts
		// as too soon.
		long time = System.currentTimeMillis();
		return time-last_paused <500;// 近500ms则返回
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// A new instance created within 500 ms of any instance's onPause closes at once without
		// showing anything.
		if(toSoon()){
			finish();
			return;
		}
		
		// hide title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// hide status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The image is built before the protocol dialog so the dialog appears over it.
		initView();
		
		// 显示协议
		if (ProtoclApi.getIsAgreeProtocol(this)) {
			// Setting this before enterGame makes isGrantExternalRW skip its permission check and
			// return true at once.
			permissionOk = true;
			enterGame();
		} else {
			ProtoclApi.showProtoclDialog2(this,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ProtoclApi.setAgreed(HealthGameAnnouncementActivity.this);
					enterGame();
				}
			});
		}
	}

	private void enterGame() {
		// enterGame can run a second time from onRequestPermissionsResult, which repeats this
		// init, the ads init and the delayed post.
		RopeUtil.real_init_app();
		// 显示欢迎页面 一般2-3s
		if (isGrantExternalRW(this)) {
			Log.e("unity", "permissiong Ok");
			permissionOk = true;
		}
		OtherADS.initCcavjmdiejrsa(this);
		// Removing pending messages first keeps at most one jump message queued.
		mHandler.removeMessages(code_next_activity);
		mHandler.sendEmptyMessageDelayed(code_next_activity, 2000);
	}
	
	/**
	 * Create a disclaimer window
	 */
	private void initView() {
		
		Bitmap bm = null;
		try {
			// If the asset is missing, the IOException is caught and the ImageView stays empty.
			InputStream is = getAssets().open("health_game_announcement.png");
			if(is!=null) {
				bm = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		FrameLayout fl = new FrameLayout(this);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		ImageView iv = new ImageView(this);
		if(bm!=null) {
			iv.setImageBitmap(bm);
		}
		iv.setLayoutParams(flp);
		fl.addView(iv);
		
		setContentView(fl);

		// 版权信息
		TextView copyright_view = new TextView(this);
		copyright_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		copyright_view.setBackgroundColor(Color.TRANSPARENT);
		copyright_view.setTextColor(Color.BLACK);
		copyright_view.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		copyright_view.setText(RopeConfig.copyRight);
		int padding_size = LayoutUtil.dip2px(this, 18);
		copyright_view.setPadding(padding_size, padding_size, padding_size,
				padding_size);
		// 添加到布局
		fl.addView(copyright_view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Sets the static AgeHint fields to the age16 variant before drawing the hint onto the
		// same frame.
		AgeHint.nianling = AgeHint.type.age16;
		AgeHint.ageHintContent = AgeHint.hints.age16Hcr;
		AgeHint.addAgeHint2FrameLayout(this, fl);
	}
	/**
	 * Static so that toSoon can compare against a pause made by an earlier instance.
	 */
	static long last_paused;
	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume after onCreate finds mCanJump false and only enables it; later
		// resumes retry a jump that was deferred while paused.
		if (mCanJump) {
			next();
		}
		mCanJump = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Prevents a jump while the activity is not in the foreground.
		mCanJump = false;
		last_paused = System.currentTimeMillis();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 1 matches the requestPermissions call in isGrantExternalRW.
		if (requestCode == 1) {
			List<String> notGranted = new ArrayList<String>();
			for (int permid = 0; permid < permissions.length; permid++) {
				String per = permissions[permid];
				Log.e("unity", per + " -  " + 2);

				boolean per_grant = grantResults[permid] == PERMISSION_GRANTED;
				if (!per_grant) {
					notGranted.add(per);

				}
			}
			// Set true whatever the grant results, so a refusal still leads into the game.
			permissionOk = true;

			enterGame();
		}
	}

	public String[] myPermissions() {
		return RopeConfig.permissions;
	}

	// 申请权限
	public boolean isGrantExternalRW(Activity activity) {
		// Checks only on API 23 and up, and only while permissionOk is still false; otherwise it
		// falls through to true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionOk == false) {
			String[] permissions = myPermissions();
			if (permissions.length == 0) {
				return true;
			}
			List<String> notGranted = new ArrayList<String>();
			for (String per : permissions) {
				boolean per_grant = activity
						.checkSelfPermission(per) == PERMISSION_GRANTED;
				if (!per_grant) {
					notGranted.add(per);
				}
			}
			// On API 23 to 25, missing permissions are not requested and the method still returns
			// true.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// 点击的速度,多点了几次会导致错误,请求权限只允许弹出一次
				if (notGranted.size() > 0) {
					String per[] = new String[notGranted.size()];
					notGranted.toArray(per);
					// request_once is static, so the system dialog is requested at most once per
					// process even if enterGame repeats.
					if (request_once == false) {
						activity.requestPermissions(per, 1);
						request_once = true;
					}
					// Returning false leaves permissionOk false, so the delayed message cannot
					// jump until the permission result arrives.
					return false;
				}
			}
		}

		return true;
	}
	static boolean request_once; 
	
}
