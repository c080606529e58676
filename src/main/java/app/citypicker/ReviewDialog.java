/*
 * Shows a bottom-anchored, full-width dialog for writing a comment whose hint depends on a request
 * id. It returns the text through OnReviewListener together with the caller's context values.
 * open() sets the hint, stores the dayun, liunian and liuyue values and the prefilled text, then
 * shows the dialog. The submit button passes everything back and dismisses the dialog. The same
 * object can be opened again because open() calls show() on the kept dialog instance.
 */
package app.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solnetia.ykbz.R;

public class ReviewDialog {
    public interface OnReviewListener {
        void onReview(int requestId, String content, int dayun, int liunian, String liuyueName, int liuyueIndex);
    }

    public Context context;
    public Dialog dialog;
    public OnReviewListener listener;
    public float density;
    public LinearLayout contentBox;
    public EditText inputField;
    public Button submitButton;

    /**
     * Context values held between open() and submit: extraInt1 is dayun, extraInt2 is liunian,
     * extraInt3 is liuyueIndex and extraText is liuyueName.
     */
    public int requestId, extraInt1, extraInt2, extraInt3;
    public String extraText;

    /**
     * requestId values -1 to 2 each choose a hint text. Any other value keeps the previous hint.
     * The dayun, liunian and liuyue values are stored and returned unchanged with onReview.
     */
    public void open(int requestId, String content, int dayun, int liunian, String liuyueName, int liuyueIndex) {
        if(requestId == -1) {
            SpannableString ss = new SpannableString("请输入四柱点评");
            inputField.setHint(ss);
        } else if (requestId == 0) {
            SpannableString ss = new SpannableString("请输入大运点评");
            inputField.setHint(ss);
        } else if (requestId == 1) {
            SpannableString ss = new SpannableString("请输入流年点评");
            inputField.setHint(ss);
        } else if (requestId == 2) {
            SpannableString ss = new SpannableString("请输入流月点评");
            inputField.setHint(ss);
        }

        extraInt1 = dayun;
        extraInt2 = liunian;
        extraText = liuyueName;
        extraInt3 = liuyueIndex;


        // The text is set after the hint, so an empty content shows the hint and any non-empty
        // content covers it.
        inputField.setText(content);
        this.requestId = requestId;
        dialog.show();
    }

    /**
     * Hides and then dismisses the window; after dismiss, open() can still show the dialog again.
     */
    public void dismiss() {
        dialog.hide();
        dialog.dismiss();
    }

    public ReviewDialog(Context context, OnReviewListener listener) {
        this.context = context;
        this.listener = listener;

        createDialog();
        init();
    }

    public final void createDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            // Keeps the soft keyboard hidden on open, and pans the window instead of resizing it
            // when the keyboard is raised.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Cancel by the back key is off and touch-outside cancel is never turned on; this
            // class wires only the submit button to close the dialog.
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.review_dialog);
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

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });

        submitButton = (Button) dialog.findViewById(R.id.btn_jishi_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ReviewDialog.this.listener != null) {
                    // The extra values come back in the order dayun, liunian, liuyueName, liuyueIndex,
                    // matching the order open() received them.
                    listener.onReview(requestId, inputField.getText().toString(),
                            extraInt1, extraInt2, extraText, extraInt3);
                }
                // Submit closes the dialog whether or not a listener is set.
                ReviewDialog.this.dismiss();
            }
        });

        contentBox = (LinearLayout) dialog.findViewById(R.id.content_box);
        contentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        inputField = (EditText) dialog.findViewById(R.id.jishi_input);
    }

    public final void init() {

    }
}
