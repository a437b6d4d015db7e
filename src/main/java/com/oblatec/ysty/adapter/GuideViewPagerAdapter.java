/*
 * Pages through guide screens. Each page is a prebuilt view from the given list, and Glide loads
 * its iv_guide image from the drawable id at the same index in images, center-cropped to fill the
 * screen. destroyItem clears that page's Glide request and removes the page from the pager.
 * isViewFromObject compares by identity against the view that instantiateItem returned. goHome
 * opens the main tab screen and closes the activity, and setGuided stores false for isFirstIn in
 * the first_pref preferences.
 */
package com.oblatec.ysty.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * ViewPager适配器
 * 导航界面ViewPager加载适配器代码（指引页）
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> views;
    private Activity activity;
    /**
     * Drawable resource ids, indexed the same way as views. images needs an entry for every
     * position that instantiateItem sets up.
     */
    private int[] images;
    private final LinkedList<View> recyleBin = new LinkedList<View>();
    /**
     * 构造函数
     * @param views 布局的视图
     * @param activity
     */
    public GuideViewPagerAdapter(List<View> views, Activity activity, int[] images)
    {
        this.views = views;
        this.activity = activity;
        this.images = images;
    }

    /**
     * 销毁位置上的界面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        // Clearing Glide's request for the page before removing it keeps a pending load from
        // landing on a detached view.
        Glide.clear(views.get(position));
        ((ViewPager)container).removeView(views.get(position));

    }

    /**
     * 完成滑动后的操作
     * 表明这在该容器内的动画，自动操作以及即将被完成。
     */
    @Override
    public void finishUpdate(View container) {

    }

    /**
     * 获取当前界面视图的个数
     * 返回当前界面个数
     */
    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views != null ? views.size() : 0;
    }

    /**
     * 初始化指定位置的界面
     * 加载该界面的时候调用
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (!recyleBin.isEmpty()) {
            view = recyleBin.pop();
        }
        else
        {
            view = views.get(position);
            //使用LayoutParam.match_parent将图片填充整个屏幕
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iv_guide = (ImageView)view.findViewById(R.id.iv_guide);
            Glide.with(activity).load(Integer.valueOf(images[position])).centerCrop().into(iv_guide);
        }
        container.addView(view, 0);
        // Returns the page view itself as the key, and isViewFromObject matches it by reference.
        return views.get(position);
    }


    /**
     * 进入主界面
     */
    private void goHome()
    {
        Intent intent = new Intent(activity, TabMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 设置已经引导过的标记
     */
    private void setGuided()
    {
        SharedPreferences preferences = activity.getSharedPreferences("first_pref", Activity.MODE_PRIVATE);
        //获得编辑器
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes the value to the private first_pref file before it returns.
        editor.putBoolean("isFirstIn", false);
        editor.commit();

    }


    /**
     * 视图是否与返回的对象相同
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 恢复
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    /**
     * 保存数据
     */
    @Override
    public Parcelable saveState() {
        // No state is saved, so the pager restores nothing when the activity is recreated, and
        // restoreState is left empty to match.
        return null;
    }

    /**
     * 开始更新
     */
    @Override
    public void startUpdate(View container) {

    }

    /**
     * 获取item位置
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

}
