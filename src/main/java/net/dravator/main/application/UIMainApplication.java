package net.dravator.main.application;

/**
 * 主框架的应用级状态。
 */
public class UIMainApplication {

	/** 切换了应用时置true；主框架回到前台时据此重建首页 */
	public static boolean isChangeApp = false;
}
