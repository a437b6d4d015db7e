// Stand-in for shizhefei ViewPagerIndicator's LazyFragment (com.shizhefei.fragment), written for this app: own code, not the library's.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载 Fragment：对用户可见（getUserVisibleHint）时才调用 onCreateViewLazy，
 * 之前显示 getPreviewLayout 给出的预览；onCreateViewLazy 里用 setContentView 放入真正的布局。
 */
public class LazyFragment extends Fragment {

    private LayoutInflater mInflater;
    private FrameLayout mLayout;
    private Bundle mSavedInstanceState;
    private boolean mInit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mSavedInstanceState = savedInstanceState;
        mLayout = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            init();
        } else {
            View preview = getPreviewLayout(inflater, mLayout);
            if (preview != null) {
                mLayout.addView(preview);
            }
        }
        return mLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mLayout != null && !mInit) {
            init();
        }
    }

    private void init() {
        mInit = true;
        onCreateViewLazy(mSavedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mInit) {
            onDestroyViewLazy();
        }
        mInit = false;
        mLayout = null;
    }

    /** 懒加载前显示的布局，默认没有 */
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    /** 用 layoutResID 替换当前内容（包括预览） */
    public void setContentView(int layoutResID) {
        mLayout.removeAllViews();
        mInflater.inflate(layoutResID, mLayout, true);
    }

    public View findViewById(int id) {
        return mLayout.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }
}
