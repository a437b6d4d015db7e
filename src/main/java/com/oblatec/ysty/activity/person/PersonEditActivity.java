/*
 * Shows the user's profile (avatar, nickname, sex, city, birthday, register date) and lets each
 * row except the register date be edited. A row click opens a dialog, action sheet, date picker or
 * city picker. The choice is shown at once and then sent through the presenter, as a one-entry map
 * to updatePersonInfo or, for the avatar, as a file to uploadMyHeader. Picker results come back
 * through onActivityResult and dialog choices through onItemClick. showPersonInfo fills the screen
 * and caches the account that seeds the birthday picker, and showTrueHeader shows an avatar by
 * URL.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.DateUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.citypicker.CityPickerActivity;
import com.oblatec.core.citypicker.db.DBManager;
import com.oblatec.core.citypicker.model.City;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.presenter.person.PersonEditPresent;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.lidong.photopicker.ImageCaptureManager;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人编辑界面
 */
@RequirePresenter(PersonEditPresent.class)
public class PersonEditActivity extends SuperBarActivity<PersonEditPresent> implements OnDismissListener, OnItemClickListener, SetTitlebar.ITitleCallback {

    @Bind(R.id.iv_person_header)
    ImageView ivPersonHeader;
    @Bind(R.id.ll_person_header)
    LinearLayout llPersonHeader;
    @Bind(R.id.iv_person_name)
    TextView ivPersonName;
    @Bind(R.id.ll_person_name)
    LinearLayout llPersonName;
    @Bind(R.id.iv_person_sex)
    TextView ivPersonSex;
    @Bind(R.id.ll_person_sex)
    LinearLayout llPersonSex;
    @Bind(R.id.iv_person_city)
    TextView ivPersonCity;
    @Bind(R.id.ll_person_city)
    LinearLayout llPersonCity;
    @Bind(R.id.iv_person_birthday)
    TextView ivPersonBirthday;
    @Bind(R.id.ll_person_birthday)
    LinearLayout llPersonBirthday;
    @Bind(R.id.iv_person_register)
    TextView ivPersonRegister;
    @Bind(R.id.ll_person_register)
    LinearLayout llPersonRegister;

    /**
     * Builds the camera intent and supplies the photo path read back in onActivityResult; its
     * state is carried through onSaveInstanceState and onRestoreInstanceState.
     */
    private ImageCaptureManager captureManager;
    private AlertView imageAlertView;
    private AlertView nameAlertView, sexAlertView;
    private TimePickerView birthdayTime;
    private DBManager dbManager;

    private EditText etName;
    private InputMethodManager imm;

    /**
     * Request codes for startActivityForResult. REQUEST_CAMERA_CODE is the one onItemClick uses
     * for the gallery picker, while the camera shot uses the literal 1 that case 1 in
     * onActivityResult matches.
     */
    private final int REQUEST_CODE_PICK_CITY = 0x00e9;
    private final int REQUEST_CAMERA_CODE = 10;
    private final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Last avatar selection with the "000000" entry that loadAdpater appends; it is also handed to
     * the photo picker as the already selected paths.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Every update path shares this map: each one clears it before putting its single key, so a
     * request carries only the field just changed.
     */
    Map<String, Object> paramsUpdate = new HashMap<>();
    /**
     * Account from the last showPersonInfo call; while it is null the birthday picker opens on
     * today.
     */
    private Account accountTemp;
    /**
     * The name check counts each character above 0xFF as two against this limit, while setNickName
     * passes the same 12 to subStringByLength when shortening the shown nickname.
     */
    int nameMaxLen = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = new DBManager(this);
        setContentView(R.layout.activity_person_edit);
        // ButterKnife.bind must follow setContentView, because it looks the bound ids up in the
        // content that was just set.
        ButterKnife.bind(this);

        SetTitlebar bar = new SetTitlebar();
        bar.updateTitlebar(this, headerBar, true, "编辑个人资料", "", false, 0, null, this);

        captureManager = new ImageCaptureManager(this);

        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Built once and reused on every name-row click; its "确定" item arrives in onItemClick as
        // position 0, and the edit box from alertext_form_name is added below its message.
        nameAlertView = new AlertView("提示", "用户名确定之后无法再修改", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);

        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form_name, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //键盘弹出时上移对话框
                boolean open = imm.isActive();
                // With the keyboard active and the box focused the dialog is lifted by 120,
                // otherwise it drops back to 0; closeKeyboard also resets it to 0.
                nameAlertView.setMarginBottom(open && b ? 120 : 0);
                System.out.println(open);
            }
        });
        nameAlertView.addExtView(extView);
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    /**
     * Dispatches on the clicked row's id. The avatar and sex sheets are built anew on each click,
     * while the name dialog is the one from onCreate; the city row finishes in onActivityResult
     * and the birthday row in the picker's callback.
     */
    @OnClick({R.id.ll_person_header, R.id.ll_person_name, R.id.ll_person_sex
            , R.id.ll_person_city, R.id.ll_person_birthday, R.id.ll_person_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_person_header:
                imageAlertView = new AlertView("上传头像", null, "取消", null,
                        new String[]{"拍照", "从相册中选择"},
                        this, AlertView.Style.ActionSheet, this);
                imageAlertView.show();

                break;
            case R.id.ll_person_name:
                String nameStr = ivPersonName.getText().toString();
                // Strips any "..." and the "待完善" placeholder from the shown text so the box is
                // prefilled with the bare name; when only the placeholder was shown, it starts
                // empty.
                nameStr = nameStr.replace("...", "").replace("待完善", "");
                etName.setText(nameStr + "");
                etName.setSelection(nameStr.length());
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
                nameAlertView.show();
                break;
            case R.id.ll_person_sex:
                sexAlertView = new AlertView("选择性别", null, "取消", null,
                        new String[]{"男", "女"},
                        this, AlertView.Style.ActionSheet, this);
                sexAlertView.show();
                break;
            case R.id.ll_person_city:
                Intent in = new Intent(this, CityPickerActivity.class);
                startActivityForResult(in, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.ll_person_birthday:
                final Calendar calendar = Calendar.getInstance();
                if (accountTemp != null) {
                    Long tempLong = accountTemp.birthday;
                    // A birthday of null or 0 leaves the picker on today. Otherwise year, month
                    // and day are read back from formatted strings, e.g. a value that formats as
                    // 1990-05-17 sets the calendar to year 1990, month index 4, day 17.
                    if (tempLong != null && 0 != tempLong) {
                        try {
                            int tempyear = Integer.parseInt(TimeTransform.getFormatTime(tempLong, "yyyy"));
                            int tempMonth = Integer.parseInt(TimeTransform.getFormatTime(tempLong, "MM"));
                            int tempDay = Integer.parseInt(TimeTransform.getFormatTime(tempLong, "dd"));
                            // Calendar 的月份从 0 开始
                            calendar.set(tempyear, tempMonth - 1, tempDay);
                        } catch (Exception e) {
                            // If any part fails to parse, the picker falls back to now rather than
                            // a half-set date.
                            calendar.setTimeInMillis(System.currentTimeMillis());
                        }
                    }
                }

                Calendar startCalendar = Calendar.getInstance();
                // The range runs from 1 July 1900 (month index 6) up to today's date, so a future
                // birthday can't be picked.
                startCalendar.set(1900, 6, 1);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DATE));
                // birthdayTime is kept in a field because the custom layout's buttons below refer
                // to it; they can only be clicked after build has assigned it.
                birthdayTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        ivPersonBirthday.setText(DateUtils.format(date, "yyyy-MM-dd"));
                        paramsUpdate.clear();
                        Long icqDate = DateUtils.getMillis(date);
                        // The picked date is shown first and then sent as milliseconds under the
                        // presenter's birthday key.
                        paramsUpdate.put(getPresenter().paramBirthday, icqDate);

                        getPresenter().updatePersonInfo(paramsUpdate);
                    }
                }).setDate(calendar).setRangDate(startCalendar, endCalendar).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel values to onTimeSelect above; the
                                // cancel icon only dismisses, so nothing is sent.
                                birthdayTime.returnData();
                                birthdayTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                birthdayTime.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false).setDividerColor(Color.RED).build();
                birthdayTime.show();
                break;
        }

    }

    /**
     * 关掉键盘
     */
    private void closeKeyboard() {
        // Hides the keyboard through etName's window and undoes the lift set by the focus
        // listener.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        nameAlertView.setMarginBottom(0);
    }

    @Override
    public void onDismiss(Object o) {
        // Any dismissal reported here also hides the keyboard.
        closeKeyboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of a picker or the camera,
        // leaves the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 1 is the camera shot started in onItemClick; the photo path comes from
            // captureManager, not from data, and galleryAddPic runs before the photo is used.
            case 1:
                //From Camera
                if (captureManager.getCurrentPhotoPath() != null) {
                    captureManager.galleryAddPic();
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(captureManager.getCurrentPhotoPath());
                    loadAdpater(photos);
                }
                break;
            case REQUEST_CAMERA_CODE:
                //From Gallery
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                loadAdpater(list);
                break;
            case REQUEST_PREVIEW_CODE:
                ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                loadAdpater(ListExtra);
                break;
            //城市选择
            case REQUEST_CODE_PICK_CITY:
                if (data != null) {
                    // The picked name is looked up in the local city database and the id of its
                    // first match is sent under the presenter's city key, while the screen shows
                    // the name as returned.
                    String pickCity = data.getStringExtra("picked_city_name");
                    List<City> cityList = dbManager.getCityIdByName(pickCity);
                    ivPersonCity.setText("" + pickCity);
                    paramsUpdate.clear();
                    paramsUpdate.put(getPresenter().paramCId, cityList.get(0).id);
                    getPresenter().updatePersonInfo(paramsUpdate);
                }
                break;
        }
    }

    /**
     * 更新图片选择
     */
    private void loadAdpater(ArrayList<String> paths) {
        // Replaces imagePaths with paths plus one "000000" entry kept at the end: ["/a.jpg"] and
        // ["/a.jpg","000000"] both become ["/a.jpg","000000"]. Only the first path is shown and
        // uploaded, and the caller's list is changed in place as well.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);

        // The local file is shown before the upload starts; showTrueHeader can later replace it
        // with a URL.
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head,
                R.drawable.ic_toolbar_head, imagePaths.get(0), ivPersonHeader);
        getPresenter().uploadMyHeader(new File(imagePaths.get(0)));
    }

    /**
     * 展示上传头像
     */
    public void showTrueHeader(String url) {
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head,
                R.drawable.ic_toolbar_head, url, ivPersonHeader);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // captureManager's state goes into the same bundle, so the photo path read by case 1 in
        // onActivityResult can outlive the activity being recreated while the camera is open.
        captureManager.onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Items from the avatar sheet: position 0 starts the camera and position 1 the gallery
        // picker.
        if (o == imageAlertView) {
            if (position == 0) {
                try {
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    // If dispatchTakePictureIntent throws IOException, no activity is started and
                    // only a toast is shown.
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (position == 1) {
                //打开选择,本次允许选择的数量
                final PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Multi mode with a limit of one still makes the picker return a list, which the
                // REQUEST_CAMERA_CODE case reads.
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCamera(true);
                //最多选择照片数量
                intent.setMaxSelectCount(1);
                //已选中的照片地址， 用于回显选中状态
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        }
        // Position -1 is ignored here. Every other call, including avatar sheet items and both
        // name dialog buttons, goes to the else branch and hides the keyboard first.
        if (o == sexAlertView && position != -1) {
            if (position == 0) {
                ivPersonSex.setText("男");
                paramsUpdate.clear();
                // Gender is sent as 1 for 男 and 0 for 女, the same mapping showPersonInfo reads
                // back.
                paramsUpdate.put(getPresenter().paramGender, 1);
                getPresenter().updatePersonInfo(paramsUpdate);
            } else if (position == 1) {
                ivPersonSex.setText("女");
                paramsUpdate.clear();
                paramsUpdate.put(getPresenter().paramGender, 0);
                getPresenter().updatePersonInfo(paramsUpdate);
            }
        } else {
            closeKeyboard();
            if (o == nameAlertView && position != -1) {
                String userName = etName.getText().toString();
                //过滤\t,\n等非法字符
                Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
                Matcher matcher = pattern.matcher(userName);
                userName = matcher.replaceAll("");

                if (!StringUtils.isNotBlank(userName)) {
                    Toast.makeText(this, "对不起,昵称不能为空!", Toast.LENGTH_SHORT).show();
                } else if (userName.replaceAll("[^\\x00-\\xff]", "**").length() > nameMaxLen) {
                    Toast.makeText(this, "昵称长度只能为1到" + nameMaxLen / 2 + "个中文字符", Toast.LENGTH_SHORT).show();
                } else {
                    // The new name is shown before the request goes out.
                    ivPersonName.setText(userName);
                    paramsUpdate.clear();
                    paramsUpdate.put(getPresenter().paramUserName, userName);
                    getPresenter().updatePersonInfo(paramsUpdate);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open avatar or sex sheet and returns false; only when neither is
        // showing does it reach the superclass, which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageAlertView != null && imageAlertView.isShowing()) {
                imageAlertView.dismiss();
                return false;
            }
            if (sexAlertView != null && sexAlertView.isShowing()) {
                sexAlertView.dismiss();
                return false;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示用户信息
     */
    public void showPersonInfo(Account account) {
        // Kept so the birthday picker can start on the stored date.
        accountTemp = account;
        //更新头像
        ShowImageUtils.showImageViewToCircle(this,
                R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                StrUtils.getTrueHttp(account.headerPic, "http://api.app.example/yys-api/uploadFiles/uploadImgs"),
                ivPersonHeader);

        ivPersonName.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.text_color_gray));
        setNickName(account);

        // A null or 0 gender shows 女, anything else 男.
        if (account.gender == null || 0 == account.gender) {
            ivPersonSex.setText("女");
        } else {
            ivPersonSex.setText("男");
        }
        String cityName = account.cityName;

        // A missing city, birthday or register date shows the 待完善 placeholder in colorPrimary;
        // present values use the gray text colour, and dates are shown as yyyy-MM-dd.
        if (cityName == null) {
            ivPersonCity.setTextColor(Color.RED);
            ivPersonCity.setText("待完善");
            ivPersonCity.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.colorPrimary));
        } else {
            ivPersonCity.setText("" + cityName);
            ivPersonCity.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.text_color_gray));
        }


        Long birthDay = account.birthday;
        Long createDate = account.createDate;
        if (birthDay == null) {
            ivPersonBirthday.setText("待完善");
            ivPersonBirthday.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.colorPrimary));
        } else {
            ivPersonBirthday.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.text_color_gray));
            ivPersonBirthday.setText(TimeTransform.getFormatTime(birthDay, "yyyy-MM-dd"));
        }

        if (createDate == null) {
            ivPersonRegister.setText("待完善");
            ivPersonRegister.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.colorPrimary));
        } else {
            ivPersonRegister.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.text_color_gray));
            ivPersonRegister.setText(TimeTransform.getFormatTime(createDate, "yyyy-MM-dd"));
        }


    }

    private void setNickName(Account account) {
        // Prefers nickName shortened to nameMaxLen. Otherwise it uses userName with the middle of
        // an 11-digit run masked, e.g. 12345678901 becomes 123****8901, and failing both it shows
        // the placeholder. Only the placeholder changes the colour set by showPersonInfo.
        if (StringUtils.isNotBlank(account.nickName)) {
            ivPersonName.setText(StringUtils.subStringByLength(account.nickName, nameMaxLen));
        } else if (StringUtils.isNotBlank(account.userName)) {
            try {
                String maskedName = account.userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                ivPersonName.setText("" + maskedName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ivPersonName.setText("待完善");
            ivPersonName.setTextColor(ContextCompat.getColor(PersonEditActivity.this, R.color.colorPrimary));
        }
    }


    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // After the base handling, asks the presenter to load the profile again.
        getPresenter().getPersonInfo();
    }
}
