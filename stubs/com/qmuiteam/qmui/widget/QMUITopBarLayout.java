// Stand-in for QMUI's top bar (not rebuilt): a back button, a centred title and right text buttons.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Back is a grey "<" text rather than QMUI's image button, and right buttons all sit at the end
 * edge, overlapping where QMUI sets them side by side.
 */
public class QMUITopBarLayout extends FrameLayout {
    private TextView title;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView setTitle(String text) {
        if (title == null) {
            title = new TextView(getContext());
            title.setTextSize(18);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        title.setText(text);
        return title;
    }

    public View addLeftBackImageButton() {
        TextView back = new TextView(getContext());
        back.setText("<");
        back.setTextSize(22);
        back.setBackgroundColor(0xFFEEEEEE);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 16);
        back.setPadding(padding, 0, padding, 0);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return back;
    }

    public Button addRightTextButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackground(null);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return button;
    }
}
