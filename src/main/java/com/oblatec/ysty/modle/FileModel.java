/*
 * Turns local file paths into OkHttp multipart parts and sends them through the service API's
 * uploadPictures call, with the outcome delivered to the caller's ServiceResponse. uploadPictures
 * converts paths to File objects and hands them to filesToMultipartBodyParts before calling the
 * API. The other static helpers build similar multipart data in other shapes: a keyed map, or a
 * single form body.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.net.RetrofitModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件操作
 */
public class FileModel extends SuperModel {


    public static FileModel getInstance() {
        return getInstance(FileModel.class);
    }


    /**
     * 构建批量上传的数据（不发送请求）
     * @param fileList
     * @param filePartName
     * @param fileFormat
     */
    public static void uploadMany(ArrayList<String> fileList, String filePartName, String fileFormat) {
        Map<String, RequestBody> mapList = new HashMap<>();
        if (fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                File file = new File(fileList.get(i));
                // Keys take the form photos<i> followed by a filename attribute; for example,
                // index 0 gives photos0"; filename="icon.png. Every entry therefore names the same
                // file, icon.png.
                mapList.put("photos" + i + "\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
    }

    /**
     * 上传照片
     *
     * @param imgs
     * @param response
     */
    public void uploadPictures(final ArrayList<String> imgs, ServiceResponse<BaseSingleResult<String>> response) {

        // This edits the caller's own list: remove(Object) drops only the first "000000" entry, so
        // any further copies stay and are turned into files below.
        if (imgs.contains("000000")) {
            imgs.remove("000000");
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(imgs);

        List<File> files = new ArrayList<File>();
        for (int i = 0; i < arrayList.size(); i++) {
            files.add(new File(arrayList.get(i)));
        }

        // An empty path list still yields a zero-length part array, and the upload call is made
        // with it.
        MultipartBody.Part[] parts = filesToMultipartBodyParts(files);
        RetrofitModel.getServiceAPI().uploadPictures(parts)
                .compose(new SchedulersTransformer<>())
                .subscribe(response);

    }

    /**
     * 文件变成Part数组
     *
     * @param files
     */
    public static MultipartBody.Part[] filesToMultipartBodyParts(List<File> files) {
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
        for (int i = 0; i < files.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            // Every part shares the form field name images and uses the file's own name as its
            // filename, so part i always corresponds to files.get(i).
            parts[i] = MultipartBody.Part.createFormData("images", files.get(i).getName(), requestBody);
        }
        return parts;
    }

    /**
     * 文件变成MultipartBody
     *
     * @param files
     */
    public static MultipartBody filesToMultipartBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        //MultipartBody.FORM
        builder.setType(MultipartBody.FORM);
        // OkHttp's build throws IllegalStateException when no part was added, so an empty list
        // fails here; each part uses the field name file.
        return builder.build();
    }

}
