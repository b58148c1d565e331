/*
 * Routes BaseFragment's initView to an initListeners hook that settings fragments override.
 */
package com.vd.vdedit.d;

import com.vd.vdedit.b.BaseFragment;

public abstract class BaseSettingFragment extends BaseFragment {
    @Override
    protected void initView() {
        initListeners();
    }

    protected void initListeners() {
    }
}
