/*
 * Presenter for a picture-news detail screen that reads the news id from the launching intent,
 * loads the detail and keeps the collect icon in step with the server. sendComment and
 * collectNewById both check login first and open LoginActivity instead of sending when the user is
 * signed out. All three requests use the shared nId, and results reach the user through toasts,
 * the comment popup and the bottom icon.
 */
package com.oblatec.ysty.presenter.news;

import android.content.Intent;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.NewsPictureDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;

public class NewsPictureDetailPresent extends SuperPresenter<NewsPictureDetailActivity> {
    /**
     * The news id is taken from the "nId" intent extra and reused by the load, comment and collect
     * requests.
     */
    int nId;

    @Override
    public void onCreate() {
        // A missing extra gives -1, and the detail request is still sent with that value.
        nId = getView().getIntent().getIntExtra("nId", -1);

        getData(nId);
    }

    public void sendComment(String content) {

        // When the user is signed out, the login screen opens and the method returns without
        // calling the server.
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        NewsModel.getInstance().commentToNews(nId, content, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> res) {
                // On code 1 the server's message is toasted and the comment popup closed. Any
                // other code keeps the popup open and shows a failure toast.
                if (res.code == 1) {
                    String s = res.result;
                    Utils.Toast(res.msg + "");
                    getView().getCommentPopWin().dismissPop();
                } else {
                    Utils.Toast("评论失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        });
    }

    public void getData(int nId) {
        NewsModel.getInstance().getNewsTextDetail(nId, 1, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> tBaseSingleResult) {
                // A non-1 code or a null body leaves the screen untouched, and so does a network
                // error.
                if (tBaseSingleResult.code == 1) {
                    News news = tBaseSingleResult.result;
                    if (news != null) {

                        getView().setataOnView(news);

                        // A null isCollected is treated as not collected and gets the default
                        // icon.
                        if (news.isCollected != null)
                            if (news.isCollected)
                                getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                            else
                                getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_collect_default));
                        else
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_collect_default));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void collectNewById() {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }

        // The same login check runs first, so an anonymous tap only opens the login screen.
        BBSModel.getInstance().collectContent(nId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {

            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                // On success the popup is dismissed and the icon follows the Boolean the server
                // returns: true gives the checked icon, false the default one.
                if (result.code == 1) {
                    getView().getCommentPopWin().dismissPop();

                    Utils.Toast(result.msg + "");
                    Boolean isCollect = result.result;

                    if (isCollect)
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    else
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_collect_default));
                } else {
                    Utils.Toast("操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network failures only toast a message; the icon keeps its previous state.
                Utils.Toast("对不起，网络异常！");
            }
        });
    }
}
