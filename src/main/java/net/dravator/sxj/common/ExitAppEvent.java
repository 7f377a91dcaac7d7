/*
 * Implements press-twice-to-exit. The first call shows a toast, sets the flag and returns false; a
 * second call within 2000 ms returns true.
 */
package net.dravator.sxj.common;

import java.util.Timer;
import java.util.TimerTask;

import net.dravator.sxj.dialog.ToastView;

/**
 * 按两次退出程序事件
 */
public class ExitAppEvent {
	static boolean isExit = false;
	
	public static boolean exit(){
		if (!isExit){
            isExit = true;
            ToastView.showToast("再按一次退出");
            TimerTask task = new TimerTask(){
                @Override
                public void run(){
                	isExit = false;   
                }
            };
            // The timer clears the flag after 2000 ms, which ends the window for a confirming
            // second call.
            new Timer().schedule(task, 2000);
        	return false;
        }
		else {
			isExit = true;
			return true;
		}
	}
}
