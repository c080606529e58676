/*
 * A ViewPager whose finger paging can be switched off with setNoScroll. While noScroll is true,
 * both touch methods return false, so the pager neither intercepts touches from its children nor
 * scrolls on them. setCurrentItem still changes pages from code. The scrollTo and setCurrentItem
 * overrides only pass through to the superclass.
 */
package com.solnetia.ykbz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping works until setNoScroll(true) is called.
     */
    public boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll( boolean noScroll) {
        this.noScroll = noScroll;
    }

    /*
    noScroll时不处理，否则交给super.onTouchEvent(ev)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem( int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem( int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
