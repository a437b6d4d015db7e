/*
 * Wraps the video server calls. Each method gets the shared service from RetrofitModel, applies a
 * SchedulersTransformer to the returned observable and subscribes the caller's ServiceResponse, so
 * results arrive only through that callback and nothing is returned. Callers obtain the instance
 * through getInstance, which passes this class to SuperModel's class-keyed getInstance.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Video;
import com.oblatec.ysty.modle.bean.VideoDetails;
import com.oblatec.ysty.modle.net.RetrofitModel;

/**
 * 视频列表、详情、点赞、收藏与评论请求
 */
public class MediaModel extends SuperModel {

    public static MediaModel getInstance() {
        return getInstance(MediaModel.class);
    }

    public void getAgree(Integer vId, Integer type, ServiceResponse<BaseSingleResult> service) {
        RetrofitModel.getServiceAPI().getAgree(vId, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getPlayDetail(Integer vid, ServiceResponse<BaseSingleResult<VideoDetails>> service) {
        RetrofitModel.getServiceAPI().getPlayDetail(vid)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * pageSize and pageNum go to the server as given, with no bounds check here, so the caller
     * keeps track of paging.
     */
    public void getVideoList(Integer cId, int pageSize, int pageNum, ServiceResponse<BaseListResult<Video>> service) {
        RetrofitModel.getServiceAPI().getVideoList(cId, pageSize, pageNum)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void favoModify(String token, Integer type, Integer contentId, ServiceResponse<BaseSingleResult> service) {
        RetrofitModel.getServiceAPI().favoModify(token, type, contentId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    /**
     * 视频评论：postId 为视频id，commentUser 为评论人
     */
    public void insertCommentsOrReply(Integer postId, String content, Integer commentUser, Integer commentType,
                                      Integer commentOrReply, ServiceResponse<BaseSingleResult> service) {
        // The second and fifth service arguments are sent as null on this path. postId, content,
        // commentUser, commentType and commentOrReply pass through unchanged.
        RetrofitModel.getServiceAPI().insertCommentsOrReply(postId, null, content, commentUser, null, commentType, commentOrReply)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }
}
