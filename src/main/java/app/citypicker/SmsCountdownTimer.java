/*
 * Counts down on a resend button once start() from CountDownTimer is called. While it ticks, the
 * button is disabled and shows the seconds left, with its leading characters in red. When time
 * runs out, the button is re-enabled with resend text.
 */
package app.citypicker;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/**
 *
 * 重发按钮倒数计时器
 */

public class SmsCountdownTimer extends CountDownTimer {
    public Button button;

    /**
     *  构造方法
     *
     * @param millisInFuture  倒计时的总毫秒数,例如60000表示60秒
     * @param countDownInterval 倒计时的间隔毫秒数
     * @param activity 执行倒计时界面的activity
     * @param button  用来显示的Button
     */
    public SmsCountdownTimer(long millisInFuture, long countDownInterval, Activity activity, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Seconds are truncated, for example 59400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后可重发");
        button.setEnabled(false);
        changeButtonColor();
    }

    /**
     * 重改计时中的颜色
     */
    private void changeButtonColor() {
        Spannable span = new SpannableString(button.getText().toString());
        // Colours characters 0 and 1 red. For 59 seconds that is the two digits; for a
        // single-digit count such as 5 it covers the digit and the character after it.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(span);
    }
}
