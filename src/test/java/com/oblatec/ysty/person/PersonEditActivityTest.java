/*
 * Robolectric tests cover profile editing, opened by the drawer's avatar, against a backend
 * started and logged in before each test. Every edit goes through the screen's own dialog, date
 * picker, city picker or photo source, and success shows as the toast "修改成功!". To check that edits
 * were saved, one test opens the profile again, and the avatar tests read headerPic from the
 * server through savedHeader. Pickers and the camera are simulated by taking the
 * started-for-result intent from the activity's shadow and handing a result back with
 * receiveResult. The logged-out and validation cases assert the toast text and that the shown
 * value did not change.
 */
package com.oblatec.ysty.person;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidong.photopicker.PhotoPickerActivity;
import com.oblatec.core.citypicker.CityPickerActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.person.PersonEditActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonEditActivityTest {

    /**
     * starts the backend before logging in, for each test.
     */
    @Before
    public void setUp() {
        Backend.start();
        Screens.login();
    }

    /** the drawer's avatar opens the profile with the server's record */
    private PersonEditActivity open() {
        TabMainActivity main = Screens.openDrawer();
        main.findViewById(R.id.iv_tab_icon).performClick();
        final PersonEditActivity edit = Screens.follow(main);
        // the content view turns visible once the profile has loaded. The error page used in the
        // logged-out test sits in the same layout.
        Backend.waitFor(() -> edit.findViewById(R.id.core_base_content).getVisibility() == View.VISIBLE);
        return edit;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * an earlier toast with the same text would already satisfy this check, which is why the edit
     * test calls ShadowToast.reset() between edits.
     */
    private static void waitForToast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileEditsAreSavedAndShownAgain() {
        PersonEditActivity edit = open();
        // these starting values are the server's profile; the edit test changes all four and then
        // checks them again.
        assertEquals("绿茵小王", text(edit, R.id.iv_person_name));
        assertEquals("男", text(edit, R.id.iv_person_sex));
        assertEquals("广州", text(edit, R.id.iv_person_city));
        assertEquals("1992-05-17", text(edit, R.id.iv_person_birthday));

        // 性别
        edit.findViewById(R.id.ll_person_sex).performClick();
        // picking "女" in the sex dialog saves it at once; there is no confirm button.
        Screens.tapInDialog("女");
        waitForToast("修改成功!");

        // 昵称
        ShadowToast.reset();
        edit.findViewById(R.id.ll_person_name).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.etName);
        // the space is not kept, because the reopened profile shows "新昵称".
        name.setText("新 昵称");
        Screens.tapInDialog("确定");
        waitForToast("修改成功!");

        // 生日
        ShadowToast.reset();
        edit.findViewById(R.id.ll_person_birthday).performClick();
        // the DatePicker is found by its type under the dialog's decor view. Months start at 0, so
        // updateDate(2000, 0, 2) is 2 January 2000, shown as "2000-01-02".
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(picker, DatePicker.class)).updateDate(2000, 0, 2);
        picker.findViewById(R.id.tv_finish).performClick();
        // the birthday text is set as soon as the date is finished, before the server's toast is
        // awaited.
        assertEquals("2000-01-02", text(edit, R.id.iv_person_birthday));
        waitForToast("修改成功!");

        // 城市: the picker's search, its tap, and the result back to the profile
        ShadowToast.reset();
        edit.findViewById(R.id.ll_person_city).performClick();
        // peek leaves the request queued, and its intent is kept so the picker's result can be
        // matched to this request.
        Intent started = shadowOf(edit).peekNextStartedActivityForResult().intent;
        CityPickerActivity cities = Screens.follow(edit);
        ((EditText) cities.findViewById(R.id.core_util_city_picker_search)).setText("杭");
        ((ListView) cities.findViewById(R.id.core_util_city_picker_list)).performItemClick(null, 0, 0);
        // the search for "杭" filters the list, and tapping its first row sets the picker's result
        // and finishes it.
        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the profile here.
        shadowOf(edit).receiveResult(started, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitForToast("修改成功!");

        // opening the profile again reloads it from the server, which shows that all four edits
        // were stored.
        PersonEditActivity again = open();
        assertEquals("新昵称", text(again, R.id.iv_person_name));
        assertEquals("女", text(again, R.id.iv_person_sex));
        assertEquals("杭州", text(again, R.id.iv_person_city));
        assertEquals("2000-01-02", text(again, R.id.iv_person_birthday));
    }

    @Test
    public void avatarFromThePickerIsUploadedAndSaved() throws Exception {
        PersonEditActivity edit = open();
        edit.findViewById(R.id.ll_person_header).performClick();
        Screens.tapInDialog("从相册中选择");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // the album picker is asked for a single photo.
        assertEquals(1, pick.getIntExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, 0));

        // a small temporary file stands in for the chosen photo. The check below uses its name,
        // which the saved header ends with after a "_".
        File photo = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, paths));
        waitForToast("修改成功!");

        assertTrue(savedHeader().endsWith("_" + photo.getName()));
    }

    @Test
    public void cameraPhotoIsUploadedAndNoCameraIsToldSo() {
        PersonEditActivity edit = open();
        edit.findViewById(R.id.ll_person_header).performClick();
        Screens.tapInDialog("拍照");
        // with nothing able to handle the capture intent, the first try only shows the no-camera
        // message.
        assertEquals(edit.getString(R.string.msg_no_camera), ShadowToast.getTextOfLatestToast());

        // registering an activity for ACTION_IMAGE_CAPTURE with the shadow package manager makes
        // the second try find a camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        edit.findViewById(R.id.ll_person_header).performClick();
        Screens.tapInDialog("拍照");
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera's answer carries no data intent, yet an upload still happens, and the saved
        // header ends in ".jpg".
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        waitForToast("修改成功!");
        assertTrue(savedHeader().endsWith(".jpg"));
    }

    @Test
    public void loggedOutShowsTheErrorPageAndRetryLoads() {
        // the local account is removed, and the screen is built directly because the drawer route
        // is not used here.
        AccountModel.getInstance().deleteAccount();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonEditActivity.class)).setup().get();
        Backend.waitFor(() -> edit.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // after logging in, retry loads the profile into the same activity.
        Screens.login();
        edit.findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> edit.findViewById(R.id.core_base_content).getVisibility() == View.VISIBLE);
        assertEquals("绿茵小王", text(edit, R.id.iv_person_name));
    }

    @Test
    public void nicknameMustBeOneToSixChineseCharacters() {
        PersonEditActivity edit = open();
        // each pair holds an input and the toast it must bring: whitespace only counts as empty,
        // and seven characters are one too many.
        String[][] refused = {{" \t", "对不起,昵称不能为空!"}, {"一二三四五六七", "昵称长度只能为1到6个中文字符"}};
        for (String[] r : refused) {
            ShadowLooper.idleMainLooper(); // ButterKnife's clicks take one per frame
            edit.findViewById(R.id.ll_person_name).performClick();
            EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.etName);
            // the dialog starts with the current nickname each time, so the first refused input
            // left nothing behind.
            assertEquals("绿茵小王", name.getText().toString());
            name.setText(r[0]);
            Screens.tapInDialog("确定");
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            // a refused name is never shown on the profile.
            assertEquals("绿茵小王", text(edit, R.id.iv_person_name));
        }
    }

    /** headerPic of the profile the server now answers */
    private static String savedHeader() {
        // the anonymous callback can only set the header through a holder, and the value is read
        // once it is no longer null.
        final AtomicReference<String> header = new AtomicReference<>();
        AccountModel.getInstance().getEditPersonInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                header.set(result.result.headerPic);
            }
        });
        Backend.waitFor(() -> header.get() != null);
        return header.get();
    }

    /** the first view under view of that type */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
