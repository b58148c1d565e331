// Stand-in for QMUI's message dialog (not rebuilt): a title, a message and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Action icons are ignored here, where QMUI draws them beside the action's text. The dialog is
 * plain views in a standard Dialog without QMUI's styling.
 */
public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        public interface Listener {
            void onClick(QMUIDialog dialog, int index);
        }

        private final QMUIDialog dialog;
        private final LinearLayout buttons;
        private CharSequence title, message;

        public MessageDialogBuilder(Context context) {
            dialog = new QMUIDialog(context);
            buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, Listener listener) {
            return addAction(0, text, 0, listener);
        }

        public MessageDialogBuilder addAction(int iconRes, CharSequence text, int prop, Listener listener) {
            Button button = new Button(dialog.getContext());
            button.setText(text);
            if (prop == 2) button.setTextColor(Color.RED);
            int index = buttons.getChildCount();
            button.setOnClickListener(view -> listener.onClick(dialog, index));
            buttons.addView(button);
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public QMUIDialog show() {
            LinearLayout root = new LinearLayout(dialog.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = QMUIDisplayHelper.dp2px(dialog.getContext(), 20);
            root.setPadding(padding, padding, padding, padding / 2);
            for (CharSequence text : new CharSequence[] {title, message}) {
                if (text == null) continue;
                TextView view = new TextView(dialog.getContext());
                view.setText(text);
                view.setTextSize(text == title ? 18 : 15);
                root.addView(view);
            }
            root.addView(buttons);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
