/*
 * Composes a new forum post from a title, body text and up to five pictures, then sends it through
 * the presenter's sentRichText. Picked paths live in imagePaths, which always ends with a "000000"
 * entry that the grid shows as the add-picture cell; the code strips that entry before counting or
 * previewing pictures. Each picture is compressed asynchronously, and a round counter tags every
 * batch so that callbacks from an older batch are ignored. A post is held back until the last
 * compression of the current round succeeds, and bSendPost keeps a second tap from starting
 * another post in the meantime.
 */
package com.oblatec.ysty.activity.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.image.cropper.Luban;
import com.oblatec.core.utils.image.cropper.OnCompressListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.forum.PictureAdapter;
import com.oblatec.ysty.presenter.comment.ReleasePresent;
import com.oblatec.ysty.widget.SetTitlebar;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;

/**
 * 发表帖子
 */
@RequirePresenter(ReleasePresent.class)
public class ReleaseActivity extends SuperBarActivity<ReleasePresent> implements SetTitlebar.ITitleCallback {

    @Bind(R.id.et_release_title)
    EditText etReleaseTitle;
    @Bind(R.id.et_release_content)
    EditText etReleaseContent;
    @Bind(R.id.gv_photos)
    GridView gvPhotos;

    private PictureAdapter gridAdapter;
    /**
     * Number of real pictures in the current round; compression counts as complete when
     * finishCount reaches this value.
     */
    private int mImgCount;
    /**
     * Set when the user asks to post; the last successful compression of the round then sends the
     * post and clears the flag.
     */
    private boolean bCuropperHotPost = false;
    private String title;
    private String content;
    /**
     * Request codes that onActivityResult uses to tell a picker result from a preview result.
     */
    private final int REQUEST_CAMERA_CODE = 10;
    private final int REQUEST_PREVIEW_CODE = 20;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Paths of the compressed files for the current round, in the order their callbacks arrive;
     * this is the list sent with the post.
     */
    private ArrayList<String> imageCuropperPaths = new ArrayList<>();
    private int finishCount = 0;
    /**
     * Batch counter: each new selection or post increments it, and each compression callback
     * compares the value it captured against the current one.
     */
    private int mRound = 0;
    /**
     * Stays true after a post starts and blocks further posting until setbSendPost(false) is
     * called or an image fails to compress.
     */
    private boolean bSendPost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_post);
        SetTitlebar setTitleBarModle = new SetTitlebar();
        setTitleBarModle.updateTitlebar(this, headerBar, true,
                "发表主题", "发帖", true, 0, null, ReleaseActivity.this);
        ButterKnife.bind(this);
        showContent();
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "000000" cell opens the multi-select picker with the camera shown, capped at
                // five pictures and preselected with the current paths.
                if ("000000".equals((String) parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(ReleaseActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCamera(true);
                    intent.setMaxSelectCount(5);
                    intent.setSelectedPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {

                    // Any other cell opens the preview on a copy with the marker removed, so the
                    // preview sees only pictures. Because the marker is last, grid positions still
                    // match: with [a, b, "000000"], tapping position 1 opens b.
                    ArrayList<String> list = new ArrayList<String>();
                    list.addAll(imagePaths);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("000000")) {
                            list.remove(i);
                            i--;
                        }
                    }
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(ReleaseActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(list);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The grid starts out showing only the add cell.
        imagePaths.add("000000");
        gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
        gvPhotos.setAdapter(gridAdapter);
    }

    /**
     * 更新图片选择后的界面
     */
    private void loadAdpater(ArrayList<String> stringArrayListExtra) {
        // Replaces the whole selection. The buffers and counter are reset, and the round is bumped
        // so that compressions still running for the previous selection are dropped.
        imagePaths.clear();
        imageCuropperPaths.clear();
        finishCount = 0;
        mRound++;
        // Removes marker entries in place; stepping i back after a removal keeps the next element
        // from being skipped. For [x, "000000", y], index 1 is removed and y, now at index 1, is
        // checked next.
        for (int i = 0; i < stringArrayListExtra.size(); i++) {
            if (stringArrayListExtra.get(i).equals("000000")) {
                stringArrayListExtra.remove(i);
                i--;
            }
        }
        mImgCount = stringArrayListExtra.size();
        imagePaths.addAll(stringArrayListExtra);
        imagePaths.add("000000");
        if (gridAdapter == null) {
            gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
            gvPhotos.setAdapter(gridAdapter);
        } else {
            // The adapter stays unfinished until this round's compressions complete. With only the
            // marker left there is nothing to compress, so it is marked finished at once.
            gridAdapter.setFinish(false);
            if (imagePaths.size() == 1 && imagePaths.contains("000000")) {
                gridAdapter.setFinish(true);
            }
            gridAdapter.notifyDataSetChanged();
        }
        if (stringArrayListExtra.size() > 0) {//异步压缩图片
            for (String path : stringArrayListExtra) {
                File file = new File(path);
                copressWithLs(file);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results leave the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        }
    }

    /**
     * 压缩文件
     */
    private void copressWithLs(File file) {
        // Captures the round at launch so that onSuccess and onError can tell whether this batch
        // has since been replaced.
        final int round = mRound;
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.i("压缩成功path:", "" + file.getAbsolutePath());
                        // Results from an older round are ignored, so they neither count toward
                        // finishCount nor enter imageCuropperPaths.
                        if (round != mRound) {
                            return;
                        }
                        finishCount++;
                        imageCuropperPaths.add(file.getAbsolutePath());
                        // When the count reaches mImgCount, the grid is marked finished and a
                        // waiting post is sent once with the compressed paths; clearing the flag
                        // keeps it from being sent again. With two pictures, the second success
                        // sends the post.
                        if (finishCount == mImgCount) {
                            gridAdapter.setFinish(true);
                            gridAdapter.notifyDataSetChanged();
                            if (bCuropperHotPost) {//最后一个压缩后调用发帖
                                getPresenter().sentRichText(title, content, imageCuropperPaths);
                                bCuropperHotPost = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure matters only for a pending post in the current round: it
                        // clears both flags so the user can tap post again. Outside a post a
                        // failure is silent, and finishCount then stays below mImgCount for that
                        // round.
                        if (round == mRound && bCuropperHotPost) {
                            bCuropperHotPost = false;
                            bSendPost = false;
                            Utils.Toast("图片压缩失败，请重试！");
                        }
                    }
                }).launch();
    }

    @Override
    public void back(View v) {
        // With a blank title, blank content and no pictures, the activity closes at once;
        // otherwise a dialog asks before discarding the draft.
        title = etReleaseTitle.getText().toString();
        content = etReleaseContent.getText().toString();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(imagePaths);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("000000")) {
                list.remove(i);
                i--;
            }
        }
        if (!StringUtils.isNotBlank(title) && !StringUtils.isNotBlank(content) && list.size() <= 0) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("您的杰作还未发布真的要退出吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    public void setbSendPost(boolean bSendPost) {
        this.bSendPost = bSendPost;
    }

    @Override
    public void rightEvent() {//发帖
        // A tap is ignored while a post is in progress. The title is checked before the content,
        // and text made only of spaces counts as empty.
        if (!bSendPost) {
            title = etReleaseTitle.getText().toString();
            content = etReleaseContent.getText().toString();
            if ("".equals(title.trim())) {
                Utils.Toast("标题不能为空！");
            } else if ("".equals(content.trim())) {
                Utils.Toast("内容不能为空！");
            } else {
                // Posting starts its own round, so compressions from the last selection are
                // dropped and every picture is compressed again; the post goes out from the last
                // onSuccess.
                bSendPost = true;
                bCuropperHotPost = true;
                ArrayList<String> list = new ArrayList<>();
                list.addAll(imagePaths);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals("000000")) {
                        list.remove(i);
                        i--;
                    }
                }
                finishCount = 0;
                mRound++;
                imageCuropperPaths.clear();
                mImgCount = list.size();
                if (list.size() > 0) {
                    for (String path : list) {//异步压缩图片
                        File file = new File(path);
                        copressWithLs(file);
                    }
                } else {
                    // With no pictures there is nothing to wait for, so the post is sent right
                    // away with the empty path list.
                    getPresenter().sentRichText(title, content, imageCuropperPaths);
                }
            }
        }


    }

}
