/*
 * Keeps the header's left button and right text, which initHeader looks up in a window; the two
 * setters read those fields and so need initHeader to have run first. Static helpers show a short
 * toast, hide the soft keyboard, and build fresh RelativeLayout or FrameLayout parameters whose
 * size and left and top margins all pass through scale.
 */
package com.solnetia.ykbz;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The title bar of the plain screens (layout app_header, included by each of them) and the
 * layout helpers of the dialogs and fragments. Sizes and margins are dp scaled by density when
 * density is above 0, pixels when it is 0; -1 and -2 (match / wrap) are never scaled.
 */
public class AppHeader {

    private View leftButton;
    private TextView rightText;

    /**
     * Looks the three header views up by id in the given window, so the window's layout must
     * already include app_header.
     */
    public void initHeader(Window window, Activity activity, String title) {
        leftButton = window.findViewById(R.id.app_header_left);
        rightText = (TextView) window.findViewById(R.id.app_header_right);
        ((TextView) window.findViewById(R.id.app_header_title)).setText(title);
    }

    /**
     * Throws on a null field if initHeader has not run on this instance.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * The size is in raw pixels because of COMPLEX_UNIT_PX, so a dp value must be multiplied by
     * density first; the view is made visible on every call.
     */
    public void setRightText(String text, float textSizePx, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * A null context shows nothing and does not throw.
     */
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flag 0 asks for no special hide behaviour; a null context leaves the keyboard as it is.
     */
    public static void hideKeyboard(IBinder windowToken, Context context) {
        if (context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Example: 48 at density 2.75 gives 132, and 45 at density 1.5 gives 67.5, which Math.round
     * turns into 68.
     */
    private static int scale(int value, float density) {
        return value < 0 || density <= 0 ? value : Math.round(value * density);
    }

    /**
     * The params are new, so any rules or margins the view had before are replaced, not merged.
     */
    public static void applyRelativeParams(View view, int width, int height, int left, int top, float density) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scale(width, density), scale(height, density));
        setMargins(view, params, left, top, density);
    }

    public static void placeView(View view, int width, int height, int left, int top, float density) {
        applyRelativeParams(view, width, height, left, top, density);
    }

    /**
     * Same as placeView but returns the view so a call can be nested where the view is needed.
     */
    public static View layoutRelative(View view, int width, int height, int left, int top, float density) {
        applyRelativeParams(view, width, height, left, top, density);
        return view;
    }

    public static void applyFrameParams(View view, int width, int height, int left, int top, float density) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scale(width, density), scale(height, density));
        setMargins(view, params, left, top, density);
    }

    /**
     * Only left and top are set, so the right and bottom margins stay at the constructor's 0;
     * setLayoutParams comes last so the view receives the filled margins.
     */
    private static void setMargins(View view, ViewGroup.MarginLayoutParams params, int left, int top, float density) {
        params.leftMargin = scale(left, density);
        params.topMargin = scale(top, density);
        view.setLayoutParams(params);
    }
}
