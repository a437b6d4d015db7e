/*
 * Keeps the signed-in user's Account and wraps the account-related server calls. The Account is
 * held in three places: mAccount, the inherited putObject/getObject store under the key "Account",
 * and the static HeadersInterceptor.TOKEN. saveAccount updates all three together, and
 * deleteAccount clears them. Each request method takes a ServiceResponse, builds the call from
 * RetrofitModel.getServiceAPI(), applies a new SchedulersTransformer and subscribes the callback,
 * so results reach the caller only through it. login, getInfo and getPersonMoney also hook
 * doOnNext to save the returned account before the callback sees the response.
 */
package com.oblatec.ysty.modle;

import com.oblatec.core.model.SuperModel;
import com.oblatec.core.net.HeadersInterceptor;
import com.oblatec.core.net.SchedulersTransformer;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.modle.bean.FirstOpen;
import com.oblatec.ysty.modle.bean.Forumc;
import com.oblatec.ysty.modle.bean.Function;
import com.oblatec.ysty.modle.bean.MyComments;
import com.oblatec.ysty.modle.bean.MyPostBean;
import com.oblatec.ysty.modle.bean.PraiseMeBean;
import com.oblatec.ysty.modle.bean.PraiseModelsBean;
import com.oblatec.ysty.modle.bean.forum.MyReplyActicle;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.utils.StrUtils;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AccountModel extends SuperModel {

    /**
     * In-memory copy of the stored account. Null means it is not loaded yet or the user was logged
     * out; getAccount then reloads it from storage.
     */
    private Account mAccount;


    /**
     * 获取单例
     *
     * @return AccountModel实例
     */
    public static AccountModel getInstance() {
        // Delegates to the inherited class-keyed getInstance, so every caller goes through the
        // same lookup for AccountModel.
        return getInstance(AccountModel.class);
    }


    public void setChatRoomId() {

    }

    /**
     * 保存Account信息到本地
     *
     * @param account
     */
    public void saveAccount(Account account) {
        // The order matters: the account is persisted first, then cached in mAccount, then its
        // token is pushed to HeadersInterceptor so that later requests carry it. account must be
        // non-null, because setHeaders reads account.token.
        putObject("Account", account);
        setAccount(account);
        setHeaders(account);
    }


    public Account getAccount() {
        // Lazy load: when the field is empty, the account is read back through the singleton's
        // getObject and cast. If nothing is stored, the field stays null and the read is repeated
        // on the next call.
        if (mAccount == null) {
            mAccount = (Account) getInstance().getObject("Account");
        }
        return mAccount;
    }

    public void setHeaders(Account account) {
        // The account's token is copied as is, so a null or empty token replaces the current
        // header token.
        HeadersInterceptor.TOKEN = account.token;
    }

    private void setAccount(Account account) {
        this.mAccount = account;
    }

    public void deleteAccount() {
        // Clears the in-memory copy, the inherited object cache and each static header value. UID
        // becomes -1, and TOKEN, PLATFORM, OS and VERSION become empty strings.
        mAccount = null;
        clearCacheObject();
        HeadersInterceptor.UID = -1L;
        HeadersInterceptor.TOKEN = "";
        HeadersInterceptor.PLATFORM = "";
        HeadersInterceptor.OS = "";
        HeadersInterceptor.VERSION="";
    }

    /**
     * 用户是否登录
     *
     * @return true/false
     */
    public boolean isLogin() {
        // Login state depends only on whether an Account can be found. Because getAccount reloads
        // from storage when the field is null, this turns false after deleteAccount only if
        // clearCacheObject removed the stored "Account" entry.
        return getAccount() != null;
    }


    public void register(String mobile, String userPwdCheck, String msgCheck, String retPwd,
                         ServiceResponse<BaseSingleResult<String>> service) {
        // Plain pass-through: the four arguments reach the register endpoint in the same order,
        // and nothing is saved locally.
        RetrofitModel.getServiceAPI().register(mobile, userPwdCheck, msgCheck, retPwd)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void register1(String phoneOrEmail, String msgCheck, String userPwdCheck, String retPwd, String channelId,
                          ServiceResponse<BaseSingleResult<Account>> service) {
        // Returns an Account, but unlike login this does not save it or set the header token; the
        // caller must do that if needed.
        RetrofitModel.getServiceAPI().register1(phoneOrEmail, msgCheck, userPwdCheck, retPwd, channelId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }


    public void login(String account, String password,
                      ServiceResponse<BaseSingleResult<Account>> service) {
        // doOnNext runs before the subscriber, so a successful login is already stored, and its
        // token set in HeadersInterceptor, by the time the callback's onNext fires.
        RetrofitModel.getServiceAPI().login(account, password)
                .compose(new SchedulersTransformer<>())
                .doOnNext(new Action1<BaseSingleResult<Account>>() {
                    @Override
                    public void call(BaseSingleResult<Account> response) {
                        // Only code 1 with a non-null result is treated as success. Any other
                        // response passes to the callback without touching stored state.
                        if (response.code == 1) {
                            Account mAccount = response.result;
                            if (mAccount != null) {
                                // The token arrives on the response envelope, not inside result,
                                // so it is copied onto the account only when non-empty. Otherwise
                                // the account keeps whatever token the result itself carried.
                                if (response.token != null && !response.token.isEmpty()) {
                                    mAccount.token = response.token;
                                }
                                if (mAccount.headerPic != null && !mAccount.headerPic.isEmpty()) {
                                    // A non-empty header picture path is trimmed and passed to
                                    // StrUtils.getTrueHttp together with the upload base path. The
                                    // stored headerPic is whatever that helper returns.
                                    mAccount.headerPic = StrUtils.getTrueHttp(mAccount.headerPic.trim(),
                                            "http://api.sports-app.example/yys-api/uploadFiles/uploadImgs");
                                }
                                saveAccount(mAccount);
                            }
                        }
                    }
                })
                .subscribe(service);
    }

    public void getPersonMoney(ServiceResponse<BaseSingleResult<Account>> service){
        RetrofitModel.getServiceAPI().getPersonMoney()
                .compose(new SchedulersTransformer<>())
                .doOnNext(new Action1<BaseSingleResult<Account>>() {
                    @Override
                    public void call(BaseSingleResult<Account> response) {
                        if (response.code == 1) {
                            Account moneyBean = response.result;
                            if (moneyBean != null) {
                                // The balance is written both to the static TabMainActivity.money
                                // and to the cached account, which is then saved again. This reads
                                // the mAccount field directly instead of calling getAccount(), so
                                // the account must already be loaded in memory.
                                TabMainActivity.money=moneyBean.secondCurrency;
                                mAccount.secondCurrency=moneyBean.secondCurrency;
                                saveAccount(mAccount);
                            }
                        }
                    }
                })
                .subscribe(service);
    }

    public void sendVerificationcode(String userId, String types, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().sendVerificationcode(userId, types)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);

    }

    public void checkVerificationcode(String userId, String id, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().checkVerificationcode(userId, id)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);

    }

    public void updatePassword(String userId, String newPwd, String startPwd, ServiceResponse<BaseSingleResult<String>> service) {
        RetrofitModel.getServiceAPI().updatePassword(userId, newPwd, startPwd)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void oneOpenApp(ServiceResponse<BaseLisResult<FirstOpen>> service) {
        // All nine parameters are sent as empty strings.
        RetrofitModel.getServiceAPI().oneOpenApp("","","","","",
                "","","","")
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getEditPersonInfo(ServiceResponse<BaseSingleResult<Account>> service) {
        RetrofitModel.getServiceAPI().getEditPersonInfo()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);

    }

    public void updatePersonInfo(String userName, Integer gender, Integer height, Long weight, String signature,
                                 ServiceResponse<BaseSingleResult<Boolean>> service) {
        // Gender, height and weight are boxed types, so null values are passed through to the
        // endpoint unchanged. The stored Account is not refreshed here; getInfo does that.
        RetrofitModel.getServiceAPI().updatePersonInfo(userName, gender, height, weight, signature)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getInfo(ServiceResponse<BaseSingleResult<Account>> service) {
        RetrofitModel.getServiceAPI().getInfo()
                .compose(new SchedulersTransformer<>())
                .doOnNext(new Action1<BaseSingleResult<Account>>() {
                    @Override
                    public void call(BaseSingleResult<Account> response) {
                        if (response.code == 1) {
                            Account mAccount = response.result;
                            if (mAccount != null) {
                                // Unlike login, a missing token falls back to the current header
                                // token. Without this fallback, the saveAccount below would
                                // overwrite HeadersInterceptor.TOKEN with the result's own token,
                                // which may be null.
                                if (response.token!=null&&!response.token.isEmpty()) {
                                    mAccount.token = response.token;
                                }else{
                                    mAccount.token = HeadersInterceptor.TOKEN;
                                }
                                if (mAccount.headerPic != null && !mAccount.headerPic.isEmpty()) {
                                    mAccount.headerPic = StrUtils.getTrueHttp(mAccount.headerPic.trim(),
                                            "http://api.sports-app.example/yys-api/uploadFiles/uploadImgs");
                                }
                                // Saving replaces the stored account, refreshes mAccount and
                                // rewrites the header token in one step.
                                saveAccount(mAccount);
                            }
                        }
                    }
                })
                .subscribe(service);
    }

    public void uploadMyHeader(File file, ServiceResponse<BaseSingleResult<String>> service) {
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody requestFile = RequestBody.create(MediaType.parse(contentType != null ? contentType : "image/*"), file);
        // The file is sent under the form field "images" with its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
        RetrofitModel.getServiceAPI().uploadMyHeader(body)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyCollectByNewsType(int newsId, int type, int page,
                                               ServiceResponse<BaseListResult<ComprehensiveActicle>> service) {
        // Forwards to the listFavByNIdType endpoint with newsId, type and page in that order.
        RetrofitModel.getServiceAPI().listFavByNIdType(newsId, type, page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getFrumList(int page,
                            ServiceResponse<BaseLisResult<Forumc>> service) {
        RetrofitModel.getServiceAPI().getFrumList(page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void deleteFavByNIdType(String newsId, int type, ServiceResponse<BaseSingleResult<Boolean>> service) {
        RetrofitModel.getServiceAPI().deleteFavByNIdType(newsId, type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);

    }

    /**
     * page and size are forwarded unchanged; no paging bounds are checked here.
     */
    public void getMyComment( int page,int size, ServiceResponse<BaseListResult<ComprehensiveActicle>> service) {
        RetrofitModel.getServiceAPI().getMyComment(page,size)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getPersonComment(int userId, ServiceResponse<BaseLisResult<MyComments>> service) {
        // Calls the getUserMyComment endpoint, so comments are fetched for the given userId rather
        // than for the signed-in account.
        RetrofitModel.getServiceAPI().getUserMyComment(userId)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyPostComment(int page,ServiceResponse<BaseLisResult<MyPostBean>> service) {
        RetrofitModel.getServiceAPI().getMyPostComment(page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyCommentLikeMe(int page,ServiceResponse<BaseLisResult<PraiseMeBean>> service) {
        RetrofitModel.getServiceAPI().getMyCommentLikeMe(page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void selectByPraise(int page,ServiceResponse<BaseLisResult<PraiseModelsBean>> service) {
        RetrofitModel.getServiceAPI().selectByPraise(page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyBeComment(int newId, int type, ServiceResponse<BaseListResult<ComprehensiveActicle>> service) {
        RetrofitModel.getServiceAPI().getMyBeComment(newId,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);

    }

    public void getMyBeLike(int page, int size, ServiceResponse<BaseListResult<ComprehensiveActicle>> service) {
        RetrofitModel.getServiceAPI().getMyBeLike(page,size)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyCollect(int newId, int type, ServiceResponse<BaseListResult<ComprehensiveActicle>> service) {
        // newId and type are forwarded in the same order; the result type matches getMyBeComment
        // and getMyPopic.
        RetrofitModel.getServiceAPI().getMyCollect(newId,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyPopic(int newId, int type, ServiceResponse<BaseListResult<ComprehensiveActicle>> service) {
        RetrofitModel.getServiceAPI().getMyPopic(newId,type)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void loginOut(ServiceResponse<BaseSingleResult<Boolean>> service) {
        // Only notifies the server. The local account, cache and headers are cleared only by
        // deleteAccount.
        RetrofitModel.getServiceAPI().loginOut()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void insertCommentsOrRepl(int id, String title, int type, int typeId, int replyId, int replyType, int replyIntegral, ServiceResponse<BaseSingleResult<String>> service) {
        // Sends the same seven fields to the same endpoint as BBSModel.insertCommentsOrRepl.
        RetrofitModel.getServiceAPI().insertCommentsOrRepl(id,title,type,typeId,replyId,replyType,replyIntegral)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getMyReply(int page,ServiceResponse<BaseLisResult<MyReplyActicle>> service) {
        RetrofitModel.getServiceAPI().getMyReply(page)
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }

    public void getFunctionList( ServiceResponse<BaseLisResult<Function>> service) {
        // Takes no arguments and returns the list of Function entries through the callback.
        RetrofitModel.getServiceAPI().getFunctionList()
                .compose(new SchedulersTransformer<>())
                .subscribe(service);
    }
}
