/*
 * Wraps the news server calls: detail fetches, commenting, favourite status and update,
 * collection, and a post lookup. Each method forwards its arguments to the matching RetrofitModel
 * service method, composes SchedulersTransformer and subscribes the given ServiceResponse, so
 * nothing is returned and no state is kept between calls.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.net.RetrofitModel;

/**
 * 资讯详情、评论与收藏请求
 */
public class NewsModel extends SuperModel {

    public static NewsModel getInstance() {
        return getInstance(NewsModel.class);
    }

    public void collectFrum(int postId, int collectionUser, int collectionType, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().collectFrum(postId, collectionUser, collectionType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void commentToNews(int newsId, String content, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().commentToNews(newsId, content)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * contentId is a String here, unlike the int ids elsewhere in this class, and is forwarded
     * without conversion.
     */
    public void getFavoStatusById(int type, String contentId, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().getFavoStatusById(type, contentId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Calls the service's getLevelByPostId, whose name differs from this wrapper's. The result is
     * typed as a forum SportsPostBean.
     */
    public void getLevelSportByPostId(int postId, ServiceResponse<BaseSingleResult<ForumTypeData.SportsPostBean>> service) {
        RetrofitModel.getServiceAPI().getLevelByPostId(postId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Unlike getOldNewsTextDetail, this call also sends accountType, so the two detail calls
     * cannot be swapped for one another.
     */
    public void getNewsTextDetail(int nid, int accountType, ServiceResponse<BaseSingleResult<News>> service) {
        RetrofitModel.getServiceAPI().getNewsTextDetail(nid, accountType)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getOldNewsTextDetail(int nid, ServiceResponse<BaseSingleResult<News>> service) {
        RetrofitModel.getServiceAPI().getOldNewsTextDetail(nid)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getOldNewsVideoDetail(int nid, ServiceResponse<BaseSingleResult<News>> service) {
        RetrofitModel.getServiceAPI().getOldNewsVideoDetail(nid)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * Both contentId and type are Strings here, while getFavoStatusById takes type as an int, so
     * callers must convert to the right form before calling.
     */
    public void updateFavByNIdType(String contentId, String type, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().updateFavByNIdType(contentId, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }
}
