/*
 * Lets the user write a forum post: choose a board through ChooseForumActivity, enter a title and
 * content, pick up to five photos into a grid, and send it all through
 * SendPostPresent.sentRichText. Photo paths live in imagePaths, with a trailing "000000" entry
 * that the grid treats as the add tile. loadAdpater and rightEvent strip that entry, compress each
 * real photo with Luban, and collect the outputs in imageCuropperPaths. Compression callbacks
 * count up to mImgCount and send once all finish while a send is pending. mBatch tags each round
 * so that callbacks from an earlier round are ignored.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.image.cropper.Luban;
import com.oblatec.core.utils.image.cropper.OnCompressListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.forum.PictureAdapter;
import com.oblatec.ysty.modle.bean.ForumHasChildPlateList;
import com.oblatec.ysty.presenter.forum.SendPostPresent;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;

/**
 * 直接发表文章
 */
@RequirePresenter(SendPostPresent.class)
public class SendPostActivity extends SuperBarActivity<SendPostPresent> implements SetTitlebar.ITitleCallback {

    /**
     * Rebuilds the grid from a picker or preview result. It strips every "000000" entry from the
     * returned list itself, appends exactly one at the end so the add tile is always last, and
     * then starts compressing each photo. For example, picking a and b gives imagePaths [a, b,
     * "000000"] and mImgCount 2.
     */
    private void loadAdpater(ArrayList<String> paths) {
        imagePaths.clear();
        imageCuropperPaths.clear();
        finishCount = 0;
        for (int i = 0; i < paths.size(); i++) {
            // The i-- keeps the index on the element that shifted into the removed slot. Without
            // it, a second adjacent marker would be skipped.
            if (paths.get(i).equals("000000")) {
                paths.remove(i);
                i--;
            }
        }
        mImgCount = paths.size();
        imagePaths.addAll(paths);
        imagePaths.add("000000");

        if (gridAdapter == null) {
            gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
            gvPhotos.setAdapter(gridAdapter);
        } else {
            // setFinish(false) marks the grid as waiting on compression. It goes back to true here
            // when only the add tile remains, since nothing needs compressing, or in onSuccess
            // once every photo is done.
            gridAdapter.setFinish(false);
            // 只有加号图标，没有图片
            if (imagePaths.size() == 1 && imagePaths.contains("000000")) {
                gridAdapter.setFinish(true);
            }
            gridAdapter.notifyDataSetChanged();
        }
        // 得去制作一个压缩之后的集合,此集合加载到图片，只有才允许发表此信息
        // 并且此集合，总的图片的去除加号后的数量相等。则允许发表。否则，不允许
        if (paths.size() > 0) {
            for (String imgPath : paths) {

                // These compressions run under the current mBatch and normally only pre-fill
                // imageCuropperPaths, because bCuropperHotPost is false until a send starts.
                // rightEvent bumps mBatch, so any of them still running are then discarded.
                copressWithLs(new File(imgPath));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // onCreate hands imagePaths, marker included, to the picker as its selected
                    // paths; loadAdpater removes any marker from whichever list comes back.
                    loadAdpater(data.getStringArrayListExtra("select_result"));

                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));

                    break;
                case REQUEST_CHOOSE_FORUM:
                    // The cast is attempted only when a chooseForum value is present. Otherwise
                    // the previously chosen board, possibly none, stays in place.
                    if (data.getExtras() != null && data.getExtras().getSerializable("chooseForum") != null) {
                        forumChild = (ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean) data.getExtras()
                                .getSerializable("chooseForum");
                        // A blank projectName clears the label. back() treats a non-blank label as
                        // unsent input.
                        if (StringUtils.isNotBlank(forumChild.projectName)) {
                            tvPlate.setText(forumChild.projectName);
                        } else {
                            tvPlate.setText("");
                        }
                        // The icon path is resolved against a base upload address by
                        // StrUtils.getTrueHttp. ic_news_item_default shows while it loads and
                        // ic_error_item_header replaces it on failure.
                        Glide.with(this)
                                .load(StrUtils.getTrueHttp(forumChild.projectIcon,
                                        "http://api.example/yys-api/uploadFiles/uploadImgs"))
                                .error(R.drawable.ic_error_item_header)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivTeamLogo);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void back(View v) {
        // Reads the fields fresh from the editors, because title and content are otherwise only
        // refreshed by rightEvent.
        title = etReleaseTitle.getText().toString();
        content = etReleaseContent.getText().toString();
        // 全局图片的路径,其中包含一个加号图标
        ArrayList<String> newImagePaths = new ArrayList<>();
        newImagePaths.addAll(imagePaths);
        for (int i = 0; i < newImagePaths.size(); i++) {
            if (newImagePaths.get(i).equals("000000")) {
                newImagePaths.remove(i);
                i--;
            }
        }
        // Leaves without asking only when the board label, title and content are all blank and no
        // real photo remains. For example, a title of "Hi" alone brings up the confirmation
        // dialog.
        if (!StringUtils.isNotBlank(tvPlate.getText().toString())
                && !StringUtils.isNotBlank(title) && !StringUtils.isNotBlank(content)
                && newImagePaths.size() <= 0
                ) {
            finish();
        } else {
            new AlertDialog.Builder(this).setMessage("您的杰作还未发布真的要退出吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SendPostActivity.this.finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void rightEvent() {
        // bSendPost blocks a second send from repeated taps. Here it is only ever set true; it is
        // cleared through setbSendPost, or when a compression fails during a send.
        if (!bSendPost) {
            // Checks run in this order: board chosen, title not blank, title length, content not
            // blank. The length test uses the untrimmed title, so 51 characters including spaces
            // are rejected.
            title = etReleaseTitle.getText().toString();
            content = etReleaseContent.getText().toString();
            if (forumChild == null) {
                Utils.Toast("请选择论坛版块！");
            } else if (title.trim().length() == 0) {
                Utils.Toast("标题不能为空！");
            } else if (title.length() > 50) {
                Utils.Toast("长度不能大于50个字符！");
            } else if (content.trim().length() == 0) {
                Utils.Toast("内容不能为空！");
            } else {
                bSendPost = true;
                bCuropperHotPost = true;
                // 全局图片的路径,其中包含一个加号图标
                ArrayList<String> newImagePaths = new ArrayList<>();
                newImagePaths.addAll(imagePaths);
                for (int i = 0; i < newImagePaths.size(); i++) {
                    if (newImagePaths.get(i).equals("000000")) {
                        newImagePaths.remove(i);
                        i--;
                    }
                }
                // Bumping mBatch makes callbacks from compressions started in loadAdpater return
                // early. Resetting finishCount and clearing imageCuropperPaths restart the count
                // at zero for this round. For example, with two photos, mImgCount becomes 2 and
                // the send happens on the second onSuccess.
                mBatch++;
                finishCount = 0;
                imageCuropperPaths.clear();
                mImgCount = newImagePaths.size();

                // 得去制作一个压缩之后的集合,此集合加载到图片，只有才允许发表此信息
                // 并且此集合，总的图片的去除加号后的数量相等。则允许发表。否则，不允许
                if (newImagePaths.size() > 0) {
                    for (String imgPath : newImagePaths) {

                        copressWithLs(new File(imgPath));
                    }
                } else {
                    // 没有压缩图片则直接发送。
                    getPresenter().sentRichText(title, content, imageCuropperPaths, forumChild.id);

                }
            }
        }
    }

    /**
     * Compresses one file with Luban. onSuccess adds the output path and counts toward mImgCount;
     * onError cancels a pending send.
     */
    private void copressWithLs(File file) {
        // The round number is captured when compression starts, so a callback can compare it with
        // mBatch as it stands on completion.
        final int batch = mBatch;
        Luban.with(this)
                .load(file)                                   //传人要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.i("压缩成功path:", file.getAbsolutePath());
                        // A result from an older round is neither counted nor added, so it cannot
                        // reach mImgCount for the current round.
                        if (batch != mBatch) {
                            return;
                        }

                        finishCount++;
                        imageCuropperPaths.add(file.getAbsolutePath());
                        // Only the round's last success refreshes the grid as finished and, if a
                        // send is pending, sends the post. Clearing bCuropperHotPost afterwards
                        // lets sentRichText run once per round.
                        if (finishCount == mImgCount) {
                            gridAdapter.setFinish(true);
                            gridAdapter.notifyDataSetChanged();
                            if (bCuropperHotPost) {
                                getPresenter().sentRichText(title, content, imageCuropperPaths, forumChild.id);
                                bCuropperHotPost = false;
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (batch == mBatch && bCuropperHotPost) {
                            bCuropperHotPost = false;
                            bSendPost = false;
                            Utils.Toast("图片压缩失败，请重新选择图片！");
                        }
                    }
                }).launch();    //启动压缩
    }

    @Bind(R.id.et_release_title)
    EditText etReleaseTitle;
    @Bind(R.id.et_release_content)
    EditText etReleaseContent;
    @Bind(R.id.gv_photos)
    GridView gvPhotos;
    @Bind(R.id.llChooseForum)
    LinearLayout llChooseForum;
    private PictureAdapter gridAdapter;
    /**
     * The number of real photos in the current round; finishCount must reach it before the post
     * goes out.
     */
    private int mImgCount;

    private String title;
    private String content;
    private boolean bCuropperHotPost = false;// 把添加删除到压缩之后进行发表作重设

    /**
     * Each request code sends results to its own branch in onActivityResult.
     */
    private final int REQUEST_CAMERA_CODE = 10;
    private final int REQUEST_PREVIEW_CODE = 20;
    private final int REQUEST_CHOOSE_FORUM = 30;
    /**
     * Always ends with the "000000" entry after onCreate, so the grid shows the add tile last.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Absolute paths of the compressed outputs for the current round, in the order their successes
     * arrive; this list is what sentRichText receives.
     */
    private ArrayList<String> imageCuropperPaths = new ArrayList<>();
    private int finishCount = 0;
    /**
     * Round counter that rightEvent increments and that each copressWithLs call captures.
     */
    private int mBatch = 0;
    private boolean bSendPost = false;
   /**
     * 选取的梯队
     */
    private ForumHasChildPlateList.ResultBean.ListBbsCollocationObjectBean forumChild;
    @Bind(R.id.ivTeamLogo)
    ImageView ivTeamLogo;
    @Bind(R.id.tvPlate)
    TextView tvPlate;

    /**
     * Registers this activity as the title bar callback, so the bar's back and right actions call
     * back() and rightEvent().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post);
        new SetTitlebar().updateTitlebar(this, headerBar, true,
                "发表主帖", "发帖", true, 0, null, this);

        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);
        showContent();


        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the marker tile opens the multi-select picker, limited to five photos,
                // with the camera shown. Any other tile opens the preview at that position.
                if ("000000".equals((String) parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(SendPostActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCamera(true);
                    intent.setMaxSelectCount(5);
                    intent.setSelectedPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    // 需要进行预览
                    // 按钮+不需要参与预览
                    ArrayList<String> newImagePaths = new ArrayList<>();
                    newImagePaths.addAll(imagePaths);
                    for (int i = 0; i < newImagePaths.size(); i++) {
                        if (newImagePaths.get(i).equals("000000")) {
                            newImagePaths.remove(i);
                            i--;
                        }
                    }
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(SendPostActivity.this);
                    // Because the marker is always last, a photo's grid position equals its index
                    // in the stripped list passed to the preview.
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(newImagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });

        // 加一个加号图标
        imagePaths.add("000000");
        // The grid starts with only the add tile.
        gridAdapter = new PictureAdapter(this, imagePaths, R.layout.item_image);
        gvPhotos.setAdapter(gridAdapter);

    }

    @OnClick({R.id.llChooseForum, R.id.tvPlate})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, ChooseForumActivity.class);
        startActivityForResult(intent, REQUEST_CHOOSE_FORUM);
    }

    /**
     * Public setter for the flag that rightEvent checks before sending; setting it false allows
     * another send.
     */
    public void setbSendPost(boolean bSendPost) {
        this.bSendPost = bSendPost;
    }
}
