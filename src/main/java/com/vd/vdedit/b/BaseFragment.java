/*
 * Base for fragments: it inflates getLayoutId, binds annotated views once the view exists, then
 * calls initView, and unbinds them when the view is destroyed. The host activity is stored on
 * attach for subclasses to use.
 */
package com.vd.vdedit.b;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected FragmentActivity hostActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    // Not abstract: Tab2Frament has no initView of its own
    protected void initView() {
    }

    protected void onViewReady() {
    }

    /**
     * Only forwards to the onViewReady hook, which does nothing unless a subclass overrides it.
     */
    protected void startAction() {
        onViewReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requireActivity throws if the fragment has no host; after super.onAttach it has one.
        hostActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView so a subclass's initView sees its bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, so the bindings are dropped with the view.
        unbinder.unbind();
    }
}
