/*
 * Base class for the app's pages, each backed by a view binding. onCreateView creates the binding
 * first and then calls injectParams, createTitleBar, initViews, initListeners and openWebPage in
 * that order, so every hook can use binding. openPage stacks another page on the back stack and
 * popToBack returns from it. onKeyDown returns false unless a subclass overrides it, which leaves
 * the key to the activity.
 */
package com.meldedex.wodexuetangjilu.core;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

public abstract class BaseFragment<B extends ViewBinding> extends Fragment {

    protected B binding;

    @NonNull
    protected abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        injectParams();
        createTitleBar();
        initViews();
        initListeners();
        openWebPage();
        return binding.getRoot();
    }

    protected void injectParams() {
    }

    protected TitleBar createTitleBar() {
        // Adds a title bar to the binding's root, which must be a ViewGroup. Its back action pops
        // the parent manager's back stack.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void openWebPage() {
    }

    public String getPageTitle() {
        // Throws a NullPointerException when the concrete class has no Page annotation.
        return getClass().getAnnotation(Page.class).name();
    }

    protected View getRootView() {
        return binding.getRoot();
    }

    public <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }

    /**
     * Shows the page over the tabs. This page waits at STARTED meanwhile, so it resumes again when
     * the opened page goes back.
     */
    public void openPage(Class<? extends BaseFragment<?>> page, String key, int value) {
        Bundle arguments = new Bundle();
        arguments.putInt(key, value);
        // The opened page receives the single key and value as its arguments. addToBackStack is
        // what gives popToBack a transaction to undo.
        getParentFragmentManager().beginTransaction()
                .add(android.R.id.content, page, arguments)
                .setMaxLifecycle(this, Lifecycle.State.STARTED)
                .addToBackStack(null)
                .commit();
    }

    public void popToBack() {
        getParentFragmentManager().popBackStack();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
