/*
 * An ImageView that the user can drag inside the rectangle from (0,0) to (maxRight, maxBottom),
 * with a tap told apart from a drag by a 10-pixel threshold. setBounds must be called before
 * dragging, because the clamping reads viewWidth, viewHeight and the bounds, which are all zero
 * until then. onTouchEvent moves the view with layout() while the finger moves. On release it
 * copies the position into the view's FrameLayout margins and calls either the click or the move
 * listener. Delayed messages go through the inner MoveHandler, whose handleMessage acts only on
 * what 2, by scheduling what 3 two seconds later.
 */
package com.solnetia.ykbz.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MoveImageView extends ImageView {
    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    public int viewWidth;
    public int viewHeight;
    public int maxRight; // 右边界
    public int maxBottom; // 下边界
    public MoveHandler handler;
    public OnClickListener clickListener;
    public OnMoveListener moveListener;
    /**
     * 0 until a move in the current gesture passes the threshold, then 1; reset on each
     * ACTION_DOWN and read on ACTION_UP.
     */
    public int dragged = 0;
    /**
     * Edges computed by the last qualifying move event and kept as fields between events.
     */
    public int left, right, top, bottom;
    /**
     * Cached on the first release; the cast requires the parent to give this view
     * FrameLayout.LayoutParams, otherwise it throws ClassCastException.
     */
    public FrameLayout.LayoutParams layoutParams;

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new MoveHandler(this);
    }

    // 设置宽、高和可移动的边界
    public void setBounds( int width, int height, int maxRight, int maxBottom) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.maxRight = maxRight;
        this.maxBottom = maxBottom;
    }

    //2秒后发送消息3
    public void scheduleHide() {
        handler.sendEmptyMessageDelayed(3, 2000L);
    }

    //2秒后发送消息1
    public void scheduleFade() {
        handler.sendEmptyMessageDelayed(1, 2000L);
    }

    //2秒后发送消息2，收到后再安排消息3
    public void scheduleDock() {
        handler.sendEmptyMessageDelayed(2, 2000L);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*拖动
    * if里面的对于不越界
    * layout是View类里面的方法，把视图放到父视图中的指定位置和大小。
    * */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass result is ignored; the return value below is decided here.
        super.onTouchEvent(ev);
        if (!isEnabled())
            return false; // 不可用时不处理触摸
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX(); // 相对于left
                downY = ev.getY(); // 相对于top
                scheduleFade();
                // Clears pending what 2 and what 3 left over from an earlier release, so that
                // chain cannot run in the middle of a new gesture; the what 1 message queued just
                // above is not removed.
                handler.removeMessages(2);
                handler.removeMessages(3);
                /*
                click和move的区分，默认是0，如果拖动了置为1
                 */
                dragged = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = ev.getX(); // 相对于left
                touchY = ev.getY(); // 相对于top
                // Offsets are measured from the grab point in view coordinates, and the view
                // follows the finger, so the grab point stays fixed inside the view. Example: down
                // at x 20, move to x 35 gives distanceX 15, which is above 10, so left grows by 15
                // and the finger is again at x 20 within the view.
                int distanceX = (int) (touchX - downX);
                int distanceY = (int) (touchY - downY);
                if (Math.abs(distanceX) > 10 || Math.abs(distanceY) > 10) { // 太短不视为拖动
                    dragged = 1;
                    left = getLeft() + distanceX;
                    right = left + viewWidth;
                    top = getTop() + distanceY;
                    bottom = top + viewHeight;
                    // Clamp example: getLeft 5 and distanceX -12 give left -7, which becomes left
                    // 0 and right viewWidth. Only one side per axis is clamped.
                    if (left < 0) {
                        left = 0;
                        right = left + viewWidth;
                    } else if (right > maxRight) {
                        right = maxRight;
                        left = right - viewWidth;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + viewHeight;
                    } else if (bottom > maxBottom) {
                        bottom = maxBottom;
                        top = bottom - viewHeight;
                    }
                    layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (layoutParams == null) {
                    layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                }
                // Writes the dragged position into the margins so the next parent layout does not
                // snap the view back. Right and bottom receive the distances to the drag bounds.
                layoutParams.setMargins(getLeft(), getTop(), maxRight - getRight(), maxBottom - getBottom());
                scheduleDock();

                // A release counts as a tap only if no move in this gesture exceeded 10 pixels on
                // either axis.
                if (dragged == 0) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                } else {
                    if (moveListener != null)
                        moveListener.onMoved(getLeft(), getTop());
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, so the later MOVE and UP events of the gesture are
        // delivered to this view.
        return true; // 此处必须返回true
    }


    public interface OnClickListener {
        public void onClick();
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMoveListener {
        public void onMoved(int currentX, int currentY); //参数为当前位置
    }

    public void setMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    public class MoveHandler extends Handler {
        /**
         * The argument is not stored; handleMessage reaches the view through the enclosing
         * instance of this inner class.
         */
        public MoveHandler(MoveImageView view) {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                scheduleHide();
            }
        }
    }
}
