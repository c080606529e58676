/*
 * Shows a centred dialog, 80 percent of the screen width, with a copy button. Tapping the button
 * calls OnCopyListener.onCopy and dismisses the dialog, while tapping the surrounding block
 * dismisses it without the callback. The constructor builds the window once and wires both taps,
 * and show() and dismiss() then open and close that same dialog.
 */
package app.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnetia.ykbz.R;

public class WxCopyDialog {
    public interface OnCopyListener {
        void onCopy();
    }

    public Context context;
    public Dialog dialog;
    public OnCopyListener listener;

    public LinearLayout blockView;

    public void dismiss() {
        dialog.dismiss();
    }

    public WxCopyDialog(Context context, OnCopyListener listener) {
        this.context = context;
        this.listener = listener;

        createDialog();
        init();
    }

    public final void createDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.wxcopy_dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            // Centred, with width cut to 80 percent of the screen; a 1080 pixel wide screen gives
            // (int)(1080 * 0.8) = 864 pixels.
            window.setGravity(Gravity.CENTER);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics display = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(display);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int)(display.widthPixels * 0.8);
            window.setAttributes(lp);
        }

        blockView = (LinearLayout) dialog.findViewById(R.id.picketblock);
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxCopyDialog.this.dismiss();
            }
        });

        Button submitBtn = (Button) dialog.findViewById(R.id.btn_copywx);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes after a copy tap even when no listener is set.
                if (WxCopyDialog.this.listener != null) {
                    listener.onCopy();
                }
                WxCopyDialog.this.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public final void init() {

    }
}
