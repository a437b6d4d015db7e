/*
 * Downloads an APK from a URL into the app cache directory on a background thread, resuming a
 * partial download where possible, then opens the package installer while showing a horizontal
 * progress bar. The constructors call init, which either deletes the cached files or restores
 * fileSize and compeleteSize from a one-line "total,done" side file whose name is derived from the
 * URL. show() starts downLoadApk while those two differ and otherwise goes straight to
 * openInstallFile. The worker thread writes into the .apk file, posts progress in KB through
 * MyHandler, and saves the side file every 10 reads; onStop sets state to PAUSE to end the loop
 * and saves the side file.
 */
package com.oblatec.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StorageUtils;

import com.oblatec.core.utils.LogUtils;
import com.oblatec.ysty.utils.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZYDownLoadDialog extends ProgressDialog {
    /**
     * INIT and PAUSE are values of state; DOWN_APK_OK and DOWN_APK_ERROR are the message codes
     * handled by MyHandler.
     */
    private static final int INIT = 1;// 初始状态
    private static final int PAUSE = 3;// 暂停状态
    private static final int DOWN_APK_OK = 1;//下载apk完毕
    private static final int DOWN_APK_ERROR = 2;//下载apk错误

    private String down_url;// 文件下载地址
    /**
     * Read by the worker loop after every write, and set to PAUSE by onStop.
     */
    private int state = INIT;// 线程状态
    private String CACHE_PATH;// 缓存目录
    /**
     * Total size in bytes, or -1 while unknown; it is then filled from the response's content
     * length.
     */
    private int fileSize;// 文件大小
    /**
     * Bytes already written; it is both the seek offset into the .apk and the start of the Range
     * request.
     */
    private int compeleteSize;// 完成度
    private MyHandler mHandler;
    private Context mContext;//上下文


    /**
     *
     * @param context
     * @param url 下载地址
     */
    public ZYDownLoadDialog(Context context,String url){
        super(context);
        mContext = context;
        // The handler binds to the looper of the constructing thread, so progress and error
        // messages from the worker run there.
        mHandler = new MyHandler(this);
        this.down_url = url;
        this.CACHE_PATH =StorageUtils.getCacheDirectory(context).getAbsolutePath();
        init(false);
    }

    /**
     *
     * @param context
     * @param url 下载地址
     * @param isClean 是否清除对应文件
     */

    public ZYDownLoadDialog(Context context, String url, boolean isClean) {
        super(context);
        mContext = context;
        mHandler = new MyHandler(this);
        this.down_url = url;
        this.CACHE_PATH =StorageUtils.getCacheDirectory(context).getAbsolutePath();
        init(isClean);
    }


    //显示对话框 下载
    @Override
    public void show() {
        // Without a URL the dialog is not shown at all.
        if (down_url == null) {
            LogUtils.d("TSXDownLoadDialogdown_url is null");
            return;
        }
        // A fresh state (-1 and 0) always differs, so it downloads; a restored state with both
        // values equal goes to the installer.
        if (fileSize != compeleteSize) {
            downLoadApk();
        } else {
            openInstallFile(false);
        }
        super.show();
    }

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    private void init(boolean isClean) {
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        setMessage("文件下载进度：");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Both numbers are in KB, because setMax and the progress messages divide bytes by 1024.
        setProgressNumberFormat("%1dk/%2dk");//设置进度条格式

        //定义File对象 存储文件信息
        String fileNameMD5 = StringUtil.encrypt(down_url);
        // The side file and the .apk share a name derived from the URL, so each URL gets its own
        // resume state.
        File file = new File(CACHE_PATH, fileNameMD5);
        //定义File对象 存储Apk文件信息
        File apkFile = new File(CACHE_PATH, fileNameMD5 + ".apk");
        //判断是否需要清楚数据
        if (isClean) {
            if (apkFile.exists())
                apkFile.delete();
            if (file.exists())
                file.delete();
        } else {
            // Resuming needs both files; if either is missing the state is reset to -1 and 0
            // below.
            if (file.exists() && apkFile.exists()) {
                String temp = getStringFromFile(file);
                // For example "2048000,512000" gives fileSize 2048000 and compeleteSize 512000; a
                // part that is not a number makes Integer.valueOf throw out of the constructor.
                String[] tempStr = temp.split(",");
                if (tempStr.length == 2) {
                    fileSize = Integer.valueOf(tempStr[0])
                            .intValue();
                    compeleteSize = Integer.valueOf(tempStr[1])
                            .intValue();
                    return;
                }
            }
        }
        fileSize = -1;
        compeleteSize = 0;
    }

    /**
     * 从一个文件里读取一行数据
     */
    private String getStringFromFile(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(
                    file));
            // Only the first line is read; an empty file gives "", which fails the length check in
            // init.
            String res = reader.readLine();
            res = res == null ? "" : res;
            reader.close();
            return res;
        } catch (Exception e) {
        }
        // Any read failure also yields "", so init falls back to a fresh download.
        return "";
    }

    private void saveFileInfo() {
        try {
            String fileNameMD5 = StringUtil.encrypt(down_url);
            File file = new File(CACHE_PATH, fileNameMD5);
            BufferedWriter writer;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                // Overwrites the side file with the "total,done" form that init parses.
                writer.write(fileSize + "," + "" + compeleteSize);
                writer.flush();
                writer.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        } catch (Exception e) {
        }
        return;
    }

    /**
     * 下载APK
     */
    private void downLoadApk() {
        new Thread(new Runnable() {
            public void run() {

                InputStream stream = null;
                RandomAccessFile accessFile = null;
                HttpURLConnection connection = null;

                try {
                    // The download runs off the calling thread and updates fileSize and
                    // compeleteSize, which show, saveFileInfo and onStop also read.
                    URL url = new URL(down_url);
                    connection = (HttpURLConnection) url.openConnection();
                    // Five-second limits on both the connect and each read.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    // With a known size only the rest is requested; for 512000 of 2048000 this
                    // sends "bytes=512000-2048000".
                    if (fileSize != -1)
                        connection.setRequestProperty("Range", "bytes="
                                + compeleteSize + "-" + fileSize);
                    stream = connection.getInputStream();
                    if (stream == null) {
                        throw new RuntimeException("stream is null");
                    }

                    String fileNameMD5 = StringUtil.encrypt(down_url);
                    // "rwd" makes each write reach the storage device before write returns.
                    accessFile = new RandomAccessFile(CACHE_PATH + "/" + fileNameMD5 + ".apk", "rwd");

                    if (fileSize == -1) {
                        fileSize = connection.getContentLength();
                        compeleteSize = 0;
                    }
                    // Sizing the file to the full length lets the seek below land inside it when
                    // resuming.
                    accessFile.setLength(fileSize);
                    accessFile.seek(compeleteSize);
                    // The bar counts KB; a 2048000-byte file gives a maximum of 2000.
                    setMax(fileSize / 1024);

                    int per_file_down_count = 0;// 写入次数，每10次保存一次下载信息
                    byte[] buffer = new byte[4096];
                    int length = 0;
                    boolean flag = false;
                    // 下载文件
                    while (true) {
                        length = stream.read(buffer);
                        if (length == -1) {
                            flag = true;
                            break;
                        }
                        accessFile.write(buffer, 0, length);
                        compeleteSize += length;
                        // Progress is posted after each chunk of up to 4096 bytes; if onStop has
                        // set PAUSE the loop then breaks without setting flag, so no install
                        // follows.
                        mHandler.sendMessage(mHandler.obtainMessage(DOWN_APK_OK, compeleteSize / 1024));
                        //暂停状态
                        if (state == PAUSE)
                            break;
                        // Resume state is saved every 10 reads, and onStop saves it again.
                        if (++per_file_down_count == 10) {
                            per_file_down_count = 0;
                            saveFileInfo();
                        }
                    }
                    //文件下载完毕
                    if (flag) {
                        // Reached only at end of stream; needImmit true starts the installer from
                        // this worker thread at once.
                        openInstallFile(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception travels as msg.obj; the handler dismisses the dialog and shows
                    // a toast.
                    mHandler.sendMessage(mHandler.obtainMessage(DOWN_APK_ERROR, e));
                } finally {
                    //关闭流
                    try {
                        if (stream != null)
                            stream.close();
                        if (accessFile != null)
                            accessFile.close();
                        if (connection != null)
                            connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    //安装APK
    private void openInstallFile(boolean needImmit) {
        String fileNameMD5 = StringUtil.encrypt(down_url);
        File file = new File(CACHE_PATH, fileNameMD5 + ".apk");
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 the file is shared through a FileProvider content URI with a read grant
        // instead of a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            Uri contentUri = FileProvider.getUriForFile(mContext,"com.oblatec.ysty.fileProvider", file);
            // 授予目录临时共享权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The show() path passes false, so the installer starts 50 ms later on the calling thread,
        // after super.show() has run.
        if (needImmit) {
            // 安装apk
            mContext.startActivity(intent);
            dismiss();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.startActivity(intent);
                    dismiss();
                }
            }, 50L);
        }
    }


    @Override
    protected void onStop() {
        // Dismissing the dialog or leaving the screen ends the download loop and stores the bytes
        // so far, so a later dialog for the same URL resumes.
        state = PAUSE;
        saveFileInfo();
        super.onStop();
    }

    /**
     * 静态内部类，处理下载进度与出错消息
     */
    static final class MyHandler extends Handler {
        private ZYDownLoadDialog upDialog;

        public MyHandler(ZYDownLoadDialog dialog) {
            this.upDialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_APK_OK:
                    // msg.obj carries the completed size in KB as an Integer.
                    upDialog.setProgress(((int) msg.obj));
                    break;
                case DOWN_APK_ERROR:
                    // Dismissing leads to onStop, which saves the progress made before the error.
                    upDialog.dismiss();
                    Toast.makeText(upDialog.mContext, "下载APK出错了！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
