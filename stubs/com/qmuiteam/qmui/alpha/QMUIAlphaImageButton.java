// Stand-in for QMUI's alpha image button (not rebuilt): an ImageButton that writes its description on its placeholder art.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Pressing or disabling leaves alpha unchanged here, unlike QMUI's, which dims the button.
 */
public class QMUIAlphaImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            paint.setTextSize(getHeight() / 3f);
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2, paint);
        }
    }
}
