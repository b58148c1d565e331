/*
 * A consent dialog that shows the agreement text with its two titles as tappable links and cannot
 * be dismissed by back or outside taps. showPrivacy reads the first flag from the LuckyPrivacy
 * preferences and shows the dialog only while it is true; the positive button writes false, so
 * acceptance is remembered, while the negative button only dismisses and the dialog comes back on
 * the next check. Views exist only after onCreate, which finds them, fills them and wires the
 * buttons in that order; show repeats refreshView after super.show so settings chained before
 * showing are applied.
 */
package com.vd.vdedit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vd.vdedit.activity.PrivacyActivity;

import self.odjoq.videl.R;

public class PrivacyDialog extends Dialog {
    private int imageResId = -1;
    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    private TextView titleTv;
    private TextView messageTv;
    private Button positiveBn;
    private Button negtiveBn;
    private View columnLineView;
    /**
     * Public and optional; both button handlers check it for null before calling.
     */
    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Written after dismiss with apply, which updates the in-memory preferences at
                // once, so a showPrivacy call made from onPositiveClick already sees false.
                getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("first", false)
                        .apply();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);

        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        // Offsets count chars of the text above: 9 to 13 covers the four characters inside the
        // first 《 》 pair and opens document 1, 16 to 20 the four inside the second pair and opens
        // document 0; editing the text means recounting both ranges.
        ss.setSpan(span, 9, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span2, 16, 20, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(ss);
        // The blue colour spans cover the same two ranges as the links; setText runs again
        // afterwards so the displayed text includes them.
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span3, 16, 20, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());//促使span响应点击事件
        messageTv.setText(ss);
    }

    private void refreshView() {
        messageTv.setText(message);


        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        ss.setSpan(span, 9, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span2, 16, 20, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(ss);
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span3, 16, 20, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());//促使span响应点击事件
        messageTv.setText(ss);

        // With isSingle set, the negative button and the divider beside it are hidden, leaving
        // only the positive button to close the dialog.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the dialog was shown. With no stored flag the default true applies: on first
     * run it shows and returns true; after an accept it returns false and shows nothing.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        boolean isFirst = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .getBoolean("first", true);
        if (isFirst) {
            new PrivacyDialog(context).setOnClickBottomListener(onClickBottomListener).show();
        }
        return isFirst;
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Setters return this so calls chain, as showPrivacy does with setOnClickBottomListener before
     * show.
     */
    public PrivacyDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PrivacyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public PrivacyDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public PrivacyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PrivacyDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Both flags off so the dialog closes only through its buttons, which is how an accept
        // gets recorded.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Order matters: initView must find the views before refreshView fills them and initEvent
        // attaches listeners to the buttons.
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the views refreshView uses are in place
        // by the time it runs.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
