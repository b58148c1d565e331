// Stand-in for QMUI's view helper (not rebuilt): slides a view in from the side the direction names.
package g.d.a.p;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class n {
    public static void i(View view, int durationMs, Animation.AnimationListener listener, boolean setVisible, e_2 direction) {
        if (setVisible) view.setVisibility(View.VISIBLE);
        float fromX = direction == e_2.LEFT_TO_RIGHT ? -1 : direction == e_2.RIGHT_TO_LEFT ? 1 : 0;
        float fromY = direction == e_2.TOP_TO_BOTTOM ? -1 : direction == e_2.BOTTOM_TO_TOP ? 1 : 0;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(durationMs);
        animation.setAnimationListener(listener);
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
