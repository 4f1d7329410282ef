/*
 * Runs a timed tip banner. With animation on, showTips makes the layout visible, slides it down by
 * titleHeight pixels over 400ms, and holds it for showTime. It then slides it back while fading it
 * out over 400ms, hides it with GONE and calls the AnimationEndCallback. With animation off, it
 * only waits showTime and calls the callback, leaving the view visible. A drag past the touch slop
 * clears the pending wait on the main-thread Handler and calls the callback at once.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class TipsRelativeLayout extends RelativeLayout {

    //动画开始时间
    private static final int START_TIME = 400;
    /**
     * Default hold time in milliseconds, also restored when setShowTime gets zero or less.
     */
    private static final int SHOW_TIME = 3000;
    //动画结束时间
    private static final int END_TIME = 400;

    private Handler mHandler;
    private AnimationEndCallback animationEnd;
    /**
     * Slide distance in pixels, since the TranslateAnimation deltas are absolute.
     */
    private int titleHeight = 100;
    //动画展示时间
    private long showTime = SHOW_TIME;
    private boolean hasAnimation = true;

    private float x;
    private float y;
    private int touchSlop;

    public interface AnimationEndCallback{
        void onAnimationEnd();
    }

    public TipsRelativeLayout(Context context) {
        super(context);
        init();
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setShowTime(long showTime){
        if(showTime <= 0)this.showTime = SHOW_TIME;
        else this.showTime = showTime;
    }

    public void setAnimationEnabled(boolean enabled){
        hasAnimation = enabled;
    }

    public void showTips(){
        setVisibility(VISIBLE);
        if(hasAnimation){
            // fillAfter keeps the banner at its slid-down position during the wait that follows.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, titleHeight);
            animation.setDuration(START_TIME);
            animation.setFillAfter(true);

            startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Starts the showTime wait that precedes the exit animation.
                    topTranslateAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else{
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(animationEnd != null)animationEnd.onAnimationEnd();
                }
            }, showTime);
        }

    }

    private void topTranslateAnimation(){
        // If animation was turned off during the wait, only the fade runs; AnimationSet(true)
        // makes the slide and the fade share one interpolator.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationSet animationSet = new AnimationSet(true);
                if(hasAnimation){
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, titleHeight, 0);
                    translateAnimation.setDuration(END_TIME);
                    translateAnimation.setFillAfter(true);
                    animationSet.addAnimation(translateAnimation);
                }

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(END_TIME);
                animationSet.addAnimation(alphaAnimation);

                startAnimation(animationSet);

                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hidden with GONE after the fade, so the banner stops taking space and
                        // touches before the callback fires.
                        TipsRelativeLayout.this.setVisibility(GONE);
                        if(animationEnd != null)animationEnd.onAnimationEnd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, showTime);
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setAnimationEnd(AnimationEndCallback animationEnd) {
        this.animationEnd = animationEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(handleTouchEvent(event)){
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * ACTION_DOWN records the position and the device touch slop. A later move at least one slop
     * away on either axis removes every pending task on this view's Handler, which cancels a
     * delayed exit, then calls the callback and consumes the event. Every other case returns
     * false.
     */
    public boolean handleTouchEvent(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                ViewConfiguration configuration = ViewConfiguration.get(getContext());
                touchSlop = configuration.getScaledTouchSlop();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();

                if (Math.abs(moveY - y) >= touchSlop || Math.abs(moveX - x) >= touchSlop) {
                    mHandler.removeCallbacksAndMessages(null);
                    if(animationEnd != null)animationEnd.onAnimationEnd();
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }
}
