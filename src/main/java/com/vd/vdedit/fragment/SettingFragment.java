/*
 * Settings screen that opens feedback, the privacy policy or the user agreement from three rows.
 * Rows are reached through getCachedView, which memoizes findViewById results by id in viewCache;
 * onDestroyView clears that cache so a later view hierarchy is searched afresh instead of
 * returning views from the destroyed one. PrivacyActivity.start takes 0 for the privacy row and 1
 * for the agreement row, the same mapping PrivacyDialog uses for its two links.
 */
package com.vd.vdedit.fragment;

import android.view.View;

import com.vd.vdedit.ViewIds;
import com.vd.vdedit.activity.FeedbackActivity;
import com.vd.vdedit.activity.PrivacyActivity;
import com.vd.vdedit.d.BaseSettingFragment;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import self.odjoq.videl.R;

public final class SettingFragment extends BaseSettingFragment {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getCachedView(ViewIds.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity.class, new Pair[0]);
            }
        });

        getCachedView(ViewIds.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.start(getContext(), 0);
            }
        });
        getCachedView(ViewIds.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.start(getContext(), 1);
            }
        });
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, and
     * because a null entry reads as a miss, that id is searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
