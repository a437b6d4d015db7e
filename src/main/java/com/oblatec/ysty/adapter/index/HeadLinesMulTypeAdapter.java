/*
 * Binds a home headline feed in which each TypeObject's indexType picks one of eight row kinds: an
 * image banner, rotating text headlines, a match card, and several news layouts.
 * offerMultiItemViewType maps the type to a layout, and onBind fills that layout from the matching
 * field (banners, exclusiveInfo, appMatch or news). Read state is shared through newsDetail:
 * banner clicks insert news records, and the news rows grey their titles when a record exists. The
 * match card keeps its score views in fields, so showScore and showAlarmclock only work right
 * after the same bind has assigned them.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.core.widget.banner.listener.OnBannerListener;
import com.oblatec.core.widget.banner.loader.ImageLoader;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.MatchScoreActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.Picture;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.PlayerUtils;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the SuperAdapter base for view holders, context and data; the only overrides here are
 * the per-type binding in onBind and the type-to-layout mapping in offerMultiItemViewType.
 */
public class HeadLinesMulTypeAdapter extends SuperAdapter<TypeObject> {
    /**
     * Every image URL built in this file, including banner images, team logos, news headers and
     * picture strips, goes through StrUtils.getTrueHttp together with this base, so a change here
     * affects all image loads of the feed.
     */
    private static final String BASE_URL = "http://api.newsapp.example/api/uploadFiles/uploadImgs";

    /**
     * One lookup object shared by all rows: updateItemColorState asks it whether a news id is
     * stored, and the banner click handler inserts records into it. As a field initializer it runs
     * after the superclass constructor, before the constructor body below.
     */
    IntentNewsDetail newsDetail = new IntentNewsDetail(getContext());
    /**
     * Screen width in pixels, read once in the constructor; it is not recomputed later, so a
     * rotation keeps the old value.
     */
    private int mWidth;
    /**
     * Gap of 10dp converted to pixels; it is used as the outer and inner spacing of the horizontal
     * picture strip.
     */
    private int leftAndRightMargin;
    /**
     * Width of one strip image, chosen so that three images plus four gaps fill the screen. For
     * example, with a width of 1080 and a gap of 30 the result is (1080 - 120) / 3 = 320.
     */
    private int columnWidth;

    /**
     * Kept for the alarm-click toasts, the preference write and the broadcasts, and for the nested
     * adapter's inflater and layout manager; the remaining code asks getContext() instead.
     */
    private Context mContext;


    /**
     * Receives the base adapter's data list and view-type strategy and derives the strip sizes
     * from the current display metrics.
     */
    public HeadLinesMulTypeAdapter(Context context, List<TypeObject> items, IMulItemViewType<TypeObject> mulItemViewType) {
        super(context, items, mulItemViewType);
        this.mContext = context;
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        leftAndRightMargin = PlayerUtils.dip2px(context, 10);
        // Integer division drops any remainder, so a few pixels may stay unused at the right edge
        // of the strip.
        columnWidth = (mWidth - leftAndRightMargin * 4) / 3;
    }

    /**
     * Score text of the match card that was bound most recently; it is reassigned on each type-3
     * bind and read by showScore and showAlarmclock.
     */
    private TextView tvScoreResult;
    /**
     * Alarm icon of the most recently bound match card; it is toggled by showScore and
     * showAlarmclock and given a click listener during the bind.
     */
    private ImageView ivMatchAlarmclock;
    /**
     * Container row holding the score or alarm icon; it is hidden by the default branch of the
     * status switches when a status code is unknown.
     */
    private LinearLayout score_content;

    /**
     * 根据新闻ID的有无来来改变新闻的标题颜色
     *
     * @param view
     * @param position
     * @param newsId
     */
    private void updateItemColorState(TextView view, int position, Integer newsId) {
        // The title goes grey (#9c9c9c) when the id has a local record and dark (#1e1e1e) when it
        // does not, so a row turns grey once a record for it has been inserted and the list is
        // bound again.
        boolean hasNewsById = newsDetail.hasNewsById(newsId);
        if (hasNewsById) {
            JLog.i("===========本地数据查询本新闻   已经阅读过============");
            view.setTextColor(Color.parseColor("#9c9c9c"));
        } else {
            JLog.i("===========本地数据查询本新闻   没有阅读过============");
            view.setTextColor(Color.parseColor("#1e1e1e"));
        }
    }

    /**
     * Dispatches on the view type produced by getItemViewType, which is the item's indexType. Each
     * case reads only the field that belongs to its type, and any other type binds nothing.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, TypeObject item) {
        switch (viewType) {
            case 1://轮播图
                // Banner rows return before touching any view when the list is null or empty, so a
                // recycled holder keeps the images of whatever it showed before.
                final List<LoopNews> loopNews = item.banners;
                if (loopNews == null || loopNews.size() == 0) {
                    return;
                }
                Banner banner = holder.findViewById(R.id.bb_news_banner);
                // The loader is set again on each bind. It turns every banner entry's image object
                // into a string and resolves it against BASE_URL before showing it with the
                // default and error drawables.
                banner.setBannerStyle(5)//设置Banner样式
                        .setImageLoader(new ImageLoader() { //设置图片加载器
                            @Override
                            public void displayImage(Context context, Object o, ImageView imageView) {
                                ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, StrUtils.getTrueHttp(o + "", BASE_URL), imageView);
                            }
                        });
                // Two parallel lists are built so that index i of the images and index i of the
                // titles describe the same LoopNews entry; banner.update then gets both in that
                // order.
                if (loopNews != null && loopNews.size() > 0) {
                    List<String> list = new ArrayList<>();
                    List<String> titleList = new ArrayList<>();
                    for (int i = 0; i < loopNews.size(); i++) {
                        list.add(loopNews.get(i).imgUrl);
                        titleList.add(loopNews.get(i).title);
                    }
                    banner.update(list, titleList);
                }
                // A fresh listener is attached on each bind. The clicked position indexes the same
                // loopNews list that filled the banner, so click and display stay aligned.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Integer contentId = loopNews.get(position).contentId;
                        Integer typeId = loopNews.get(position).typeId;
                        String title = loopNews.get(position).title;
                        // Without a content id only an advert can act: typeId 3 opens targetUrl in
                        // WebViewOtherActivity when agitateMode is 2 or 3, and does nothing for
                        // other modes. Any other typeId shows an invalid-link toast.
                        if (contentId == null) {
                            if (Integer.valueOf(3).equals(typeId)) {
                                //广告
                                if (loopNews.get(position).agitateMode == 2 || loopNews.get(position).agitateMode == 3) {
                                    //使用自带的浏览器打开连接
                                    Intent intent = new Intent();
                                    intent.putExtra("playName", "星河赛事");
                                    intent.putExtra("URL", loopNews.get(position).targetUrl);
                                    intent.setClass(getContext(), WebViewOtherActivity.class);
                                    getContext().startActivity(intent);
                                }
                            } else {
                                ToastUtils.show(getContext(), "对不起链接无效！");
                            }
                        } else {
                            // Type 1 (plain article) and type 2 (multimedia) both open
                            // WebViewNewsDetailActivity with the same extras; only the comment
                            // text tells them apart.
                            if (Integer.valueOf(1).equals(typeId)) {
                                //纯图文新闻
                                Intent intent = new Intent();
                                intent.putExtra("nId", contentId);
                                intent.putExtra("nTitle", title);
                                intent.putExtra("isNewsDetailApi", true);
                                // The cNId extra prefixes the id with "n", so a contentId of 42 is
                                // sent as "n42".
                                intent.putExtra("cNId", "n" + contentId);
                                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                                getContext().startActivity(intent);
                            } else if (Integer.valueOf(2).equals(typeId)) {
                                //多媒体新闻
                                Intent intent = new Intent();
                                intent.putExtra("nId", contentId);
                                intent.putExtra("isNewsDetailApi", true);
                                intent.putExtra("nTitle", title);
                                intent.putExtra("cNId", "n" + contentId);
                                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                                getContext().startActivity(intent);
                            } else if (Integer.valueOf(3).equals(typeId)) {
                                //广告
                                if (loopNews.get(position).agitateMode == 2 || loopNews.get(position).agitateMode == 3) {
                                    //使用自带的浏览器打开连接
                                    Intent intent = new Intent();
                                    intent.putExtra("playName", "星河赛事");
                                    intent.putExtra("URL", loopNews.get(position).targetUrl);
                                    intent.setClass(getContext(), WebViewOtherActivity.class);
                                    getContext().startActivity(intent);
                                }
                                // Adverts that have a content id leave here, so they never reach
                                // the local read store below.
                                return;
                            }
                            //本地存储
                            LoopNews save = loopNews.get(position);
                            News news = new News();
                            if (save.typeId != null) {
                                if (save.typeId == 1) {
                                    news.type = 6;
                                } else if (save.typeId == 2) {
                                    news.type = 5;
                                } else if (save.typeId == 3) {
                                    //广告不做插入
                                    return;
                                }
                                news.nId = save.contentId;
                                news.title = save.title;
                                news.dateTime = save.createDate;
                                news.headerPic = save.imgUrl;
                                // The record copies id, title, creation date and image, which is
                                // what the read-state lookup and any later list of stored news can
                                // use.
                                newsDetail.insertData(news);
                            }
                        }
                    }
                });
                break;
            case 2://轮播文字
                // A null list skips the whole row. An empty list still clears the flipper and
                // leaves it with no children.
                final List<LoopNews> loopFlash = item.exclusiveInfo;
                if (loopFlash != null) {
                    ViewFlipper flipper = holder.findViewById(R.id.flipper);
                    // Views from an earlier bind of this recycled holder are removed first;
                    // without this, each rebind would append another full set of headlines.
                    flipper.removeAllViews();
                    int size = loopFlash.size();
                    for (int i = 0; i < size; i++) {
                        // One small title view is inflated per headline and added to the flipper
                        // in list order, so the flipper cycles through them in that order.
                        View inflate = View.inflate(getContext(), R.layout.item_headline_adv, null);
                        TextView header = (TextView) inflate.findViewById(R.id.tv_title);
                        header.setText(loopFlash.get(i).title + "");
                        // A single headline stops the flipping, since cycling would only show the
                        // same view again. The call runs inside the loop but only when the size is
                        // 1.
                        if (size == 1) {
                            flipper.stopFlipping();
                        }
                        // The loop index is copied into a final local so each click listener keeps
                        // the position of its own headline rather than the loop variable.
                        final int pos = i;
                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                Integer contentId = loopFlash.get(pos).contentId;
                                Integer typeId = loopFlash.get(pos).typeId;
                                // A null title becomes an empty string so the detail screen never
                                // gets a null title extra.
                                String nTitle = loopFlash.get(pos).title == null ? "" : loopFlash.get(pos).title;
                                if (contentId == null) {
                                    // Flash headlines without a content id only show the
                                    // invalid-link toast; unlike the banner, even adverts are not
                                    // opened here. Types 1 and 2 open the detail screen, and type
                                    // 3 shows a no-link toast.
                                    ToastUtils.show(getContext(), "对不起链接无效！");
                                } else {
                                    if (Integer.valueOf(1).equals(typeId)) {
                                        //纯图文新闻
                                        intent = new Intent();
                                        intent.putExtra("nId", contentId);
                                        intent.putExtra("isNewsDetailApi", true);
                                        intent.putExtra("nTitle", nTitle);
                                        intent.putExtra("cNId", "n" + contentId);
                                        intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                                        getContext().startActivity(intent);
                                    } else if (Integer.valueOf(2).equals(typeId)) {
                                        //多媒体新闻
                                        intent = new Intent();
                                        intent.putExtra("nId", contentId);
                                        intent.putExtra("isNewsDetailApi", true);
                                        intent.putExtra("nTitle", nTitle);
                                        intent.putExtra("cNId", "n" + contentId);
                                        intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                                        getContext().startActivity(intent);
                                    } else if (Integer.valueOf(3).equals(typeId)) {
                                        //广告没有链接
                                        ToastUtils.show(getContext(), "对不起广告暂无链接！");
                                    }

                                }

                            }
                        });
                        flipper.addView(inflate);
                    }
                }
                break;
            case 3://赛程赛果
                // The match card reads fields of appMatch without a null check, so it expects
                // every type-3 item to carry a match.
                final Matchs appMatch = item.appMatch;
                TextView headView = holder.findViewById(R.id.tv_header_time);
                // The header date uses the match time, or the current time when the match has no
                // date, formatted as year, month, day and weekday.
                String formatTime = TimeTransform.getFormatTime(appMatch.date == null ? System.currentTimeMillis() : appMatch.date, "yyyy年MM月dd日 EE");
                headView.setText(formatTime);

                // The more link always opens the full score screen and carries no extras.
                TextView more = holder.findViewById(R.id.tv_header_more);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent scoreIntent = new Intent(getContext(), MatchScoreActivity.class);
                        getContext().startActivity(scoreIntent);
                    }
                });

                // Both team logos go through BASE_URL resolution and share the default and error
                // drawables with the news images.
                String imgLeft = StrUtils.getTrueHttp(appMatch.leftTeamLogo, BASE_URL);
                ImageView leftIv = holder.getView(R.id.iv_match_left_logo);
                ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, imgLeft, leftIv);

                String imgRight = StrUtils.getTrueHttp(appMatch.rightTeamLogo, BASE_URL);
                ImageView rightIv = holder.getView(R.id.iv_match_right_logo);
                ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, imgRight, rightIv);

                // Missing team names fall back to a fixed placeholder string, so the name views
                // are always overwritten on rebind.
                String leftName = appMatch.leftTeamName == null ? "无" : appMatch.leftTeamName;
                holder.setText(R.id.tv_match_left_name, leftName);
                String rightName = appMatch.rightTeamName == null ? "无" : appMatch.rightTeamName;
                holder.setText(R.id.tv_match_right_name, rightName);

                // The formatted clock time falls back to now, but the time view is hidden whenever
                // the date is null, so that fallback value is never shown.
                String matchTime = TimeTransform.getFormatTime(appMatch.date == null ? System.currentTimeMillis() : appMatch.date, "HH:mm");
                if (appMatch.date == null) {
                    holder.findViewById(R.id.tv_match_time).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.tv_match_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_match_time, matchTime);
                }
                holder.setText(R.id.tv_match_content, appMatch.matchName == null ? "未知" : appMatch.matchName);

                Integer matchStatus = appMatch.matchStatus;
                // These three views are stored in fields instead of locals because showScore and
                // showAlarmclock, called from the status switches below, change their visibility.
                ivMatchAlarmclock = holder.findViewById(R.id.iv_match_alarmclock);

                tvScoreResult = holder.findViewById(R.id.tv_score_result);
                score_content = holder.findViewById(R.id.ll_content);
                // The icon background shows the saved reminder state of this match, which the
                // click handler below flips.
                if (!appMatch.isSetClock) {
                    ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_default);
                } else {
                    ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_pressed);
                }
                // The listener captures appMatch, so each click toggles the state of the match
                // object held in the item list.
                ivMatchAlarmclock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A match without a date, or one whose start time has already passed,
                        // cannot get a reminder and only shows an expired toast.
                        if (appMatch.date == null || appMatch.date < System.currentTimeMillis()) {
                            ToastUtils.show(mContext, "比赛已过期");
                        } else {
                            // Toggling updates four places in order: the isSetClock flag in
                            // memory, a boolean preference under key gameId + "yys" (gameId 123
                            // gives "123yys"), a broadcast with the cancel or set action carrying
                            // the match, and a delete() or save() of the match record.
                            // notifyDataSetChanged then rebinds, so the icon picks up the new
                            // flag.
                            if (appMatch.isSetClock) {
                                appMatch.isSetClock = false;
                                ToastUtils.show(mContext, "取消提醒");
                                SharedPreferencesUtils.setParam(mContext, "list_alarm_clock", appMatch.gameId + "yys", false);
                                Intent intent = new Intent("action_cancel_board_alarm_clock");
                                intent.putExtra("extra_alarm_matchs", appMatch);
                                mContext.sendBroadcast(intent);
                                appMatch.delete();
                            } else {
                                appMatch.isSetClock = true;
                                ToastUtils.show(mContext, "闹钟设置成功");
                                SharedPreferencesUtils.setParam(mContext, "list_alarm_clock", appMatch.gameId + "yys", true);
                                Intent intent = new Intent("action_board_alarm_clock");
                                intent.putExtra("extra_alarm_matchs", appMatch);
                                mContext.sendBroadcast(intent);
                                appMatch.save();
                            }
                            //再次刷新true or false
                            notifyDataSetChanged();
                        }
                    }
                });

                // The subtitle starts as the not-started text and keeps it when matchStatus is
                // null or unknown. When matchStatus is null no show method runs, so the score row
                // keeps the visibility it already had.
                String status = "未开始";
                // Only the exact string "basketball" selects the basketball codes; any other
                // value, with football as the intended case, uses the second table.
                if (appMatch.type.equals("basketball")) {
                    //篮球
                    if (matchStatus != null) {
                        // Basketball codes 0 and 12 to 16 show the alarm icon; codes 1 to 11 show
                        // the score. A missing score reads as 0, so a left score of 88 and a null
                        // right score shows "88 - 0".
                        switch (matchStatus) {
                            case 0:
                                showAlarmclock();
                                status = "未开始";
                                break;
                            case 1:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第一节";
                                break;
                            case 2:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第一节完";
                                break;
                            case 3:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第二节";
                                break;
                            case 4:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第二节完";
                                break;
                            case 5:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第三节";
                                break;
                            case 6:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第三节完";
                                break;
                            case 7:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第四节";
                                break;
                            case 8:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "第四节完";
                                break;
                            case 9:
                                showScore();
                                // Finished states (9 and 11) join the scores without spaces, so a
                                // final score shows as "88-90", while a running game shows "88 -
                                // 90".
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + "-" + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "完场";
                                break;
                            case 10:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "加时";
                                break;
                            case 11:
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + "-" + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "完场";
                                break;
                            case 12:
                                showAlarmclock();
                                status = "中断";
                                break;
                            case 13:
                                showAlarmclock();
                                status = "取消";
                                break;
                            case 14:
                                showAlarmclock();
                                status = "延期";
                                break;
                            case 15:
                                showAlarmclock();
                                status = "腰斩";
                                break;
                            case 16:
                                showAlarmclock();
                                status = "待定";
                                break;
                            // An unknown basketball code hides the whole score row and leaves the
                            // subtitle at its not-started default.
                            default:
                                score_content.setVisibility(View.GONE);
                                break;
                        }
                    }
                } else {
                    //如果是足球解析足球的比赛状态
                    if (matchStatus != null) {
                        // Football codes 0 and 17 count as not started, and 13 (postponed) also
                        // shows the alarm icon; all other known codes, including interrupted and
                        // cancelled, show the score.
                        switch (matchStatus) {
                            case 0://未开赛
                            case 17:
                                showAlarmclock();
                                status = "未开始";
                                break;
                            case 1://上半场
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "上半场";
                                break;
                            case 2://中场
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "中场";
                                break;
                            case 3://下半场
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "下半场";
                                break;
                            case 4://完场
                            case 10:
                                showScore();
                                // Codes 4 and 10 share the finished text, and like code 12 they
                                // join the scores without spaces around the dash.
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + "-" + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "完场";
                                break;
                            case 5://中断
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "中断";
                                break;
                            case 6://取消
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "取消";
                                break;
                            case 7:
                            case 8:
                            case 9://加时
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "加时";
                                break;
                            case 11://点球大战
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "点球大战";
                                break;
                            case 12://全场结束
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + "-" + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "全场结束";
                                break;
                            case 13://延期
                                showAlarmclock();
                                status = "延期";
                                break;
                            case 14://腰斩
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "腰斩";
                                break;
                            case 15://待定
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "待定";
                                break;
                            case 16://金球
                                showScore();
                                tvScoreResult.setText((appMatch.leftTeamScore == null ? "0" : appMatch.leftTeamScore) + " - " + (appMatch.rightTeamScore == null ? "0" : appMatch.rightTeamScore));
                                status = "金球";
                                break;
                            // An unknown football code hides the score row, the same as the
                            // basketball table.
                            default:
                                score_content.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                // Set after both switches so the last status chosen is what the card shows.
                holder.setText(R.id.tv_match_subtitle, status);

                break;
            case 4://图文新闻
                // The views are looked up before the null check, but every binding below happens
                // only when the item carries a news object.
                final News news = item.news;
                LinearLayout singlePicLayout = holder.findViewById(R.id.liSinglePic);
                LinearLayout morePicLayout = holder.findViewById(R.id.LinMorePic);
                TextView mTitle = holder.findViewById(R.id.tvMTitle);
                RecyclerView rcMoreImage = holder.findViewById(R.id.rcMoreImage);
                if (news != null) {
                    // Type 1 shows the single-picture block and type 3 the multi-picture strip.
                    // Any other type changes neither, so they keep the visibility left by an
                    // earlier bind.
                    if (news.type == 1) {
                        //单个图片
                        singlePicLayout.setVisibility(View.VISIBLE);
                        morePicLayout.setVisibility(View.GONE);
                    } else if (news.type == 3) {
                        //多张图片显示
                        singlePicLayout.setVisibility(View.GONE);
                        morePicLayout.setVisibility(View.VISIBLE);
                    }
                    mTitle.setText(news.title == null ? "" : news.title);
                    // A new horizontal layout manager is set on each bind; canScrollVertically
                    // returns false so the strip never claims vertical scrolling inside the feed.
                    rcMoreImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // A new IndexImageAdapter is created per bind from this news item, so the
                    // strip always shows the current item's pictures and click targets.
                    IndexImageAdapter indexImageAdapter = new IndexImageAdapter(news);
                    rcMoreImage.setAdapter(indexImageAdapter);
                    ImageView newsImage = holder.getView(R.id.cgv_headline_images);
                    TextView headTitle = holder.findViewById(R.id.tv_headline_title);
                    // The title of the single-picture block appends an empty string, so a null
                    // title shows as "null" here, while the multi-picture title above uses an
                    // empty fallback.
                    headTitle.setText(news.title + "");
                    TextView headAdv = holder.findViewById(R.id.tv_headline_isadv);
                    TextView headTop = holder.findViewById(R.id.tv_news_istop);
                    TextView headTopic = holder.findViewById(R.id.tv_news_istopic);

                    JLog.i("--------进入图文并茂新闻界面----------");
                    JLog.i("--------richTextItem.nId-》" + news.nId);
                    //根据新闻ID的有无来来改变新闻的标题颜色
                    updateItemColorState(headTitle, position, news.nId);

                    // In this layout label3 fills the advert tag and label2 the top tag; label1 is
                    // used for the topic tag only when the item is not an advert. Labels are
                    // trimmed before being shown.
                    if (!TextUtils.isEmpty(news.label3)) {
                        headAdv.setVisibility(View.VISIBLE);
                        headAdv.setText(news.label3.trim() + "");
                    } else {
                        headAdv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(news.label2)) {
                        headTop.setText(news.label2.trim() + "");
                        headTop.setVisibility(View.VISIBLE);
                    } else {
                        headTop.setVisibility(View.GONE);
                    }

                    // The source line is hidden when resources is null or empty.
                    if (news.resources != null && !"".equals(news.resources)) {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_headline_source, news.resources + "");
                    } else {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.GONE);
                    }
                    TimeTransform.getRecentlyDate(news.dateTime);
                    // The multi-picture block shows subTitle as its time text, and the
                    // single-picture block shows the precomputed showTime.
                    holder.setText(R.id.tvMoreTime, news.subTitle);
                    holder.setText(R.id.tv_headline_time, news.showTime);
                    // This layout counts comments from leaveMsg, while the video, picture and text
                    // rows below use the comment field; zero hides the count.
                    if (news.leaveMsg != 0) {
                        holder.setText(R.id.tv_headline_msgcount, news.leaveMsg + "");
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
                    }
                    // Adverts load their image from sourceUrls and always show a fixed advert
                    // topic text. Regular news loads headerPic and shows label1 as the topic, if
                    // present.
                    if (news.isAdvert) {
                        //提供广告的链接
                        String adUrl = news.sourceUrls == null ? "" : news.sourceUrls;
                        String url = StrUtils.getTrueHttp(adUrl, BASE_URL);
                        ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, url, newsImage);
                        headTopic.setText("广告");
                        headTopic.setVisibility(View.VISIBLE);
                    } else {
                        String imageUrl = news.headerPic == null ? "" : news.headerPic;
                        String url = StrUtils.getTrueHttp(imageUrl, BASE_URL);
                        ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, url, newsImage);

                        if (!TextUtils.isEmpty(news.label1)) {
                            headTopic.setText(news.label1.trim() + "");
                            headTopic.setVisibility(View.VISIBLE);
                        } else {
                            headTopic.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            // Types 5 and 8 share the default video layout and the same binding; they differ only
            // in the play icon at the end of this case.
            case 5:
            case 8:
                News news1 = item.news;
                if (news1 != null) {
                    RelativeLayout newsLayout = holder.getView(R.id.ll_headline_video);
                    TextView title = holder.findViewById(R.id.tv_headline_title);
                    title.setText(news1.title + "");
                    //根据新闻ID的有无来来改变新闻的标题颜色
                    updateItemColorState(title, position, news1.nId);
                    TextView adv = holder.findViewById(R.id.tv_headline_isadv);
                    TextView top = holder.findViewById(R.id.tv_news_istop);
                    TextView topic = holder.findViewById(R.id.tv_news_istopic);
                    // Here label3 fills the advert tag, label2 the top tag and label1 the topic
                    // tag, unlike the picture and text rows, which put label1 in the advert tag.
                    if (!TextUtils.isEmpty(news1.label3)) {
                        adv.setVisibility(View.VISIBLE);
                        adv.setText(news1.label3 + "");
                    } else {
                        adv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(news1.label2)) {
                        top.setText(news1.label2 + "");
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(news1.label1)) {
                        topic.setText(news1.label1 + "");
                        topic.setVisibility(View.VISIBLE);
                    } else {
                        topic.setVisibility(View.GONE);
                    }
                    if (news1.resources != null && !"".equals(news1.resources)) {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_headline_source, news1.resources + "");
                    } else {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.GONE);
                    }
                    TimeTransform.getRecentlyDate(news1.dateTime);
                    holder.setText(R.id.tv_headline_time, news1.showTime + "");
                    // A zero comment count hides the count view, so a recycled row never keeps the
                    // previous item's count.
                    if (news1.comment != 0) {
                        holder.setText(R.id.tv_headline_msgcount, news1.comment + "");
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
                    }

                    // FIT_XY stretches the header image to the view bounds, and this row uses the
                    // larger error drawable.
                    ImageView headpic = holder.getView(R.id.iv_headline_headpic);
                    headpic.setScaleType(ImageView.ScaleType.FIT_XY);
                    String newsPic = news1.headerPic;
                    String url = StrUtils.getTrueHttp(newsPic, BASE_URL);
                    ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_content_big, url, headpic);
                    // Type 5 shows the play overlay and type 8 hides it.
                    if (viewType == 8) {
                        holder.getView(R.id.iv_player).setVisibility(View.GONE);
                    } else if (viewType == 5) {
                        holder.getView(R.id.iv_player).setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 6://多图新闻
                News pictureNews = item.news;
                if (pictureNews != null) {
                    TextView multi = holder.findViewById(R.id.tv_headline_title);
                    multi.setText(pictureNews.title == null ? "" : pictureNews.title);
                    //根据新闻ID的有无来来改变新闻的标题颜色
                    updateItemColorState(multi, position, pictureNews.nId);
                    // The pictures are copied into a new list, so a null pictures field becomes an
                    // empty list and the count checks below need no null handling.
                    List<Picture> list = new ArrayList<>();
                    if (item.news.pictures != null) {
                        list.addAll(item.news.pictures);
                    }
                    LinearLayout onePic = holder.findViewById(R.id.ll_one);
                    LinearLayout twoPic = holder.findViewById(R.id.ll_two);
                    LinearLayout threePic = holder.findViewById(R.id.ll_three);
                    ImageView onePic1 = holder.findViewById(R.id.iv_one_image1);
                    ImageView twoPic1 = holder.findViewById(R.id.iv_two_image1);
                    ImageView twoPic2 = holder.findViewById(R.id.iv_two_image2);
                    ImageView threePic1 = holder.findViewById(R.id.iv_three_image1);
                    ImageView threePic2 = holder.findViewById(R.id.iv_three_image2);
                    ImageView threePic3 = holder.findViewById(R.id.iv_three_image3);
                    TextView adv = holder.findViewById(R.id.tv_headline_isadv);
                    TextView top = holder.findViewById(R.id.tv_news_istop);
                    TextView topic = holder.findViewById(R.id.tv_news_istopic);
                    // In this row label1 fills the advert tag and label3 the topic tag, the
                    // reverse of the video row; label2 stays the top tag.
                    if (!TextUtils.isEmpty(pictureNews.label1)) {
                        adv.setVisibility(View.VISIBLE);
                        adv.setText(pictureNews.label1 + "");
                    } else {
                        adv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(pictureNews.label2)) {
                        top.setText(pictureNews.label2 + "");
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(pictureNews.label3)) {
                        topic.setText(pictureNews.label3 + "");
                        topic.setVisibility(View.VISIBLE);
                    } else {
                        topic.setVisibility(View.GONE);
                    }
                    if (pictureNews.resources != null && !"".equals(pictureNews.resources)) {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_headline_source, pictureNews.resources + "");
                    } else {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.GONE);
                    }
                    TimeTransform.getRecentlyDate(pictureNews.dateTime);
                    holder.setText(R.id.tv_headline_time, pictureNews.showTime + "");
                    if (pictureNews.comment != 0) {
                        holder.setText(R.id.tv_headline_msgcount, pictureNews.comment + "");
                        holder.findViewById(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
                    } else {
                        holder.findViewById(R.id.tv_headline_msgcount).setVisibility(View.GONE);
                    }

                    // With no pictures, only the count badge is hidden; the three picture groups
                    // keep whatever visibility they already had.
                    if (list == null || list.size() == 0) {
                        holder.getView(R.id.tv_showimgcount).setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.tv_showimgcount, list.size() + "图");
                        holder.getView(R.id.tv_showimgcount).setVisibility(View.VISIBLE);
                        // The number of pictures picks the group: one shows the single block, two
                        // the pair, and three or more the triple. The badge always shows the full
                        // count, so five pictures read "5图" while only the first three are loaded.
                        if (list.size() == 1) {
                            onePic.setVisibility(View.VISIBLE);
                            twoPic.setVisibility(View.GONE);
                            threePic.setVisibility(View.GONE);
                            String onePicurl = StrUtils.getTrueHttp(list.get(0).imgUrl, BASE_URL);
                            // Each Glide load uses the same options: an error and a placeholder
                            // drawable, no fade animation, and DiskCacheStrategy.ALL so both the
                            // source and the resized image are cached on disk.
                            Glide.with(getContext())
                                    .load(onePicurl)
                                    .error(R.drawable.ic_error_item_header)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_news_item_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(onePic1);
                        } else if (list.size() == 2) {
                            onePic.setVisibility(View.GONE);
                            twoPic.setVisibility(View.VISIBLE);
                            threePic.setVisibility(View.GONE);
                            String twoPicurl = StrUtils.getTrueHttp(list.get(0).imgUrl, BASE_URL);
                            Glide.with(getContext())
                                    .load(twoPicurl)
                                    .error(R.drawable.ic_error_item_header)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_news_item_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(twoPic1);
                            String twoPicurl1 = StrUtils.getTrueHttp(list.get(1).imgUrl, BASE_URL);
                            Glide.with(getContext())
                                    .load(twoPicurl1)
                                    .error(R.drawable.ic_error_item_header)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_news_item_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(twoPic2);
                        } else if (list.size() == 3 || list.size() > 3) {
                            // Only indexes 0 to 2 are read in this branch, so any pictures beyond
                            // the third are counted in the badge but never shown.
                            onePic.setVisibility(View.GONE);
                            twoPic.setVisibility(View.GONE);
                            threePic.setVisibility(View.VISIBLE);
                            StrUtils.getTrueHttp(list.get(0).url, BASE_URL);
                            String threePicurl = StrUtils.getTrueHttp(list.get(0).imgUrl, BASE_URL);
                            Glide.with(getContext())
                                    .load(threePicurl)
                                    .error(R.drawable.ic_error_item_header)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_news_item_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(threePic1);
                            String threePicurl1 = StrUtils.getTrueHttp(list.get(1).imgUrl, BASE_URL);
                            Glide.with(getContext())
                                    .load(threePicurl1)
                                    .error(R.drawable.ic_error_item_header)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_news_item_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(threePic2);
                            String threePicurl2 = StrUtils.getTrueHttp(list.get(2).imgUrl, BASE_URL);
                            Glide.with(getContext())
                                    .load(threePicurl2)
                                    .error(R.drawable.ic_error_item_header)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_news_item_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(threePic3);
                        }
                    }
                }
                break;
            case 7:
                // Type 7 is not listed in getLayoutId, so it gets the default video layout; that
                // is why it has an iv_player view to hide.
                News textNews = item.news;
                if (textNews != null) {
                    TextView textTitle = holder.findViewById(R.id.tv_headline_title);
                    textTitle.setText(textNews.title == null ? "" : textNews.title);
                    //根据新闻ID的有无来来改变新闻的标题颜色
                    updateItemColorState(textTitle, position, textNews.nId);
                    TextView adv = holder.findViewById(R.id.tv_headline_isadv);
                    TextView top = holder.findViewById(R.id.tv_news_istop);
                    TextView topic = holder.findViewById(R.id.tv_news_istopic);
                    if (!TextUtils.isEmpty(textNews.label1)) {
                        adv.setVisibility(View.VISIBLE);
                        adv.setText(textNews.label1 + "");
                    } else {
                        adv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(textNews.label2)) {
                        top.setText(textNews.label2 + "");
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(textNews.label3)) {
                        topic.setText(textNews.label3 + "");
                        topic.setVisibility(View.VISIBLE);
                    } else {
                        topic.setVisibility(View.GONE);
                    }
                    if (textNews.resources != null && !"".equals(textNews.resources)) {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_headline_source, textNews.resources + "");
                    } else {
                        holder.getView(R.id.tv_headline_source).setVisibility(View.GONE);
                    }
                    // Unlike the other news rows, this one shows the value returned by
                    // TimeTransform.getRecentlyDate for dateTime rather than the showTime field.
                    holder.setText(R.id.tv_headline_time, TimeTransform.getRecentlyDate(textNews.dateTime));
                    if (textNews.comment != 0) {
                        holder.setText(R.id.tv_headline_msgcount, textNews.comment + "");
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_headline_msgcount).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.iv_player).setVisibility(View.GONE);
                    ImageView headpic = holder.getView(R.id.iv_headline_headpic);
                    headpic.setScaleType(ImageView.ScaleType.FIT_XY);
                    String url = StrUtils.getTrueHttp(textNews.headerPic, BASE_URL);
                    ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_content_big, url, headpic);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Changes the views stored by the latest match-card bind: the row and alarm icon become
     * visible and the score hides. It must run after those fields were assigned for the current
     * holder.
     */
    private void showAlarmclock() {
        score_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.VISIBLE);
        tvScoreResult.setVisibility(View.GONE);
    }

    /**
     * The counterpart of showAlarmclock: the row and score become visible and the alarm icon
     * hides. The caller then writes the score text.
     */
    private void showScore() {
        score_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.GONE);
        tvScoreResult.setVisibility(View.VISIBLE);
    }


    /**
     * Gives the base adapter its view-type strategy; getItemViewType and getLayoutId must agree
     * with the cases in onBind.
     */
    @Override
    protected IMulItemViewType<TypeObject> offerMultiItemViewType() {
        return new IMulItemViewType<TypeObject>() {

            @Override
            public int getViewTypeCount() {
                // Eight view types match the values 1 to 8 that onBind handles.
                return 8;
            }

            @Override
            public int getItemViewType(int position, TypeObject headLine) {
                // The item's indexType is used directly as the view type, so the server-supplied
                // value decides both the layout and the onBind branch.
                return headLine.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Types 5, 7, 8 and any unlisted value use the video layout as the default; an
                // unlisted type inflates it but onBind leaves it empty.
                int layoutId = R.layout.item_headline_videos;
                switch (viewType) {
                    case 1:
                        layoutId = R.layout.layout_hot_newsheader;
                        break;
                    case 2:
                        layoutId = R.layout.item_headline_titlehot;
                        break;
                    case 3:
                        layoutId = R.layout.item_headline_live;
                        break;
                    case 4:
                        layoutId = R.layout.item_headline_richtext;
                        break;
                    case 6:
                        layoutId = R.layout.item_headline_pictures;
                        break;
                }
                return layoutId;
            }
        };
    }

    /**
     * 图片集适配器
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Taken straight from the news item and may be null, which getItemCount treats as zero
         * rows.
         */
        private List<Picture> pictures;
        /**
         * The whole news item is kept because each picture click needs the item's advert flag,
         * target URL, id and title, not the picture itself.
         */
        private News item;

        /**
         * Expects a non-null news item, since both fields are read from it at once.
         */
        public IndexImageAdapter(News item) {
            this.pictures = item.pictures;
            this.item = item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent ignores the layout's root layout params, which is why
            // onBindViewHolder sets explicit LayoutParams on the image.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_other_news_image, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Each click opens the item rather than the tapped picture: an advert with agitateMode
            // 2 or 3 opens targetUrl in WebViewOtherActivity, other advert modes do nothing, and a
            // normal item opens its detail page with the same extras as the feed rows.
            final Picture picture = pictures.get(position);
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        if (item.isAdvert) {
                            //如果是广告
                            if (item.agitateMode == 2 || item.agitateMode == 3) {
                                //使用自带的浏览器打开连接
                                intent.putExtra("playName", "星河赛事");
                                intent.putExtra("URL", item.targetUrl);
                                intent.setClass(getContext(), WebViewOtherActivity.class);
                                getContext().startActivity(intent);
                            }
                        } else {
                            //正常新闻
                            intent.putExtra("nId", item.nId);
                            intent.putExtra("isNewsDetailApi", true);
                            intent.putExtra("nTitle", item.title == null ? "" : item.title);
                            intent.putExtra("cNId", "n" + item.nId);
                            intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                            getContext().startActivity(intent);
                        }
                    }
                });
                // Each image is columnWidth wide and 100dp tall. The first image gets a gap on
                // both sides and the rest only on the right, so three images take 4 gaps plus 3
                // columns: with a gap of 30 and a column of 320, 30 + 3 × (320 + 30) = 1080, the
                // full width.
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(columnWidth, PlayerUtils.dip2px(mContext, 100));
                if (position == 0) {
                    lps.setMargins(leftAndRightMargin, leftAndRightMargin, leftAndRightMargin, leftAndRightMargin);
                } else {
                    lps.setMargins(0, leftAndRightMargin, leftAndRightMargin, leftAndRightMargin);

                }
                ((ImageViewHolder) holder).ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ImageViewHolder) holder).ivImage.setLayoutParams(lps);
                ((ImageViewHolder) holder).ivImage.setVisibility(View.VISIBLE);
                // A null imgUrl skips loading. A non-null one is resolved against BASE_URL before
                // loading.
                if (picture.imgUrl != null) {
                    ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, StrUtils.getTrueHttp(picture.imgUrl, BASE_URL), ((ImageViewHolder) holder).ivImage);
                }

            }
        }

        @Override
        public int getItemCount() {
            // A null picture list yields an empty strip instead of a crash.
            return pictures == null ? 0 : pictures.size();
        }

        /**
         * Finds the image view once per holder so binding does not look it up again.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivImage;


            public ImageViewHolder(View view) {
                super(view);
                ivImage = (ImageView) view.findViewById(R.id.ivImage);
            }
        }
    }

}
