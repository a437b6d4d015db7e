/*
 * Drives the forum list, where each ForumsType row picks its layout from its indexType: 1 is a
 * banner carousel, 2 is a horizontal strip of followed projects, and any other value gets the
 * rich-text post layout, which onBind fills only for type 4. Banner clicks choose a detail
 * activity by the banner's typeId and, except for typeId 3, also record the item through
 * IntentNewsDetail.insertData. Post rows can hold a nested IndexImageAdapter that lays its
 * pictures out horizontally, with a width worked out once in the constructor from the screen
 * width. The showAvatar and hasHotPost flags are fixed at construction and decide, on every bind,
 * whether the author block and the hot-post header appear.
 */
package com.oblatec.ysty.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.ScreenUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.core.widget.banner.listener.OnBannerListener;
import com.oblatec.core.widget.banner.loader.ImageLoader;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.bean.forum.ForumsType;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.OnSingleClickListener;
import com.oblatec.ysty.utils.StrUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumTypeItemAdapter extends SuperAdapter<ForumsType> {

    /**
     * Shared with the inner IndexImageAdapter, which inflates its picture cells through it.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Screen width in pixels, read once at construction; columnWidth is derived from it.
     */
    private int mWidth;
    private OnAddClickListener onAddClick;
    /**
     * Pixel spacing from ScreenUtils.dip2px(context, 10), used both in the columnWidth formula and
     * as the right margin of each post picture.
     */
    private int leftAndRightMargin;
    /**
     * Width of one post picture, so that three pictures and four margins fill the screen. For
     * example, if the margin comes out as 30 px and the screen is 1080 px wide, then (1080 - 4 *
     * 30) / 3 = 320.
     */
    private int columnWidth;

    /**
     * When false, case 4 hides the llAvater block and loads neither the nickname nor the avatar.
     */
    private final boolean showAvatar;

    /**
     * Together with layoutPosition == 2, this flag shows the hot-post header and widens the
     * title's leading padding on that row.
     */
    private boolean hasHotPost = false;
    /**
     * Receives a News record for each banner click that is not typeId 3; built from getContext(),
     * so it must be created after the super call.
     */
    private IntentNewsDetail newsDetail;


    public ForumTypeItemAdapter(Context context, boolean showAvatar,List<ForumsType> items, IMulItemViewType<ForumsType> iMulItemViewType,boolean hasHotPost) {
        super(context, items, iMulItemViewType);
        newsDetail = new IntentNewsDetail(getContext());
        mLayoutInflater = LayoutInflater.from(context);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        leftAndRightMargin = ScreenUtils.dip2px(context, 10);
        // Integer division drops any remainder, so the three columns may fall a few pixels short
        // of the full width.
        columnWidth = (mWidth - leftAndRightMargin * 4) / 3;
        this.showAvatar = showAvatar;
        this.hasHotPost = hasHotPost;
    }

    @Override
    protected IMulItemViewType<ForumsType> offerMultiItemViewType() {
        // The row's indexType is returned directly as the view type, so each layout is chosen by
        // that data value alone.
        return new IMulItemViewType<ForumsType>() {
            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getItemViewType(int position, ForumsType news) {
                return news.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Types 1 and 2 get their own header layouts; every other value, including 4,
                // falls through to the rich-text post layout.
                return viewType == 1 ? R.layout.layout_hot_newsheader :
                        viewType == 2 ? R.layout.item_forum_header_myatt : R.layout.item_forum_richtext;
            }
        };
    }

    public void setOnClickListener(OnAddClickListener onAddClick) {
        this.onAddClick = onAddClick;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ForumsType indexSS) {
        // Holders are recycled, so each case sets every visibility and text explicitly rather than
        // relying on what an earlier bind left behind.
        switch (viewType) {
            case 1:
                // 轮播图
                final List<ForumTypeData.BannerBean> loopNews = indexSS.BannerList;
                // The style, image loader and click listener are set again on every bind, so a
                // recycled banner never keeps the click list of an earlier row.
                Banner mBanner = holder.findViewById(R.id.bb_news_banner);

                // 设置banner 样式
                mBanner.setBannerStyle(5);
                // 设置图片加载器
                mBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {

                        // Each banner path is turned into a String and passed through
                        // StrUtils.getTrueHttp with a base upload path before loading, using the
                        // shared default and error drawables.
                        ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                                StrUtils.getTrueHttp(path + "", "http://api.media-host.example/yys-api/uploadFiles/uploadImgs"),
                                imageView);
                    }
                });
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // contentId is boxed, so a banner without one takes the toast branch and
                        // starts no activity.
                        Integer t = loopNews.get(position).contentId;
                        Integer type = loopNews.get(position).typeId;
                        String title = loopNews.get(position).title;
                        if (t == null) {
                            ToastUtils.show(getContext(), "对不起链接无效！");
                        } else {
                            // Routing by typeId: 4 opens the forum web detail, 2 opens the news
                            // web detail, and 3 opens an external page when agitateMode is 2 or 3,
                            // then returns. Types 2 and 4 fall through after starting their
                            // activity and reach the News record below.
                            if (type == 4) {
                                Intent detail = new Intent();
                                detail.putExtra("nId", t);
                                detail.putExtra("isNewsDetailApi", true);
                                detail.putExtra("nTitle", title);
                                // Type 4 sends the bare "n" as cNId, whereas type 2 below appends
                                // the content id.
                                detail.putExtra("cNId", "n");
                                detail.setClass(getContext(), WebViewForumDetailActivity.class);
                                getContext().startActivity(detail);
                            } else if (type == 2) {
                                Intent detail = new Intent();
                                detail.putExtra("nId", t);
                                detail.putExtra("isNewsDetailApi", true);
                                detail.putExtra("nTitle", title);
                                detail.putExtra("cNId", "n" + t);
                                detail.setClass(getContext(), WebViewNewsDetailActivity.class);
                                getContext().startActivity(detail);
                            } else if (type == 3) {
                                if (loopNews.get(position).agitateMode == 2 || loopNews.get(position).agitateMode == 3) {
                                    Intent detail = new Intent();
                                    detail.putExtra("playName", "星河视界");
                                    detail.putExtra("URL", loopNews.get(position).targetUrl);
                                    detail.setClass(getContext(), WebViewOtherActivity.class);
                                    getContext().startActivity(detail);
                                }
                                // Type 3 returns whether or not a page was opened, so it is never
                                // passed to insertData.
                                return;
                            }
                            final ForumTypeData.BannerBean bannerBean = loopNews.get(position);
                            News db = new News();
                            // typeId 1 starts no activity above, yet is still stored as type 6; no
                            // branch sets db.type for typeId 4.
                            if (bannerBean.typeId == 1) {
                                db.type = 6;
                            } else if (bannerBean.typeId == 2) {
                                db.type = 5;
                            } else if (bannerBean.typeId == 3) {
                                return;
                            }
                            db.nId = bannerBean.contentId;
                            db.title = bannerBean.title;
                            db.dateTime = bannerBean.createDate;
                            newsDetail.insertData(db);

                        }
                    }
                });


                // A null or empty banner list skips update, so the banner keeps whatever images it
                // last showed.
                if (loopNews != null && loopNews.size() > 0) {
                    List<String> bannerIcons = new ArrayList<>();
                    List<String> bannerTitles = new ArrayList<>();
                    for (int i = 0; i < loopNews.size(); i++) {
                        bannerIcons.add(loopNews.get(i).imgUrl);
                        bannerTitles.add(loopNews.get(i).title);
                    }
                    mBanner.update(bannerIcons, bannerTitles);
                }
                break;
            case 2:
                RecyclerView recyclerView = holder.findViewById(R.id.rvl_data);
                LinearLayout ll_toadd = holder.findViewById(R.id.ll_toadd);
                // A new horizontal layout manager and a new MyAttenGridAdapter are made on every
                // bind, replacing whatever the recycled RecyclerView held before.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                // 获取数据
                final List<ForumTypeData.UserFollowProjectBean> teamsList = indexSS.userFollowProjectList;
                // 设置数据
                final MyAttenGridAdapter adapter = new MyAttenGridAdapter(getContext(), teamsList, R.layout.item_forum_header_child);

                recyclerView.setAdapter(adapter);

                ll_toadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add control does not call the OnAddClickListener; it posts Event(70)
                        // on the app event bus for some other component to handle.
                        EventBusUtil.sendEvent(new Event(70));
                    }
                });

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int viewType, int position) {
                        Intent intent = new Intent();
                        // The clicked entry is read from the teamsList captured at bind time. Both
                        // teamId and Id carry the same bean id.
                        intent.putExtra("teamTypeId", teamsList.get(position).teamIdAndType);
                        intent.putExtra("teamId", teamsList.get(position).id);
                        intent.putExtra("Id", teamsList.get(position).id);
                        intent.putExtra("teamType", teamsList.get(position).teamType);// 球队
                        intent.putExtra("teamName", teamsList.get(position).projectName);
                        intent.putExtra("isFocus", teamsList.get(position).flagFollow);
                        intent.setClass(getContext(), ForumDetailsActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                break;

            case 4:
                final ForumTypeData.SportsPostBean bbsItem = indexSS.sportsPost;
                // A type-4 row without a sportsPost hides the whole llView instead of showing
                // empty text.
                if (bbsItem == null) {
                    holder.findViewById(R.id.llView).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.llView).setVisibility(View.VISIBLE);
                    // The hot-post header appears only on adapter position 2, and only when the
                    // adapter was built with hasHotPost.
                    if (layoutPosition == 2 && hasHotPost) {
                        holder.findViewById(R.id.llHotPost).setVisibility(View.VISIBLE);
                    } else {
                        holder.findViewById(R.id.llHotPost).setVisibility(View.GONE);
                    }
                    LinearLayout llAvater = (LinearLayout) holder.findViewById(R.id.llAvater);
                    if (showAvatar) {
                        llAvater.setVisibility(View.VISIBLE);
                        TextView tvNickname = (TextView) holder.findViewById(R.id.tvNickname);
                        CircleImageView ivAvatar = (CircleImageView) holder.findViewById(R.id.ivAvatarCircle);
                        if (StringUtils.isNotBlank(bbsItem.createUserName)) {
                            tvNickname.setText(bbsItem.createUserName);
                        } else {
                            tvNickname.setText("");
                        }
                        // The avatar is loaded through Glide with the default placeholder, the
                        // header error image and full disk caching; animation is turned off.
                        Glide.with(getContext()).load(bbsItem.createUserAvatar).error(R.drawable.ic_error_item_header)
                                .dontAnimate()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivAvatar);
                    } else {
                        llAvater.setVisibility(View.GONE);
                    }

                    View topView = holder.findViewById(R.id.tvTop);
                    View essenceView = holder.findViewById(R.id.tvEssence);

                    TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
                    TextView tvPostContent = (TextView) holder.findViewById(R.id.tvPostContent);
                    RecyclerView rvImg = (RecyclerView) holder.findViewById(R.id.rcImage);
                    TextView tvUser = (TextView) holder.findViewById(R.id.tvUser);
                    TextView tvFrom = (TextView) holder.findViewById(R.id.tvFrom);
                    TextView tvComment = (TextView) holder.findViewById(R.id.tvComment);
                    TextView tvLike = (TextView) holder.findViewById(R.id.tvLike);


                    // flagTop and flagRefined are compared with 1, so any other value hides the
                    // badge.
                    if (bbsItem.flagTop == 1) {
                        topView.setVisibility(View.VISIBLE);
                    } else {
                        topView.setVisibility(View.GONE);
                    }

                    if (bbsItem.flagRefined == 1) {
                        essenceView.setVisibility(View.VISIBLE);
                    } else {
                        essenceView.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotBlank(bbsItem.postName)) {
                        // On the hot-post row, the title gets leading spaces so that the text
                        // starts further right: 20 spaces when both flags are 1, and 12 when only
                        // flagTop is 1. In every other case the title is unpadded.
                        if (layoutPosition == 2 && hasHotPost && bbsItem.flagRefined == 1 && bbsItem.flagTop == 1) {
                            tvTitle.setText("                    " + bbsItem.postName);
                        } else if (layoutPosition == 2 && hasHotPost && bbsItem.flagRefined == 0 && bbsItem.flagTop == 1) {
                            tvTitle.setText("            " + bbsItem.postName);
                        } else {
                            tvTitle.setText(bbsItem.postName);
                        }
                    } else {
                        tvTitle.setText("");
                    }
                    if (StringUtils.isNotBlank(bbsItem.postContent)) {
                        tvPostContent.setText(bbsItem.postContent);
                    } else {
                        tvPostContent.setText("");
                    }

                    if (StringUtils.isNotBlank(bbsItem.createUserName)) {
                        tvUser.setText(bbsItem.createUserName);
                    } else {
                        tvUser.setText("");
                    }
                    if (StringUtils.isNotBlank(bbsItem.projectName)) {
                        tvFrom.setText(bbsItem.projectName);
                    } else {
                        tvFrom.setText("");
                    }
                    // Counts of zero or below are shown as "0".
                    if (bbsItem.commentNum > 0) {
                        tvComment.setText(bbsItem.commentNum + "");
                    } else {
                        tvComment.setText("0");
                    }
                    if (bbsItem.praiseNum > 0) {
                        tvLike.setText(bbsItem.praiseNum + "");
                    } else {
                        tvLike.setText("0");
                    }

                    // postImg is split on commas by StrUtils.getObject; a null result or an empty
                    // array hides the picture strip.
                    String[] pictures = StrUtils.getObject(bbsItem.postImg, ",");

                    if (pictures == null || pictures.length == 0) {
                        rvImg.setVisibility(View.GONE);
                    } else {
                        rvImg.setVisibility(View.VISIBLE);

                        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rvImg.setLayoutManager(imageLayoutManager);

                        // Each bind gets a fresh image adapter tied to this post, so picture
                        // clicks open this post's detail.
                        IndexImageAdapter imageAdapter = new IndexImageAdapter(pictures, bbsItem);
                        rvImg.setAdapter(imageAdapter);
                    }
                }
                break;
        }
    }

    /**
     * Lists one post's picture URLs in a horizontal strip. Each cell is sized from the outer
     * adapter's columnWidth and leftAndRightMargin, and tapping any picture opens the forum detail
     * for the whole post.
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private String[] pictures;
        private ForumTypeData.SportsPostBean bbsItem;

        public IndexImageAdapter(String[] pictures, ForumTypeData.SportsPostBean bbsItem) {
            this.pictures = pictures;
            this.bbsItem = bbsItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent; the cell's size comes from the LayoutParams set in
            // onBindViewHolder.
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_hot_post_image, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof ImageViewHolder) {
                ImageViewHolder holder = (ImageViewHolder) viewHolder;
                // An empty entry, for example one produced by two adjacent commas in postImg,
                // hides its image but still takes a position in the list.
                if (StringUtils.isEmpty(pictures[position])) {
                    holder.ivImage.setVisibility(View.GONE);
                } else {
                    // Every picture is columnWidth wide and 82 dp high, with a right margin of
                    // leftAndRightMargin.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, ScreenUtils.dip2px(getContext(), 82));
                    lp.setMargins(0, 0, leftAndRightMargin, 0);
                    holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.ivImage.setLayoutParams(lp);
                    holder.ivImage.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(pictures[position])
                            .error(R.drawable.ic_error_item_header)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.ivImage);
                }

            }
        }

        @Override
        public int getItemCount() {
            return pictures == null ? 0 : pictures.length;
        }


        class ImageViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivImage;

            public ImageViewHolder(View view) {
                super(view);
                ivImage = (ImageView) view.findViewById(R.id.ivImage);
                // The listener is attached once per holder and reads bbsItem from the enclosing
                // IndexImageAdapter, so every picture in one strip opens the same post with type
                // "4".
                ivImage.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void OnSingleClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("nId", bbsItem.id);
                        intent.putExtra("newNum", bbsItem.commentNum);
                        intent.putExtra("nTitle", bbsItem.postName);
                        intent.putExtra("create_user", bbsItem.createUser);
                        intent.putExtra("type", "4");
                        intent.setClass(getContext(), WebViewForumDetailActivity.class);
                        getContext().startActivity(intent);
                    }
                });

            }
        }
    }
}
