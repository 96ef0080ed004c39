/*
 * Shows a saved snapshot image in an ImageView at a given position and size. It then shrinks and
 * moves the image to a thumbnail near the bottom-left of the screen, fades it out and hides it.
 * The move/scale set and the fade are held in static fields, so a new saveFileAnimator call or
 * stopSaveFileAnimator can cancel whatever they hold. getR2LAnim is a separate helper for a
 * slide-in from the right.
 */
package com.mm.android.mobilecommon.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimatorUtil {

    /**
     * Static so that a later call can reach and cancel the previous run's animators.
     */
    private static ObjectAnimator objectAnimator;
    private static AnimatorSet animatorSet;

    /**
     * Thumbnail size in pixels; each saveFileAnimator call replaces these 400 defaults with 160dp
     * before using them.
     */
    private static int targetWidth = 400;
    private static int targetHeight = 400;

    public static void saveFileAnimator(final Activity activity, String fileName,
                                        final ImageView mSnapPicture, float x, float y, int width, int height) {
        // Cancel the previous snapshot animation before reusing the shared fields and view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

        targetWidth = UIUtils.dp2px(activity.getApplicationContext(), 160);
        targetHeight = UIUtils.dp2px(activity.getApplicationContext(), 160);

        mSnapPicture.setImageBitmap(BitmapHelper.getImage(fileName, targetWidth, targetHeight));

        mSnapPicture.setScaleType(ImageView.ScaleType.FIT_XY);
        mSnapPicture.setVisibility(View.VISIBLE);

        // Clear the scale, position, size and alpha left from an earlier run; x, y, width and
        // height give the start placement in pixels.
        mSnapPicture.setScaleX(1);
        mSnapPicture.setScaleY(1);
        mSnapPicture.setX(x);
        mSnapPicture.setY(y);
        ViewGroup.LayoutParams params = mSnapPicture.getLayoutParams();
        params.width = width;
        params.height = height;
        mSnapPicture.setLayoutParams(params);

        // Factors that shrink the start size to the thumbnail, e.g. a 1080 start width and a 480
        // thumbnail give 0.44; a zero width or height gives an infinite factor.
        float scale = targetWidth * 1.0f / width;
        float scaleY = targetHeight * 1.0f / height;
        mSnapPicture.setAlpha((float) 1);
        Display display = activity.getWindowManager().getDefaultDisplay();

        int targetX;
        int targetY;
        boolean isVertical = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (isVertical) {
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // Scaling pivots on the view's centre, so shifting x left by half the shrink puts the
            // scaled left edge at 0: width 1080 and thumbnail 480 give targetX -300, and the edge
            // lands at -300 + 300 = 0.
            targetX = -(width - targetWidth) / 2;
            // Adding back the (height - targetHeight)/2 shrink at the top puts the scaled bottom
            // 250px above the screen bottom, because both thumbnail sides are equal; e.g.
            // screenHeight 1920 and thumbnail 480 give a top of 1190 and a bottom of 1670.
            targetY = screenHeight - 250 - targetHeight - (height - targetWidth) / 2;
        } else {
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            targetX = -(width - targetWidth) / 2;
            // The two half-shrinks add up to height - targetHeight, so the scaled top lands at
            // screenHeight - targetHeight - 50dp; e.g. screenHeight 1080, height 1080 and
            // thumbnail 480 give targetY 300 - 50dp and a scaled bottom 50dp above the screen
            // edge.
            targetY = screenHeight - height + (int) (height - height * scaleY) / 2 - UIUtils.dp2px(activity, 50);

        }
        animatorSet = new AnimatorSet();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mSnapPicture, "x", new float[]{x, targetX});
        animator2.setDuration(1000);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mSnapPicture, "y", new float[]{y, targetY});
        animator3.setDuration(1000);

        ObjectAnimator transScalex = ObjectAnimator.ofFloat(mSnapPicture, "scaleX", 1, scale);
        transScalex.setDuration(1000);
        ObjectAnimator transScaley = ObjectAnimator.ofFloat(mSnapPicture, "scaleY", 1, scaleY);
        transScaley.setDuration(1000);
        animatorSet.playTogether(transScalex, transScaley, animator2, animator3);
        // This also sets every child animator to 1s, so all four run in parallel.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the move ends, a 3s fade to transparent runs, and then the view is set to
                // GONE.
                objectAnimator = ObjectAnimator.ofFloat(mSnapPicture, "alpha", 1, 0);
                objectAnimator.setDuration(3000);
                objectAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSnapPicture.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                objectAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public static void stopSaveFileAnimator() {
        // Nulling after cancelling leaves nothing for later calls to cancel; nothing happens when
        // no animation exists.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    public static TranslateAnimation getR2LAnim(long duration) {
        // Starts one full own-width to the right and slides to the view's laid-out position, with
        // no vertical move.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

}
