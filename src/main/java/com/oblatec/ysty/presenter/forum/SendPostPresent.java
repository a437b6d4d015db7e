/*
 * Publishes a forum post, uploading its images first when there are any. sentRichText stores the
 * title, content and tId in fields, and then either publishes at once or starts the upload. The
 * upload callback reads those same fields, together with the image string it stored in
 * resultImages, when it calls publishContent. publishContent sends the logged-in account's uId
 * with the post, then either finishes the view on success or re-enables sending on failure. The
 * loading indicator is only shown by uploadPic, so a post with no images publishes without one.
 */
package com.oblatec.ysty.presenter.forum;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.forum.SendPostActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.FileModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import java.util.ArrayList;

public class SendPostPresent extends SuperPresenter<SendPostActivity> {

    private String TAG = SendPostPresent.class.getSimpleName();

    String title;
    String content;
    /**
     * Holds the image string returned by the upload, which publishContent sends with the post;
     * null means the post has no images.
     */
    String resultImages = null;
    /**
     * Set only by sentRichText and read by publishContent, so it must be assigned before either
     * publish path runs.
     */
    int tId;

    /**
     * The fields hold the post for the upload callback to publish later. A null or empty list
     * skips the upload and publishes without images.
     */
    public void sentRichText(String title, String content, ArrayList<String> list,int tId) {
        this.title = title;
        this.content = content;
        this.tId = tId;
        if (null == list || list.size() == 0) {
            // Cleared here so that images from an earlier upload on this presenter are not
            // attached to a post that has none.
            resultImages = null;
            publishContent(title, content);
        } else {
            uploadPic(list);
        }
    }

    /**
     * 上传图片
     * @param list
     */
    public void uploadPic(ArrayList<String> list) {
        // Loading stays visible across both requests; it is dismissed by whichever callback ends
        // the flow.
        getView().showOptLoading();
        FileModel.getInstance().uploadPictures(list, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                super.onNext(result);
                Log.d(TAG, "onResponse() called with: " + result.result);
                if (result.code == 1) {
                    // A code of 1 with a null or empty image string still counts as a failed
                    // upload, and the post is not published.
                    if (null == result.result || result.result.isEmpty()) {
                        Utils.Toast("上传图片失败");
                        getView().dismissOptLoading();
                    } else {
                        // Publishing uses the title and content fields saved by sentRichText, not
                        // values passed to uploadPic, so a direct uploadPic call publishes
                        // whatever those fields hold.
                        resultImages = result.result;
                        publishContent(title, content);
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
     * 发布
     * @param title
     * @param content
     */
    public void publishContent(String title, String content) {
        // The account's uId goes with the post as the author.
        Long uId = AccountModel.getInstance().getAccount().uId;
        BBSModel.getInstance().publishBBS(uId,tId, title, content, resultImages, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                // A response with code 1 counts as posted and closes the screen.
                if (result.code == 1) {
                    Utils.Toast("发布成功");
                    getView().showContent();
                    getView().dismissOptLoading();
                    // The screen closes only after the indicator is dismissed, and only on code 1.
                    getView().finish();
                } else {
                    Utils.Toast("发布失败");
                    // Turning the send flag off on failure lets the user try again.
                    getView().setbSendPost(false);
                    getView().dismissOptLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("操作异常！");
                getView().setbSendPost(false);
                getView().dismissOptLoading();
            }
        });
    }

}
