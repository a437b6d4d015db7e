/*
 * Publishes a new forum post with optional pictures. sentRichText stores the title and content in
 * fields, then either publishes at once or uploads the pictures first. The upload callback reads
 * those fields and calls publishContent once the image string comes back. publishContent sends the
 * stored resultImages with the post, shows a loading indicator, and on success posts an event with
 * code 50 and closes the activity.
 */
package com.oblatec.ysty.presenter.comment;

import android.util.Log;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.forum.ReleaseActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.FileModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import java.util.ArrayList;

/**
 * 创建主贴
 */

public class ReleasePresent extends SuperPresenter<ReleaseActivity> {
    private String TAG = ReleasePresent.class.getSimpleName();
    int tId ;
    int teamId ;
    /**
     * Holds the string returned by the image upload. It is cleared at the start of each send and
     * stays null when there are no pictures.
     */
    String resultImages = null;

    String title;
    String content;

    @Override
    public void onCreate() {
        super.onCreate();
        // tId comes from the "Id" extra, defaults to 0 when the extra is absent, and is sent as
        // the target of the post.
        tId = getView().getIntent().getIntExtra("Id",0);
        teamId = getView().getIntent().getIntExtra("teamId",0);
    }

    public void sentRichText(String title,String content,ArrayList<String> pictures){
        this.title = title;
        this.content = content;
        // Clearing this first keeps the images from a previous send off a text-only post.
        resultImages = null;
        /**
         * 如果没有图片，直接直接上传
         * 如果有图片，需要先上传图片，再上传
         */
        //没有图片，直接上传
        if (pictures == null || pictures.size() == 0){
            // A null or empty picture list goes straight to publishing, with resultImages still
            // null.
            publishContent(title,content);
        }else {
            //上传图片
            uploadPic(pictures);
        }
    }

    /**
     *  上传图片
     * @param filePahts
     */
     public void uploadPic(ArrayList<String> filePahts) {
         // The indicator shown here stays up into publishContent, which shows it again before its
         // own request.
         getView().showOptLoading();
         FileModel.getInstance().uploadPictures(filePahts, new ServiceResponse<BaseSingleResult<String>>() {
             @Override
             public void onNext(BaseSingleResult<String> result) {
                 super.onNext(result);
                 Log.d(TAG, "onResponse() called with: " + result.result);
                 // A code other than 1 shows a toast and dismisses the loading indicator.
                 if (result.code == 1) {
                     // A success code with a null or empty string counts as a failed upload, and
                     // nothing is published.
                     if (result.result != null  && !result.result.isEmpty()) {
                         resultImages = result.result;
                         // The title and content come from the fields set in sentRichText, because
                         // the callback gets them only from there.
                         publishContent(title,content);
                     } else {
                         Utils.Toast("上传图片失败");
                         getView().dismissOptLoading();
                     }
                 } else {
                     Utils.Toast("上传图片失败");
                     getView().setbSendPost(false);
                     getView().dismissOptLoading();
                 }
             }

             @Override
             public void onError(Throwable e) {
                 super.onError(e);
                 Utils.Toast("图片操作异常！");
                 getView().setbSendPost(false);
                 getView().dismissOptLoading();

             }
         });

    }

    /**
     * 发表内容
     */
    public void publishContent(String title,String content) {
        // The post is sent under the uId of the current account.
        Long uId = AccountModel.getInstance().getAccount().uId;
        getView().showOptLoading();
        BBSModel.getInstance().publishBBS(uId, tId, title, content, resultImages, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                // Only a result code of 1 counts as success.
                if (result.code != 1) {
                    Utils.Toast("发布失败");
                    getView().setbSendPost(false);
                    getView().dismissOptLoading();
                    return;
                }
                // On success the screen shows a toast and the content view, hides the loading
                // indicator, posts the event and then finishes the activity.
                Utils.Toast("发布成功");
                getView().showContent();
                getView().dismissOptLoading();
                EventBusUtil.sendEvent(new Event<>(50));
                getView().finish();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any error shows a generic toast, calls setbSendPost(false) and hides the loading
                // indicator.
                Utils.Toast("操作异常！");
                getView().setbSendPost(false);
                getView().dismissOptLoading();
            }
        });
    }

}
