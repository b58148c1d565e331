/*
 * Binds Tab2Frament's views: assigns the ben text view and routes clicks on the three task buttons
 * to OnClick through Butter Knife's DebouncingOnClickListener, which drops further clicks until
 * its posted re-enable runs on the main thread, so a double tap opens one picker. The button
 * references are held only so unbind can detach their listeners and drop them.
 */
package com.vd.vdedit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import self.odjoq.videl.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    private View pictureButton;
    private View joinButton;
    private View compressButton;

    public Tab2Frament_ViewBinding(Tab2Frament fragment, View view) {
        fragment.ben = Utils.findRequiredViewAsType(view, R.id.ben, "field 'ben'", TextView.class);

        // All three buttons share one handler; OnClick tells them apart by view id.
        pictureButton = Utils.findRequiredView(view, R.id.diance, "method 'OnClick'");
        pictureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.OnClick(view);
            }
        });

        joinButton = Utils.findRequiredView(view, R.id.pingjie, "method 'OnClick'");
        joinButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.OnClick(view);
            }
        });
        compressButton = Utils.findRequiredView(view, R.id.yasuo, "method 'OnClick'");
        compressButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        pictureButton.setOnClickListener(null);
        pictureButton = null;
        joinButton.setOnClickListener(null);
        joinButton = null;
        compressButton.setOnClickListener(null);
        compressButton = null;
    }
}
