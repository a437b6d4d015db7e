/*
 * Full-screen pager over a news item's pictures, opened with the picture list, the tapped position
 * and the news id as intent extras. onCreate binds the views, builds the pager adapter, picks the
 * start page and keeps a "n/total  description" caption in step with the selected page. Tapping a
 * photo toggles the title bar and the bottom bar. The bottom bar opens the comment popup, opens
 * the comment list, or asks the presenter to collect the item. setataOnView receives the news
 * detail and fills the comment badge, and an event with code 42 updates the collect icon.
 */
package com.oblatec.ysty.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.BadgeView;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.comment.NewsCommentsActivity;
import com.oblatec.ysty.adapter.news.NewsPicturePagerAdapter;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.Picture;
import com.oblatec.ysty.presenter.news.NewsPictureDetailPresent;
import com.oblatec.ysty.widget.CommentPopWin;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻图集详情
 */
@RequirePresenter(NewsPictureDetailPresent.class)
public class NewsPictureDetailActivity extends SuperActivity<NewsPictureDetailPresent> implements CommentPopWin.CallBackOpt {

    @Bind(R.id.vp_picture_datas)
    ViewPager mPager;
    //返回按钮
    @Bind(R.id.iv_picture_close)
    ImageView ivPictureClose;
    //图片
    @Bind(R.id.iv_picture_logo)
    ImageView ivPictureLogo;
    //标头
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.ll_middle)
    LinearLayout llMiddle;
    //副标题
    @Bind(R.id.tv_titlebar_title_bill)
    TextView tvTitlebarTitleBill;
    //内容描述
    @Bind(R.id.edt_picture_detail)
    EditText edtPictureDetail;
    //底部
    @Bind(R.id.ll_picture_bottom)
    LinearLayout llPictureBottom;
    //标头
    @Bind(R.id.rl_picture_titlebar)
    RelativeLayout rlPictureTitlebar;
    //点击评论
    @Bind(R.id.tv_tocomment)
    TextView mTvTocomment;
    /**
     * The comment popup is shown against the view with this id.
     */
    @Bind(R.id.content)
    FrameLayout content;
    //评论

    @Bind(R.id.bv_picture_msgcount)
    BadgeView bvPictureMsgcount;
    //收藏
    @Bind(R.id.iv_picture_collect)
    ImageView ivPictureCollect;
    //更多
    @Bind(R.id.iv_picture_moremenu)
    ImageView ivPictureMoremenu;

    private NewsPicturePagerAdapter picturePagerAdapter;
    /**
     * Stays null until setataOnView runs; receiveEvent and the comment-list launch both read it.
     */
    private News newsDetail = null;
    /**
     * Starts as the intent's pictures_position, then tracks the selected page index.
     */
    private int curPosition = -1;

    private int[] initialedPositions = null;
    /**
     * True while the title bar and bottom bar are visible; each photo tap flips it.
     */
    boolean isShow = true;
    //数据源
    List<Picture> pictures = new ArrayList<>();
    CommentPopWin commentPopWin;
    /**
     * News id from the intent, or -1 if the extra is absent; it is used for reloads and passed on
     * to the comment list.
     */
    int nId;

    /**
     * Returns the collect icon view, whose image receiveEvent swaps.
     */
    public ImageView getIvBottomMore() {
        return ivPictureCollect;
    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // Reloads with the same nId after the base class handles the error click.
        getPresenter().getData(nId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 42 is handled, and its payload is cast to Boolean, so a payload of another
        // type throws ClassCastException.
        switch (event.getCode()) {
            case 42:
                Boolean isCollected = (Boolean) event.getData();
                if (getIvBottomMore() != null) {
                    // A null flag shows the default icon, the same as false.
                    if (isCollected != null) {
                        if (isCollected) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_default));
                        }
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_default));

                    }

                    // The flag, null included, is copied to newsDetail only when the icon view
                    // exists and a detail has been set.
                    if (newsDetail != null) {
                        newsDetail.isCollected = isCollected;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        // Must come before setContentView, because Android rejects window features requested after
        // the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_picture_detail);
        // Binding after setContentView lets the binder find every required id in the inflated
        // layout.
        ButterKnife.bind(this);
        curPosition = getIntent().getIntExtra("pictures_position",-1);// 当前点击图片位置
        // The list must be present and non-empty: its size sets the array length below, and the
        // caption reads pictures.get(curPosition).
        pictures = (List<Picture>) getIntent().getSerializableExtra("pictures");
        nId = getIntent().getIntExtra("nId", -1);

        commentPopWin = new CommentPopWin(NewsPictureDetailActivity.this, NewsPictureDetailActivity.this);

        initialedPositions = new int[pictures.size()];
        initInitialedPositions();
        // Converts 15 dp to pixels and truncates; for example, a density of 2.75 gives 41 px
        // between pages.
        mPager.setPageMargin((int)(15 * getResources().getDisplayMetrics().density));
        picturePagerAdapter = new NewsPicturePagerAdapter(this, pictures);
        mPager.setAdapter(picturePagerAdapter);

        picturePagerAdapter.setPhotoViewClickListener(new NewsPicturePagerAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v2) {
                if (isShow) {
                    isShow = false;
                    rlPictureTitlebar.setVisibility(View.GONE);
                    llPictureBottom.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    rlPictureTitlebar.setVisibility(View.VISIBLE);
                    llPictureBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        // Maps the requested index to the first picture equal to it, or to page 0; e.g.
        // pictures_position 7 in a list of 5 opens page 0, and if items 1 and 3 are equal, a
        // request for 3 opens page 1.
        curPosition = returnClickedPosition() == -1 ? 0 : returnClickedPosition();
        mPager.setCurrentItem(curPosition);
        // The tag mirrors the current index and is updated again in onPageSelected.
        mPager.setTag(curPosition);

        // The caption is one-based: page index 2 of 5 reads "3/5  " followed by that picture's
        // desc.
        edtPictureDetail.setText((curPosition + 1) + "/" + pictures.size() + "  " + pictures.get(curPosition).desc);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curPosition, the caption and the pager tag in step when the user swipes.
                curPosition = position;
                String desc = pictures.get(position).desc;
                edtPictureDetail.setText((position + 1) + "/" + pictures.size() + "  " + desc);
                mPager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获得点击的是第几张图片
     */
    private int returnClickedPosition() {

        // A null or empty list, an out-of-range index or a null item all give -1, which the caller
        // turns into page 0.
        if (pictures == null || pictures.size() == 0 || curPosition < 0 || curPosition >= pictures.size()
                || pictures.get(curPosition) == null) {
            return -1;
        }

        for (int i = 0; i < pictures.size(); i++) {
            // Uses equals, so the result is the first equal item and can be lower than curPosition
            // when the list holds equal pictures.
            if (pictures.get(curPosition).equals(pictures.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void initInitialedPositions() {
        for (int i = 0; i < initialedPositions.length; i++) {
            initialedPositions[i] = -1;
        }
    }

    /**
     * Stores the detail for collect updates and the comment list, then shows leaveMsg on the
     * badge; zero or negative counts show 0, so -2 displays as 0.
     */
    public void setataOnView(News detail) {
        newsDetail = detail;

        //评论数
        if (detail.leaveMsg > 0) {
            this.bvPictureMsgcount.setBadgeNum(detail.leaveMsg);
            this.bvPictureMsgcount.redraw();
        } else {
            this.bvPictureMsgcount.setBadgeNum(0);
            this.bvPictureMsgcount.redraw();
        }
    }

    /**
     * All nine ids route here, each through the binder's debouncing listener.
     */
    @OnClick({R.id.iv_picture_close, R.id.iv_picture_moremenu, R.id.ll_middle, R.id.iv_picture_logo, R.id.tv_titlebar_title, R.id.tv_titlebar_title_bill, R.id.tv_tocomment, R.id.bv_picture_msgcount, R.id.iv_picture_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_picture_close:
                //关闭当前页面
                finish();
                break;
            case R.id.ll_middle:
            case R.id.iv_picture_logo:
            case R.id.tv_titlebar_title:
                //标头 LOGO
                Utils.Toast(getResources().getString(R.string.toast_develop));
                break;
            case R.id.tv_titlebar_title_bill:
                //标题
                Utils.Toast(getResources().getString(R.string.toast_develop));
                break;
            case R.id.tv_tocomment:
                //评论
                if (null == commentPopWin) {
                    commentPopWin = new CommentPopWin(NewsPictureDetailActivity.this, NewsPictureDetailActivity.this);
                }
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager imm2 = (InputMethodManager) NewsPictureDetailActivity.this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.toggleSoftInput(500, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.bv_picture_msgcount:
                // Passes nId and newsDetail to the comment list; newsDetail is still null if
                // setataOnView has not run yet.
                Intent intent = new Intent();
                intent.putExtra("nId",nId);
                intent.putExtra("newsDetail", newsDetail);
                intent.setClass(this, NewsCommentsActivity.class);
                startActivity(intent);
                //评论列表
                break;
            case R.id.iv_picture_collect:
                // The presenter makes the collect request; in this class the icon only changes
                // when receiveEvent gets code 42.
                getPresenter().collectNewById();//收藏
                break;
            case R.id.iv_picture_moremenu:
                Utils.Toast(getResources().getString(R.string.toast_develop));
                break;
        }
    }

    @Override
    public void commentContent(String content) {
        // Called back by CommentPopWin; empty text is refused with a toast, whitespace-only text
        // is still sent, and null content would throw.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        }
        getPresenter().sendComment(content);
    }
}
