/*
 * Shows a floating ImageView as a separate application window over an activity, loaded from an
 * asset and pulsing in alpha. Constructors resolve size, position and drag permission, and
 * buildIcon prepares the view and its window params. postShowView and postHideView add or remove
 * the window on the UI thread. onTouch turns a press without movement into a click, or drags the
 * window when canDraw allows.
 */
package gamelib.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.rope.LayoutUtil;

import gamelib.util.DevLog;

import java.io.IOException;
import java.io.InputStream;

public class DrawableViewHolder implements View.OnTouchListener {
	String icon_file_name = "feed_back.png";
	/**
	 * Sizes are in dp and converted to pixels with LayoutUtil.dip2px.
	 */
	int icon_width = 40, icon_height = 40;
	boolean canDraw = true;

	private int mLastX;
	private int mLastY;

	ImageView ivIcon;
	Activity mActivity;
	WindowManager wm;
	WindowManager.LayoutParams wmLp;

	/**
	 * -100 in either coordinate means use the default position for that axis.
	 */
	int default_x = -100;
	int default_y = -100;
	/**
	 * True from ACTION_DOWN until the first drag movement; ACTION_UP fires the click only while it
	 * is still true.
	 */
	boolean onclick = false;

	View.OnClickListener onClick;

	public void setOnClick(View.OnClickListener listener) {
		onClick = listener;
	}

	public DrawableViewHolder(Activity activity) {
		// Defaults are (-100, -100) for the top-right corner, feed_back.png, 40 dp square and
		// dragging on.
		this(activity, new Point(-100, -100));
	}

	public DrawableViewHolder(Activity activity, Point point) {
		this(activity, "feed_back.png", 40, point);
	}

	public DrawableViewHolder(Activity activity, String icon_file_name,
			int widthAndHeight, Point point) {
		this(activity, icon_file_name, widthAndHeight, widthAndHeight, point);
	}

	public DrawableViewHolder(Activity activity, String icon_file_name, int w,
			int h, Point point) {
		this(activity, icon_file_name, w, h, point, true);
	}

	public DrawableViewHolder(Activity activity, String icon_file_name, int w,
			int h, Point point, boolean canDraw) {

		this.canDraw = canDraw;
		this.icon_width = w;
		this.icon_height = h;

		this.icon_file_name = icon_file_name;

		this.default_x = point.x;
		this.default_y = point.y;
		mActivity = activity;

		// The window uses TYPE_APPLICATION with flags from LayoutUtil, so it belongs to this
		// activity's token rather than the system overlay layer.
		wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		wmLp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_APPLICATION,
				LayoutUtil.windowManagerFlags);

		// Example: a 40 dp icon at density 2 gives y = 80 px and x = screen width − 80 px, placing
		// it at the top-right, one icon height down.
		if (default_y == -100) {
			wmLp.y = LayoutUtil.dip2px(mActivity, icon_height);
		} else {
			wmLp.y = default_y;
		}
		if (default_x == -100) {
			wmLp.x = LayoutUtil.getScreenWidth(mActivity)
					- LayoutUtil.dip2px(mActivity, icon_width);
		} else {
			wmLp.x = default_x;
		}
		buildIcon();
	}

	private void buildIcon() {
		// 创建ImageView
		ivIcon = new ImageView(mActivity);
		// A missing or unreadable asset is caught and the icon has no image.
		try {
			InputStream is = mActivity.getAssets().open(icon_file_name);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			ivIcon.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// LEFT|TOP makes wmLp.x and wmLp.y pixel offsets from the top-left corner.
		wmLp.gravity = Gravity.LEFT | Gravity.TOP;
		wmLp.width = LayoutUtil.dip2px(mActivity, icon_width);
		wmLp.height = LayoutUtil.dip2px(mActivity, icon_height);
		wmLp.format = PixelFormat.TRANSLUCENT;

		ivIcon.setBackgroundColor(Color.TRANSPARENT);
		ivIcon.setLayoutParams(wmLp);
		ivIcon.setOnTouchListener(this);
		// The pulse starts when the view is built, before the window is shown.
		setAnimation(ivIcon);

	}

	private static void setAnimation(View view) {

		// Fades 0.3→1.0 in 1500 ms and reverses without end, so one full pulse takes 3 s.
		ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
		animation.setDuration(1500);
		animation.setRepeatCount(ObjectAnimator.INFINITE);
		animation.setRepeatMode(ObjectAnimator.REVERSE);
		animation.start();

	}

	/**
	 * show the icon
	 */
	public void postShowView() {
		// Posted to the UI thread so callers on any thread can show the icon.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				wm.addView(ivIcon, wmLp);
			}
		});
	}

	public void postHideView() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				wm.removeViewImmediate(ivIcon);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			DevLog.e("ACTION_DOWN");
			onclick = true;
			mLastX = (int) event.getRawX();
			mLastY = (int) event.getRawY();
			break;
		// Breaking here, unlike the other cases, lets a move event reach the drag code below.
		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			DevLog.e("ACTION_UP");
			// A release after any drag is still consumed but fires no click.
			if (onclick && onClick != null) {
				onClick.onClick(v);
				return true;
			}
			return true;
		default:
			return true;
		}

		// With dragging off, moves never clear onclick, so a press that slides still clicks on
		// release.
		if (!canDraw) {
			return true;
		}

		int dx = (int) event.getRawX() - mLastX;
		int dy = (int) event.getRawY() - mLastY;

		// Even a one-pixel movement cancels the click.
		if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
			DevLog.e("ACTION_MOVE " + dx + " " + dy);
			onclick = false;
			updateLayout(v, dx, dy);

			// 记录当前的位置
			mLastX = (int) event.getRawX();
			mLastY = (int) event.getRawY();
			v.postInvalidate();

			// The window moves by the finger's movement, so the icon keeps its place under the
			// finger.
			wmLp.x += dx;
			wmLp.y += dy;
			wm.updateViewLayout(ivIcon, wmLp);
		}

		return true;
	}

	private void updateLayout(View v, int dx, int dy) {
		// Shifts the view inside its window by half the delta, truncated toward zero: dx = 3 gives
		// 1 and dx = −3 gives −1.
		int left = v.getLeft() + dx / 2;
		int top = v.getTop() + dy / 2;
		int right = v.getRight() + dx / 2;
		int bottom = v.getBottom() + dy / 2;
		v.layout(left, top, right, bottom);
	}

}
