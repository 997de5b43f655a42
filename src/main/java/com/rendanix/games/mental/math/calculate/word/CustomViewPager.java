/*
 * A ViewPager whose paging by touch can be switched off. While disableScroll(true) is in effect,
 * both touch hooks return false before ViewPager sees the event, so swipes are neither intercepted
 * nor handled. Passing false restores normal paging.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Unboxed in both touch hooks, so a null passed to disableScroll makes them throw
     * NullPointerException.
     */
    private Boolean disable = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (disable)
            return false;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (disable)
            return false;

        return super.onTouchEvent(ev);

    }

    public void disableScroll(Boolean disable) {
        this.disable = disable;
    }
}
