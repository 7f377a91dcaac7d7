/*
 * Keeps a font level from 1 to 3. Each font() call steps it by one, turns direction at either end,
 * saves the new level and reports it to the listener, so the listener must be set before the first
 * font() call.
 */
package net.dravator.sxj.help;

import android.content.Context;

import net.dravator.sxj.file.SharedPreferencesDao;

/**
 * 详情字号: 每点一次在1-3级间来回调一级, 级别保存在配置里
 */
public class NewsDetailFontUtil {

	private Context context;
	private IFontSizeListener fontSizeListener;
	/** 当前级别 */
	private int level;
	/** 下一次是否放大 */
	private boolean add;

	public interface IFontSizeListener {
		/** 级别1/2/3 */
		void setFontSize(int level);

		/** 下一次是放大(true)还是缩小 */
		void fontChange(boolean add);
	}

	public NewsDetailFontUtil(Context context) {
		this.context = context;
		// 未保存过时为0, 按最小一级算
		level = Math.max(1, SharedPreferencesDao.getFontSize(context));
		// A stored level of 3 starts by shrinking; levels 1 and 2 start by growing.
		add = level < 3;
	}

	public void setFontSizeListener(IFontSizeListener fontSizeListener) {
		this.fontSizeListener = fontSizeListener;
		// The listener learns the direction at once, so it can show grow or shrink before the
		// first tap.
		fontSizeListener.fontChange(add);
	}

	public void font() {
		// e.g. level 2 while growing becomes 3 and add turns false; the next calls give 2, then 1,
		// and add turns true again.
		level += add ? 1 : -1;
		if (level >= 3) {
			add = false;
		} else if (level <= 1) {
			add = true;
		}
		SharedPreferencesDao.saveFontSize(context, level);
		fontSizeListener.setFontSize(level);
		fontSizeListener.fontChange(add);
	}
}
