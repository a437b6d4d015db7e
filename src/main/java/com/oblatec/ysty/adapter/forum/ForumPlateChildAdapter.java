/*
 * Shows forum categories, each outer row holding a category header and a nested vertical list of
 * its forums. The inner ChildContentAdapter binds each forum's icon, name, fan and post counts and
 * a follow button. Tapping a forum either returns it to the calling activity as a result and
 * finishes it, or opens the forum detail screen, depending on isFinish. The follow button needs a
 * login, then calls BBSModel.setForumFocus and on success updates the item's fan count and follow
 * type and rebinds the inner list.
 */
package com.oblatec.ysty.adapter.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ForumHasChildPlateList;
import com.oblatec.ysty.utils.OnSingleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 论坛界面选择某个板块的适配器
 */

public class ForumPlateChildAdapter extends SuperAdapter<ForumHasChildPlateList.ResultBean> {


    /**
     * Built from the activity once and used by the inner adapters to inflate forum rows.
     */
    private final LayoutInflater mLayoutInflater;
    private final Activity context;
    /**
     * True puts the list in picker mode (tap returns the forum as a result); false opens the
     * forum's detail screen.
     */
    private boolean isFinish;


    public ForumPlateChildAdapter(Activity context, List<ForumHasChildPlateList.ResultBean> list, @LayoutRes int layoutResId, boolean isFinish) {
        super(context, list, layoutResId);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isFinish = isFinish;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumHasChildPlateList.ResultBean item) {
        TextView tvChildPlate = (TextView) holder.findViewById(R.id.tvChildPlate);
        // A blank category name hides the header and divider, leaving only the nested forum list.
        if (StringUtils.isNotBlank(item.classifyName)) {
            tvChildPlate.setText(item.classifyName);
            holder.findViewById(R.id.llChildPlate).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.viewDividerLine).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.llChildPlate).setVisibility(View.GONE);
            holder.findViewById(R.id.viewDividerLine).setVisibility(View.GONE);
            tvChildPlate.setText("");
        }
        //子板块列表
        RecyclerView mRecyclerView = (RecyclerView) holder.findViewById(R.id.recycler_view);
        // Each outer bind builds a new layout manager and inner adapter over this item's forum
        // list, so a recycled row fully switches to the new category.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new ChildContentAdapter(item.listBbsCollocationObject, item.classifyName));
    }

    class ChildContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private List<ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean> itemList;
        /**
         * Used only to decide whether the last forum in the list drops its separator line.
         */
        private String classifyName;


        public ChildContentAdapter(List<ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean> list, String name) {
            this.itemList = list;
            this.classifyName = name;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_forum_plate_child_list, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean item = itemList.get(position);
            // onCreateViewHolder only creates ImageViewHolder, so this branch runs for every row.
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

                imageViewHolder.rlView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void OnSingleClick(View view) {
                        // Picker mode: the chosen forum goes back under "chooseForum" with
                        // RESULT_OK and the host activity is closed.
                        if (isFinish) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("chooseForum", item);
                            intent.putExtras(bundle);
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        } else {
                            // Browse mode: the forum id is sent under both "teamId" and "Id", and
                            // its follow type under "isFocus".
                            Intent intent = new Intent();
                            intent.putExtra("teamId", item.id);
                            intent.putExtra("Id", item.id);
                            intent.putExtra("teamName", item.projectName);
                            intent.putExtra("isFocus", item.type);
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            getContext().startActivity(intent);
                        }

                    }
                });


                // Glide shows the default news drawable while loading and the error header on
                // failure, caches both source and resized images on disk and skips the fade-in.
                Glide.with(getContext())
                        .load(item.projectIcon)
                        .error(R.drawable.ic_error_item_header)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_news_item_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageViewHolder.imageView);
                if (StringUtils.isNotBlank(item.projectName)) {
                    imageViewHolder.tvForumName.setText(item.projectName);
                } else {
                    imageViewHolder.tvForumName.setText("");
                }
                // Counts of zero or below are shown as 0, e.g. fansNum -2 displays "粉丝：0".
                if (item.fansNum > 0) {
                    imageViewHolder.tvFansCount.setText("粉丝：" + item.fansNum);
                } else {
                    imageViewHolder.tvFansCount.setText("粉丝：" + 0);
                }
                if (item.postNum > 0) {
                    imageViewHolder.tvTheme.setText("帖子：" + item.postNum);
                } else {
                    imageViewHolder.tvTheme.setText("帖子：" + 0);
                }

                // Resetting the selected state each bind keeps the colour state list from carrying
                // over on a recycled row.
                imageViewHolder.tvFollow.setSelected(false);
                // Type 1 is shown as followed and a tap sends 0 to unfollow; any other value is
                // shown as not followed and a tap sends 1.
                if (item.type == 1) {
                    imageViewHolder.tvFollow.setText("已关注");
                    imageViewHolder.tvFollow.setBackgroundResource(R.drawable.select_forum_focus_select);
                    imageViewHolder.tvFollow.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_gray_to_red));
                    imageViewHolder.tvFollow.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void OnSingleClick(View view) {
                            if (!AccountModel.getInstance().isLogin()) {
                                // Request code 30 lets the host activity recognise the return from
                                // login; the follow itself is not sent until the user taps again.
                                context.startActivityForResult(new Intent(getContext(), LoginActivity.class), 30);
                            } else {
                                setForumFocus(item.id, 0, item);
                            }
                        }
                    });
                } else {
                    imageViewHolder.tvFollow.setText("+ 关注");
                    imageViewHolder.tvFollow.setBackgroundResource(R.drawable.select_forum_focus_default);
                    imageViewHolder.tvFollow.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_red_to_gray));
                    imageViewHolder.tvFollow.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void OnSingleClick(View view) {
                            if (!AccountModel.getInstance().isLogin()) {
                                context.startActivityForResult(new Intent(getContext(), LoginActivity.class), 30);
                            } else {

                                // Same login gate as above; when logged in the request asks to
                                // follow.
                                setForumFocus(item.id, 1, item);
                            }
                        }
                    });
                }
                // The separator is hidden only on the last forum of a named category; the last row
                // of an unnamed category keeps it.
                if (position + 1 == itemList.size() && StringUtils.isNotBlank(classifyName)) {
                    imageViewHolder.viewSmallLine.setVisibility(View.GONE);
                } else {
                    imageViewHolder.viewSmallLine.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // A null forum list gives an empty inner list instead of failing.
            return itemList == null ? 0 : itemList.size();
        }

        /**
         * The fan count moves from the type held before the change: a followed forum (type 1)
         * loses one fan, any other gains one, and type takes the server's result. Only a non-null
         * response with code 1 changes anything; notifyDataSetChanged then rebinds every row so
         * the button style flips.
         */
        public void setForumFocus(int collocationId, final int type, final ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean resultBean) {
            BBSModel.getInstance().setForumFocus(collocationId, type, new ServiceResponse<BaseSingleResult<Integer>>() {
                @Override
                public void onNext(BaseSingleResult<Integer> integerBaseSingleResult) {
                    if (integerBaseSingleResult != null && integerBaseSingleResult.code == 1) {
                        if (resultBean.type == 1) {
                            resultBean.fansNum--;
                            resultBean.type = integerBaseSingleResult.result;
                        } else {
                            resultBean.fansNum++;
                            resultBean.type = integerBaseSingleResult.result;
                        }
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                }
            });
        }

        /**
         * Holds the views of one forum row, looked up once when the row is inflated.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            private final View rlView;
            private CircleImageView imageView;
            TextView tvFansCount;
            private TextView tvTheme;
            TextView tvFollow;
            private TextView tvForumName;
            private final View viewSmallLine;

            public ImageViewHolder(View view) {
                super(view);
                imageView = (CircleImageView) view.findViewById(R.id.ivForumLogo);
                tvTheme = (TextView) view.findViewById(R.id.tvTheme);
                tvForumName = (TextView) view.findViewById(R.id.tvForumName);
                tvFansCount = (TextView) view.findViewById(R.id.tvFansCount);
                tvFollow = (TextView) view.findViewById(R.id.tvFollow);
                viewSmallLine = view.findViewById(R.id.viewSmallLine);
                rlView = view.findViewById(R.id.rlView);
            }
        }
    }
}
