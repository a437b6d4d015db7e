/*
 * Loads one column's videos page by page into the fragment's adapter and drives its refresh and
 * load-more states. getNewData picks the page, asks MediaModel for it, and the callback fills the
 * list or shows the empty or error view. On a refresh the first video of the page is lifted out
 * into a header layout above the list. The page counter is shared between calls, so a failed
 * load-more steps it back to keep the pages in sequence.
 */
package com.oblatec.ysty.presenter.video;

import android.util.Log;
import android.widget.LinearLayout;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.fragment.video.VideoFragment;
import com.oblatec.ysty.modle.MediaModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Video;
import com.lidong.photopicker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoChildPresenter extends SuperPresenter<VideoFragment> {

    /**
     * Page size sent with every request; on a refresh a full page splits into one header plus 19
     * rows.
     */
    int pageSize = 20;
    /**
     * 1-based page counter shared across calls; it is moved before the request is sent, not after
     * the request succeeds.
     */
    int pageNumber = 1;
    int cId = 1;
    List<Video> videoList = new ArrayList<>();
    LinearLayout headerLayout;
    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the column from the fragment arguments and falls back to 0 when the key is absent;
        // the arguments must be set before onCreate runs.
        cId = getView().getArguments().getInt("columnId", 0);
    }


    /**
     * isRefresh restarts at page 1 and replaces the adapter contents; otherwise the next page is
     * appended. For example, a refresh followed by two load-mores requests pages 1, 2 and 3.
     * lazyFinish is only logged.
     */
    public void getNewData(boolean isRefresh, boolean lazyFinish, int columnId) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        Log.i(PhotoPickerActivity.TAG, "新视频接口tab ---------------------------isRefresh:" + isRefresh + ",lazyFinish:" + lazyFinish + ",cId:" + columnId + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
        MediaModel.getInstance().getVideoList(columnId, pageSize, pageNumber, new ServiceResponse<BaseListResult<Video>>() {
            @Override
            public void onNext(BaseListResult<Video> newListResults) {
                super.onNext(newListResults);
                // Holds only the page just received; earlier pages live in the adapter, not here.
                if (videoList == null) {
                    videoList = new ArrayList<>();
                } else {
                    videoList.clear();
                }
                if (isRefresh) {
                    getView().getAdapter().clear();
                }
                getView().showContent();
                if (null != newListResults) {
                    if (null != newListResults.result) {
                        // An empty page turns load-more off, and only a refresh also shows the
                        // empty view, so an empty later page just ends paging.
                        if (newListResults.result.list == null || newListResults.result.list.size() == 0) {
                            if (isRefresh) {
                                getView().showEmpty();
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            videoList.clear();
                            videoList.addAll(newListResults.result.list);
                            if (isRefresh) {
                                // The header view is built and added only when the adapter has
                                // none; a later refresh rebinds the existing header to the new
                                // first video, so headers do not stack.
                                if (!getView().getAdapter().hasHeaderView()) {
                                    Video headerVideo = new Video();
                                    headerVideo = videoList.get(0);
                                    videoList.remove(0);
                                    getView().getAdapter().removeHeaderView();
                                    LinearLayout headerLayout = getView().getHeaderLayout(headerVideo);
                                    getView().setHeaderLayoutData(headerVideo);
                                    getView().getAdapter().addHeaderView(headerLayout);
                                }else{
                                    Video headerVideo = videoList.get(0);
                                    videoList.remove(0);
                                    getView().setHeaderLayoutData(headerVideo);
                                }
                                // Guards a page of one item, whose only video has become the
                                // header.
                                if(videoList.size()>0){
                                    getView().getAdapter().addAll(videoList);
                                }
                            }else{
                                getView().getAdapter().addAll(videoList);
                            }
                            // Turned back on because an earlier empty page may have switched
                            // load-more off.
                            getView().getRefreshLayout().setEnableLoadmore(true);

                        }
                    } else {
                        getView().showError();
                    }
                } else {
                    getView().showError();
                }
                // Both are called whatever the outcome, so the spinner stops for either gesture.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    // Undoes the increment so the next load-more asks for the same page again; for
                    // example, a failed page 3 leaves the counter at 2.
                    pageNumber--;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }


}
