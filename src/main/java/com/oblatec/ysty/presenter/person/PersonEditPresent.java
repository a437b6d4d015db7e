/*
 * Loads the account's editable details on create, sends edited fields back through AccountModel,
 * and uploads a new header image. uploadMyHeader chains into updatePersonInfo, so the string the
 * upload returns is saved as the headerPic field through a second request. Results reach the user
 * as toasts, and getPersonInfo also moves the activity between its content and error states.
 */
package com.oblatec.ysty.presenter.person;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.person.PersonEditActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑
 */
public class PersonEditPresent extends SuperPresenter<PersonEditActivity> {

    /**
     * These are the map keys that updatePersonInfo looks for. That method matches the same literal
     * strings, so a key renamed here must be renamed there too.
     */
    public String paramUserName = "userName";
    public String paramGender = "gender";
    public String paramCId = "cId";
    public String paramBirthday = "birthday";
    public String paramHeaderPic = "headerPic";

    @Override
    public void onCreate() {
        super.onCreate();
        getPersonInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取我的用户信息
     */
    public void getPersonInfo() {

        AccountModel.getInstance().getEditPersonInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                super.onNext(result);
                // Content is shown only for code 1 with a non-null account. A null account or any
                // other code ends in the error state, and the other-code case toasts the server
                // message first.
                if (result.code==1){
                    Account account = result.result;
                    if (account!=null){
                        getView().showPersonInfo(account);
                        getView().showContent();
                    }else {
                        getView().showError();
                    }

                }else{
                    Utils.Toast(""+result.msg);
                    getView().showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }
        });
    }

    /**
     * 保存用户信息
     */
    public void updatePersonInfo(Map<String, Object> params) {
        String userName = null;
        Integer gender = null;
        Integer cId = null;
        Long birthday = null;
        String headerPic = null;


        // Each field is copied only when its key is present; otherwise null is passed to the
        // model. The casts require gender and cId to be Integer and birthday to be Long, so an
        // Integer birthday, for example, throws ClassCastException here before any request is
        // sent.
        if (params.containsKey("userName")) {
            userName = (String) params.get("userName");
        }

        if (params.containsKey("gender")) {
            gender = (Integer) params.get("gender");
        }

        if (params.containsKey("cId")) {
            cId = (Integer) params.get("cId");
        }
        if (params.containsKey("birthday")) {
            birthday = (Long) params.get("birthday");
        }
        if (params.containsKey("headerPic")) {
            headerPic = (String) params.get("headerPic");
        }


        AccountModel.getInstance().updatePersonInfo(userName, gender, cId, birthday, headerPic, new ServiceResponse<BaseSingleResult<Boolean>>() {

            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                super.onNext(result);
                // A code other than 1 shows no toast, and a null or false result with code 1
                // reports failure.
                if (result.code == 1) {
                    if (result.result != null && result.result) {
                        Utils.Toast("修改成功!");
                    } else {
                        Utils.Toast("修改失败!");
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("操作异常!");
            }
        });
    }

    /**
     * 上传我的头像
     */
    public void uploadMyHeader(final File imgFile) {
        // Every branch of both callbacks below dismisses this loading state.
        getView().showOptLoading();
        AccountModel.getInstance().uploadMyHeader(imgFile, new ServiceResponse<BaseSingleResult<String>>() {

            @Override
            public void onNext(BaseSingleResult<String> result) {
                super.onNext(result);
                if (result.code == 1) {
                    if (result.result != null && !result.result.isEmpty()) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("headerPic", result.result);
                        // The upload-success toast and the dismiss happen at once, without waiting
                        // for this save; the save reports its own outcome through the toasts in
                        // updatePersonInfo.
                        updatePersonInfo(params);
                        Utils.Toast("上传成功");
                        getView().dismissOptLoading();
                    } else {
                        Utils.Toast("上传失败");
                        getView().dismissOptLoading();
                    }
                }else {
                    getView().dismissOptLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("图片操作异常！");
                getView().dismissOptLoading();

            }
        });
    }



}
