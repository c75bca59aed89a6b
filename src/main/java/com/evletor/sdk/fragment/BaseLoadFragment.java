/*
 * Base fragment that builds its view once and calls lazyLoad a single time, the first time the
 * view exists while the fragment's user-visible hint is true. Later gains of visibility call
 * refreshLoad instead. The root view is cached, so createView, initView and initListener run once
 * per instance.
 */
package com.evletor.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseLoadFragment extends Fragment {
    private boolean isCreateView;
    /**
     * Fragment是否可见的标志
     */
    public boolean isVisible;
    /**当前Fragment是否加载的标志*/
    private boolean isLoaded;
    private String TAG = "BaseLoadFragment";
    private View mRoot;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View root);

    protected abstract void initListener();

    /**懒加载*/
    protected abstract void lazyLoad();

    /**已加载过后再次可见时调用*/
    protected void refreshLoad(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // On a later onCreateView the cached root is returned and the setup methods are not run
        // again.
        if (mRoot == null) {
            mRoot = createView(inflater, container, savedInstanceState);
            isCreateView = true;
            initView(mRoot);
            initListener();
            onVisible();
        }
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; onVisible then only records visibility, and
        // lazyLoad waits for isCreateView.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        isVisible = true;
        if (isLoaded) {
            refreshLoad();
        }
        // Example: hint true, then view created, means lazyLoad runs once; becoming visible again
        // later only calls refreshLoad.
        if (!isLoaded && isCreateView) {
            if (getUserVisibleHint()) {
                isLoaded = true;
                lazyLoad();
            }
        }
    }

    protected void onInvisible() {
        isVisible = false;
    }
}
