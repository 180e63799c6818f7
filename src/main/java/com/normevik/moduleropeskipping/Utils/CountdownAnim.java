/*
 * Builds a repeating fade-and-shrink animation that counts down from startTime and reports each
 * tick through AnimationListen. The listener is attached to the scale animation inside the set.
 * getAnimation must be called before the set runs, because it resets CountTime to startTime, and
 * onAnimationRepeat decrements CountTime from there.
 */
package com.normevik.moduleropeskipping.Utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class CountdownAnim {
    private AnimationSet animationSet;
    private int startTime;
    /**
     * Ticks left in the current run; getAnimation resets it and each repeat lowers it by one.
     */
    private int CountTime;

    // 设置监听
    public CountdownAnim(int startTime, AnimationListen animationListen) {
        this.startTime = startTime;
        this.animationListen = animationListen;
        // 初始化动画
        initAnim();
    }

    private AnimationListen animationListen;

    public interface AnimationListen {

        void onStart();

        void onRepeat(int number);

        void onEnd();
    }

    private void initAnim() {
        // Each cycle lasts 910 ms, and a repeat count of startTime - 1 gives startTime cycles in
        // total. For example, startTime 3 gives 2 repeats, so 3 cycles.
        int dt = 910;
        int startoffet = startTime - 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(dt);//设置动画持续时间
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatCount(startoffet);
        alphaAnimation.setInterpolator(new LinearInterpolator());


        //缩小为原来0.5倍
        ScaleAnimation scale = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(dt);//设置执行时间
        scale.setRepeatMode(Animation.RESTART);
        scale.setRepeatCount(startoffet);
        scale.setInterpolator(new LinearInterpolator());

        //组合动画效果
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scale);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationListen.onStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With startTime 3, the repeats report 2 and then 1, leaving CountTime at 1. The
                // end callback then reports 0 and calls onEnd.
                if (CountTime == 1) {
                    animationListen.onRepeat(0);
                    animationListen.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                CountTime--;
                animationListen.onRepeat(CountTime);
            }
        });
    }

    public AnimationSet getAnimation() {
        CountTime = startTime;
        return animationSet;
    }


}
