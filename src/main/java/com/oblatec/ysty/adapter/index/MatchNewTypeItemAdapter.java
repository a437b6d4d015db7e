/*
 * Binds a mixed list of News items as three row kinds: a hot news row with a picture, a match
 * reminder with both teams' names, logos and status, and a past match with score and replay tags.
 * The item's type field is returned as the view type. That value picks the layout in getLayoutId
 * and the branch in onBind, so the two must change together when a type is added. Image addresses
 * go through StrUtils.getTrueHttp with a fixed base address and are drawn by ShowImageUtils.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 新闻 赛程的Adapter
 */

public class MatchNewTypeItemAdapter extends SuperAdapter<News> {

    public MatchNewTypeItemAdapter(Context context, List<News> items, IMulItemViewType<News> multiItemViewType) {
        super(context, items, multiItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, News item) {
        // A type other than 1, 2 or 3 matches no case, so nothing in that row is set.
        switch (viewType) {
            case 1: // 热点新闻
                holder.setText(R.id.tv_news_title, item.title == null ? "" : item.title);
                // The tv_news_type tag is shown only for advert items.
                if (item.isAdvert) {
                    holder.getView(R.id.tv_news_type).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_news_type).setVisibility(View.GONE);
                }

                String trueHttp= StrUtils.getTrueHttp(item.headerPic,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(),R.drawable.ic_news_item_default,
                        R.drawable.ic_error_item_header,trueHttp,(ImageView) holder.getView(R.id.iv_news_img));
                break;
            case 2: // 赛事提醒
                // Null text fields are bound as empty strings throughout this branch.
                holder.setText(R.id.tv_match_time,item.matchTime==null?"":item.matchTime);
                holder.setText(R.id.tv_match_left_name,item.leftName==null?"":item.leftName);
                holder.setText(R.id.tv_match_right_name,item.rightName==null?"":item.rightName);

                // A logo view is shown only when its address string is non-null and non-empty; the
                // image is requested before the view is made visible.
                if(item.leftLogo!=null&&!item.leftLogo.isEmpty()){
                    String trueHttp1= StrUtils.getTrueHttp(item.leftLogo,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                    ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,
                            R.drawable.ic_error_index_header,trueHttp1,(ImageView) holder.getView(R.id.iv_match_left_logo));
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.GONE);
                }
                if(item.rightLogo!=null&&!item.rightLogo.isEmpty()){
                    String trueHttp1= StrUtils.getTrueHttp(item.rightLogo,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                    ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,
                            R.drawable.ic_error_index_header,trueHttp1,(ImageView) holder.getView(R.id.iv_match_right_logo));
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_match_content,item.explain==null?"":item.explain);
                holder.setText(R.id.tv_match_subtitle,item.subtitle==null?"":item.subtitle);
                holder.setText(R.id.iv_match_status,item.status==null?"":item.status);

                // Only null counts as no status. An empty status string still shows the empty
                // status view and hides the alarm clock. A null status hides the status view and
                // shows the alarm clock.
                if(item.status==null){
                    holder.getView(R.id.iv_match_status).setVisibility(View.GONE);
                    holder.getView(R.id.iv_match_alarmclock).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.iv_match_status).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_match_alarmclock).setVisibility(View.GONE);
                }

                String trueHttp1= StrUtils.getTrueHttp(item.leftLogo,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                String trueHttp2= StrUtils.getTrueHttp(item.rightLogo,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,trueHttp1,(ImageView) holder.getView(R.id.iv_match_left_logo));
                ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,trueHttp2,(ImageView) holder.getView(R.id.iv_match_right_logo));
                break;
            case 3: // 历史赛事
                holder.setText(R.id.tv_match_left_name,item.leftName==null?"":item.leftName);
                holder.setText(R.id.tv_match_right_name,item.rightName==null?"":item.rightName);

                // The score shows when either side is above zero. A 0 to 0 row shows explain
                // instead.
                if(item.leftScore>0||item.rightScore>0){
                    // For example, leftScore 2 and rightScore 1 give the text "2 - 1".
                    holder.setText(R.id.tv_match_content,item.leftScore+" - "+item.rightScore);
                }else {
                    holder.setText(R.id.tv_match_content,item.explain==null?"":item.explain);
                }

                // The videotape and highlights tags each follow their own flag.
                if(item.haveVideo){
                    holder.getView(R.id.tv_match_videotape).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_match_videotape).setVisibility(View.GONE);
                }

                if(item.haveList){
                    holder.getView(R.id.tv_match_highlights).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_match_highlights).setVisibility(View.GONE);
                }

                // The history block shows only when both flags are false. With haveVideo true and
                // haveList false, the videotape tag shows while highlights and history are hidden.
                if(!item.haveList&&!item.haveVideo){
                    holder.getView(R.id.ll_match_history).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.ll_match_history).setVisibility(View.GONE);
                }

                // As in the reminder row, a logo view shows only for a non-empty address, but here
                // both images are requested after visibility is set, on every bind.
                if(item.leftLogo!=null&&!item.leftLogo.isEmpty()){
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.iv_match_left_logo).setVisibility(View.GONE);
                }

                if(item.rightLogo!=null&&!item.rightLogo.isEmpty()){
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.iv_match_right_logo).setVisibility(View.GONE);
                }

                String trueHttp3= StrUtils.getTrueHttp(item.leftLogo,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                String trueHttp4= StrUtils.getTrueHttp(item.rightLogo,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
                ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,trueHttp3,(ImageView) holder.getView(R.id.iv_match_left_logo));
                ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,
                        R.drawable.ic_error_index_header,trueHttp4,(ImageView) holder.getView(R.id.iv_match_right_logo));
                break;
        }
    }

    @Override
    protected IMulItemViewType<News> offerMultiItemViewType() {
        return new IMulItemViewType<News>() {
            @Override
            public int getViewTypeCount() {
                // Four view types are declared, while getLayoutId maps the values 1 to 3.
                return 4;
            }

            @Override
            public int getItemViewType(int position, News news) {
                // The type value from the data is used unchanged, with no range check here.
                return news.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Defaults to the reminder layout, so any type outside 1 to 3, such as 0, is
                // inflated with item_news_match_remind and, having no case in onBind, is left
                // unbound.
                int layout = R.layout.item_news_match_remind;
                if (viewType == 1) {
                    layout = R.layout.item_news_match_hot;
                } else if (viewType == 2) {
                    layout = R.layout.item_news_match_remind;
                } else if (viewType == 3) {
                    layout = R.layout.item_news_match_history;
                }
                return layout;
            }
        };
    }
}
