// Stand-in for QMUI's view helper (not rebuilt): slides a view in from the side the direction names.
package com.qmuiteam.qmui.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class QMUIViewHelper {
    public static void slideIn(View view, int durationMs, Animation.AnimationListener listener, boolean setVisible, QMUIDirection direction) {
        if (setVisible) view.setVisibility(View.VISIBLE);
        float fromX = direction == QMUIDirection.LEFT_TO_RIGHT ? -1 : direction == QMUIDirection.RIGHT_TO_LEFT ? 1 : 0;
        float fromY = direction == QMUIDirection.TOP_TO_BOTTOM ? -1 : direction == QMUIDirection.BOTTOM_TO_TOP ? 1 : 0;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(durationMs);
        animation.setAnimationListener(listener);
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
