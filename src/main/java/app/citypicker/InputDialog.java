/*
 * Shows a bottom-anchored, full-width dialog with a single text field prefilled by open(). It
 * returns the edited text through OnInputListener, together with the caller's request id and its
 * year, month and day. open() stores those values in fields and the submit button reads them back.
 * The dialog is hidden after submit or after a tap on the surrounding block, so the same instance
 * can be opened again.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solnetia.ykbz.R;

public class InputDialog {
    public Context context;
    public Dialog dialog;
    public OnInputListener listener;
    public float density;
    public LinearLayout contentBox, blockView;
    public EditText inputField;

    /**
     * Set by open() and echoed unchanged to onInput; extraInt1 to extraInt3 hold year, month and
     * day.
     */
    public int requestId, extraInt1, extraInt2, extraInt3;
    public interface OnInputListener {
        void onInput(int requestId, String content, int year, int month, int day);
    }

    /**
     * The field is prefilled on every open, so text left from a previous open is replaced.
     */
    public void open(int requestId, String content, int year, int month, int day) {
        extraInt1 = year;
        extraInt2 = month;
        extraInt3 = day;

        inputField.setText(content);
        this.requestId = requestId;
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public InputDialog(Context context, OnInputListener listener) {
        this.context = context;
        this.listener = listener;

        createDialog();
        init();
    }

    public final void createDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            // Keeps the soft keyboard hidden when the dialog opens, and pans the window rather
            // than resizing it when the keyboard is raised.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.input_dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics display = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(display);

            density = display.density;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.widthPixels;
            window.setAttributes(lp);
        }

        // Tapping outside the content hides the dialog without calling the listener.
        blockView = (LinearLayout) dialog.findViewById(R.id.picketblock);
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputDialog.this.hide();
            }
        });

        contentBox = (LinearLayout) dialog.findViewById(R.id.content_box);
        contentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        inputField = (EditText) dialog.findViewById(R.id.jishi_input);

        Button submitBtn = (Button) dialog.findViewById(R.id.btn_jishi_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit always hides the dialog; the listener, when set, gets the current text
                // along with the values stored by open().
                if (InputDialog.this.listener != null) {
                    listener.onInput(requestId, inputField.getText().toString(),
                            extraInt1, extraInt2, extraInt3);
                }
                InputDialog.this.hide();
            }
        });
    }

    public final void init() {

    }
}
