/*
 * Hosts the forum home page: a two-page ViewPager driven by a SegmentControl titled from
 * raceTitles, a header avatar that posts a MessageEvent, and a post button. Segment clicks move
 * the pager, and page changes move the segment highlight back, keeping the two in step. The post
 * button is visible only on page 0 and opens SendPostActivity, or LoginActivity when no one is
 * logged in. An event with code 70 switches to page 1, and the avatar is refreshed from
 * AccountModel on each lazy resume.
 */
package com.oblatec.ysty.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.forum.SendPostActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.forum.ForumIndexAdapter;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.utils.OnSingleClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 论坛首页
 */
public class TabForumIndexFragment extends ICQLazyBarFragment {
    private ViewPager vp_race;
    private ForumIndexAdapter raceColorAdapter;
    private SegmentControl controlTitle;
    /**
     * The same array feeds the segment control and ForumIndexAdapter, so labels and pages line up
     * by index.
     */
    private String[] raceTitles = {"推荐", "论坛"};
    private ImageView mIv_header;
    private View iv_forum_post;

    public TabForumIndexFragment() {
        super(R.layout.fragment_forum_index, true, R.layout.header_fragment_forum_index);
    }

    /**
     * Only defers to the base class; this fragment loads no data of its own to retry.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        initView();
    }

    /**
     * All view lookups happen here, so vp_race, controlTitle and mIv_header stay null until
     * onCreateViewLazy has run.
     */
    private void initView() {
        controlTitle = (SegmentControl) findViewById(R.id.race_control_title);
        controlTitle.setText(raceTitles);
        vp_race = (ViewPager) findViewById(R.id.vp_race);
        iv_forum_post = findViewById(R.id.iv_forum_post);
        vp_race.setOffscreenPageLimit(0);
        // Using the child fragment manager ties the page fragments to this fragment rather than to
        // the activity.
        raceColorAdapter = new ForumIndexAdapter(getChildFragmentManager(), raceTitles);
        vp_race.setAdapter(raceColorAdapter);
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        controlTitle.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // setCurrentItem fires onPageSelected below, which sets the segment index again to
                // the same value.
                vp_race.setCurrentItem(index);
            }
        });
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像打开左菜单栏
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
        iv_forum_post.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void OnSingleClick(View view) {
                //判断是否登录
                if (AccountModel.getInstance().isLogin()) {
                    // Logged-in users go to SendPostActivity; everyone else is sent to
                    // LoginActivity instead.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SendPostActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        vp_race.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the first title in raceTitles; the post button is hidden on every
                // other page.
                if (position == 0) {
                    iv_forum_post.setVisibility(View.VISIBLE);
                } else {
                    iv_forum_post.setVisibility(View.GONE);

                }
                // Keeps the segment highlight correct when the page changes by swiping rather than
                // by a segment click.
                controlTitle.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Content is shown at once because the pages load their own data.
        showContent();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        updateAccountInfo();
    }

    @Override
    protected void receiveEvent(Event event) {
        // The base handler runs first; code 70 then moves to the second page with a smooth scroll,
        // and other codes do nothing here.
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 70:
                vp_race.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }

    /**
     * 更新用户资料信息
     */
    public void updateAccountInfo() {
        // Same avatar logic as the forum list tab: circular headerPic with placeholder and error
        // icons when an account exists, the default icon otherwise.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header).placeholder(R.drawable.icon_left_menuheader).transform(new BitmapTransformation[]{new CircleTransform(getContext())}).into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }


}
