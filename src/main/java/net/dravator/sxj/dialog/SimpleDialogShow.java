/*
 * Shows a single non-cancelable SimpleDialog per instance, built on first use from the given view.
 * Later calls to showDialog reuse that dialog and ignore any new view passed in. dimissDialog
 * hides it only while it is showing.
 */
package net.dravator.sxj.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import net.dravator.sxj.activity.R;

public class SimpleDialogShow
{
    private SimpleDialog decideDialog;

    public void showDialog(Context context, View dialogView)
    {
        // The cast requires an Activity context. A finishing Activity gets no dialog at all.
        if (!((Activity)context).isFinishing())
        {

            if (decideDialog == null)
            {
                decideDialog = new SimpleDialog(context, R.style.push_dialog);
                decideDialog.setCancelable(false);
                if (dialogView != null)
                {
                    decideDialog.setContentView(dialogView);
                }
                // The width is set once, when the dialog is created. For example, on a screen 1080
                // pixels wide the dialog is 980 pixels wide.
                WindowManager m = ((Activity)context).getWindowManager();
                Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = decideDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                p.width = d.getWidth() - 50 * 2; // 宽度为屏幕宽度减去100
                decideDialog.getWindow().setAttributes(p); // 设置生效
            }

            // Any exception from show is swallowed, so a failed show is silent.
            try
            {
                decideDialog.show();
            }
            catch (Exception e)
            {
            }
        }
    }

    public void dimissDialog()
    {
        if (decideDialog != null && decideDialog.isShowing())
            decideDialog.dismiss();
    }
}
