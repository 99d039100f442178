/*
 * Modal dialog with a title and one OK button that dismisses it. In onCreate it inflates its
 * layout, wires the button, and sizes its window from the owning activity's screen, centered and
 * not cancelled by outside touches.
 */
package com.fenretix.tjdaijia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenretix.tjdaijia.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
    private Context context;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    TextView titleView;
    Button okButton;

    /**
     * The context is kept for onCreate, which casts it to Activity, so it must be an Activity.
     */
    public ConfirmDialog(Context context) {
        this(context, R.style.mydialogstyle);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        titleView = (TextView) findViewById(R.id.tv_title);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sized from the screen: a 1080x1920 display gives 864 wide and 672 high.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        lp.height = (int) (d.getHeight() * 0.35); // 高度设置为屏幕的0.35
        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        // Changes to lp take effect only when set back on the window here.
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                dismissDialog();

                break;
        }
    }
    /**
     * Only dismisses; no result or callback is reported to the caller.
     */
    public void dismissDialog(){
        this.dismiss();
    }
}
