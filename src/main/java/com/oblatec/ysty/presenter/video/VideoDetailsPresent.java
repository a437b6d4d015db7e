/*
 * Backs the video details screen. It reads the video id from the launching intent, loads the
 * details at creation, and offers actions for liking, commenting and changing the favorite state.
 * Each call goes through MediaModel and reads the reply in the same way. A null reply shows a load
 * error toast and code 1 updates the activity. Codes 403 and 0 are ignored with no message, and
 * any other code shows a server error toast. Toasts cast the view to Context, so the view must be
 * an Activity.
 */
package com.oblatec.ysty.presenter.video;

import android.content.Context;
import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.modle.MediaModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.VideoDetails;

public class VideoDetailsPresent extends SuperPresenter<VideoDetailsActivity> {
    /**
     * Set in onCreate and read again by setComment, so comments always go to the video this screen
     * was opened with.
     */
    Integer videoId = null;
    @Override
    public void onCreate() {
        // Falls back to -1 when the extra is missing, and that value is still sent to the server.
        videoId = getView().getIntent().getIntExtra("video_id", -1);
        Log.e("Log","vid---------"+videoId);
        getData(videoId,true);

    }

    /**
     * The parameter hides the field of the same name; with loadData false no request is made.
     */
    public void getData(Integer videoId, final boolean loadData) {
        if(loadData) {
            MediaModel.getInstance().getPlayDetail(videoId, new ServiceResponse<BaseSingleResult<VideoDetails>>() {
                @Override
                public void onNext(BaseSingleResult<VideoDetails> result) {
                    super.onNext(result);
                    if (result == null) {
                        ToastUtils.show((Context) getView(), "数据加载错误！");
                        return;
                    }else if(result!=null&&result.code == 1) {
                        // Code 1 with no payload is treated as a load error rather than as an
                        // empty screen.
                        if (result.result != null)
                            getView().setViewData(result.result);
                        else {
                            ToastUtils.show((Context) getView(), "对不起，加载数据错误！");
                            return;
                        }
                    }else if(result.code == 403||result.code==0){
                    }else{
                        ToastUtils.show((Context) getView(), "对不起，服务器出现异常！");
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        }
    }

    /**
     * On code 1 the payload must be a Double, because it is cast and passed to setLike.
     */
    public void agree(Integer code,final Integer auid) {
        MediaModel.getInstance().getAgree(code,auid, new ServiceResponse<BaseSingleResult>() {
            @Override
            public void onNext(BaseSingleResult result) {
                super.onNext(result);
                if (result == null) {
                    ToastUtils.show((Context) getView(), "数据加载错误！");
                    return;
                }else if(result!=null&&result.code == 1) {
                    if (result.result != null)
                        getView().setLike((Double) result.result);
                    else {
                        // Here the server's own message is shown, not a fixed text, when code 1
                        // comes back without a payload.
                        ToastUtils.show((Context) getView(), result.msg);
                        return;
                    }
                }else if(result.code == 403||result.code==0){
                }else{
                    ToastUtils.show((Context) getView(), "对不起，服务器出现异常！");
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
    public void setComment(String userName,final int tag) {
        // Sends the stored videoId rather than an argument; the 3 and 1 are fixed values passed on
        // as they stand.
        MediaModel.getInstance().insertCommentsOrReply(videoId, userName, tag, 3,1,new ServiceResponse<BaseSingleResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request only prints the stack trace, and the user sees no toast.
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseSingleResult result) {
                super.onNext(result);
                if (result == null) {
                    ToastUtils.show((Context) getView(), "数据加载错误！");
                    return;
                }else if(result!=null&&result.code == 1) {
                    // result.code is always 1 at this point.
                    getView().refreshComment(result.code);
                    ToastUtils.show((Context) getView(), "发布成功");
                }else if(result.code == 403||result.code==0){
                }else{
                    ToastUtils.show((Context) getView(), "对不起，服务器出现异常！");
                }

            }


        });
    }
    public void favoModify(String type, Integer vid,Integer auid) {
        MediaModel.getInstance().favoModify(type,vid, auid, new ServiceResponse<BaseSingleResult>() {
            @Override
            public void onNext(BaseSingleResult result) {
                super.onNext(result);
                if (result == null) {
                    ToastUtils.show((Context) getView(), "数据加载错误！");
                    return;
                }else if(result!=null&&result.code == 1){
                    Log.e("Log", "收藏："+result.code+"---"+result.result+"---"+result.msg);
                    // The payload is cast to Boolean for the new favorite state, and the server
                    // message is then shown as confirmation.
                    getView().refreshCollect((Boolean) result.result);
                        ToastUtils.show((Context) getView(), result.msg);

                }else if(result.code == 403||result.code==0){
                }else{
                    ToastUtils.show((Context) getView(), "对不起，服务器出现异常！");
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


}
