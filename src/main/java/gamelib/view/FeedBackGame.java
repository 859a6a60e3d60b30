/*
 * Keeps a single static feedback icon that opens a message dialog when tapped. The icon is built
 * on the first call to either show method. It is shown after a delay, and later calls reuse it
 * unchanged. The four-argument form only picks the position and message source for that first
 * build, then calls the two-argument form to schedule the show.
 */
package gamelib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.google.rope.LayoutUtil;

/** 反馈机制-游戏 */
public class FeedBackGame {

	/**
	 * Shared by all callers; once set, later activity, position and message arguments are ignored.
	 */
	static DrawableViewHolder dvh;

	public static void postShowFeedBackIcon(final Activity activity,long delaymillis) {
		if (dvh == null) {// 反馈按钮
			int iconY = LayoutUtil.dip2px(activity, 100);
			int iconX = LayoutUtil.dip2px(activity, 100);

			dvh = new DrawableViewHolder(activity, new Point(iconX, iconY));
			dvh.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activity,
							AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
							.setMessage("客服QQ: 123456789")
							.setPositiveButton("确定", null).show();
				}
			});
		}

		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dvh.postShowView();
			}
		}, delaymillis);
	}
	/**
	 * Read when the dialog opens, not when the icon is built, so later changes show up on the next
	 * tap.
	 */
	public static String feed_back_msg;

	/** Builds the icon at the given dp offsets with feed_back_msg, then shows it like the two-argument form. */
	public static void postShowFeedBackIcon(final Activity activity, long delaymillis, int xDp, int yDp) {
		if (dvh == null) {
			dvh = new DrawableViewHolder(activity, new Point(LayoutUtil.dip2px(activity, xDp), LayoutUtil.dip2px(activity, yDp)));
			dvh.setOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activity,
							AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
							.setMessage(feed_back_msg)
							.setPositiveButton("确定", null).show();
				}
			});
		}
		// dvh is already set here, so the two-argument form skips creation and only schedules the
		// show.
		postShowFeedBackIcon(activity, delaymillis);
	}

	/**
	 * Requires an earlier show call, since dvh is null until then.
	 */
	public static void postHideFeedBackIcon() {
		dvh.postHideView();
	}
}
