/*
 * Shows a full-screen loading dialog with a transparent window background and lets callers change
 * its message text. show builds a new dialog on each call and keeps it in a static field, and
 * setMessage reads that field, so show must be called before setMessage.
 */
package com.bw30.advert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bw30.advert.R;

/**
 * 带文字的加载框
 */
public final class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;

    /**
     * 构造函数
     */
    private LoadingDialog(Context context, int style) {
        // The style argument is not used; the LoadingProgressDialog style is always passed to
        // Dialog.
        super(context, R.style.LoadingProgressDialog);
    }

    /**
     * 创建，设置内容
     */
    public static LoadingDialog show(Context context) {
        // Each call replaces the stored instance, so later setMessage calls reach only the newest
        // dialog.
        instance = new LoadingDialog(context, R.style.LoadingProgressDialog);
        instance.setContentView(R.layout.dialog_loading_progress);
        //获取Window
        Window win = instance.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        //设置铺满全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited attributes take effect only once they are written back to the window.
        win.setAttributes(params);
        //背景透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        instance.getWindow().setBackgroundDrawable(dw);
        //返回
        return instance;

    }

    /**
     * 设置文字
     */
    public static LoadingDialog setMessage(String msg) {
        // The text view comes from the layout that show set; if that id is absent, the text is
        // left alone.
        TextView tv = instance.findViewById(R.id.id_tv_loadingmsg);
        if (tv != null) tv.setText(msg);
        return instance;

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        //空方法
        if (instance == null) return;
    }

}
