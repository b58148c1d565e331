/*
 * Binds HomeFrament's list field to the RecyclerView in the inflated view; it keeps no references
 * of its own, so unbind has nothing to clear.
 */
package com.vd.vdedit.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import self.odjoq.videl.R;

public class HomeFrament_ViewBinding implements Unbinder {
    public HomeFrament_ViewBinding(HomeFrament fragment, View view) {
        fragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
