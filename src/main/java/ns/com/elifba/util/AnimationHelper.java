/*
 * Runs zoom animations, loaded from animation resources, on a view. The plain cycle loops for as
 * long as the view draws: zoomInThenOut and zoomOutThenIn each set the other when their animation
 * ends. The learn cycle plays zoom_in_learn, then zoom_out_learn once, and stops, because the
 * second listener sets nothing.
 */
package ns.com.elifba.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ns.com.elifba.R;

public class AnimationHelper {

    public static void playZoomCycle(View v, Context ctx) {
        zoomInThenOut(v,ctx);
    }

    public static void playZoomCycleLearn(View v, Context ctx) {
        zoomInLearn(v,ctx);
    }

    public static void zoomInThenOut(final View v, final Context c) {
        Animation zoomInAnim = AnimationUtils.loadAnimation(c, R.anim.zoom_in);
        zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting the opposite zoom here is what keeps the plain cycle going; no method in
                // this class clears it.
                zoomOutThenIn(v,c);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation replaces the view's current animation without invalidating the view, so the
        // new animation plays when the view is next drawn.
        v.setAnimation(zoomInAnim);
    }

    public static void zoomOutThenIn(final View v, final Context c) {
        Animation zoomOutAnim = AnimationUtils.loadAnimation(c, R.anim.zoom_out);
        zoomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zoomInThenOut(v, c);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setAnimation(zoomOutAnim);
    }



   public static void zoomInLearn(final View v, final Context c) {
        Animation zoomInAnim = AnimationUtils.loadAnimation(c, R.anim.zoom_in_learn);
        zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zoomOutLearn(v,c);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setAnimation(zoomInAnim);
    }

    public static void zoomOutLearn(final View v, final Context c) {
        Animation zoomOutAnim = AnimationUtils.loadAnimation(c, R.anim.zoom_out_learn);
        zoomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setAnimation(zoomOutAnim);
    }

}
