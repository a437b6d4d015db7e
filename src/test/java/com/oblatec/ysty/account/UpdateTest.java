/*
 * Checks the app's update prompt under Robolectric. A server record newer than the app's 1.0 opens
 * a CustomDialog titled with that version, and tapping 立即更新 replaces it with a download dialog and
 * ends in an install intent for a file in the cache. Other tests call checkApkVersion with the
 * current version, or hand TabMainActivity.initCheckVersion a hand-built ApkInfo to show the
 * forced and optional prompts. They also show that ticking cb_ignore before 以后再说 silences that one
 * version. The first test calls startWithNewerVersion before launching the main screen, because
 * the extra record must be in the data the server starts with.
 */
package com.oblatec.ysty.account;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.finalteam.toolsfinal.StorageUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.widget.dialog.CustomDialog;
import com.oblatec.core.widget.dialog.ZYDownLoadDialog;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.apk.ApkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** a server whose data has version 1.1 besides data.json's records (the app is 1.0) */
    private static void startWithNewerVersion() throws Exception {
        File data = new File("stubs/server/data.json");
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject apk = new JsonObject();
        apk.addProperty("id", 3);
        apk.addProperty("versionNum", "1.1");
        apk.addProperty("upgradeNotice", "修复已知问题");
        // newVersionUrl names p1.png, so the first test compares the downloaded bytes with
        // stubs/server/files/p1.png.
        apk.addProperty("newVersionUrl", "{host}/yys-api/uploadFiles/p1.png");
        apk.addProperty("ismustup", 0);
        root.getAsJsonArray("apkInfos").add(apk);
        File newer = File.createTempFile("data", ".json");
        // deleteOnExit removes the copy when the JVM ends, not when the test ends.
        newer.deleteOnExit();
        Files.write(newer.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        // server.data holds the copy's path only while Backend.start runs; the finally clears it
        // even if start throws, so it is not left set for later tests.
        System.setProperty("server.data", newer.getPath());
        try {
            Backend.start();
        } finally {
            System.clearProperty("server.data");
        }
    }

    /**
     * Builds an update record without the server; the tests that use it never tap 立即更新, so
     * newVersionUrl is never fetched by them. mustUp 1 gives the forced prompt and 0 the optional
     * one.
     */
    private static ApkInfo apk(String version, int mustUp) {
        ApkInfo apk = new ApkInfo();
        apk.versionNum = version;
        apk.upgradeNotice = "修复已知问题";
        apk.newVersionUrl = "http://127.0.0.1:1/ysty.apk";
        apk.ismustup = mustUp;
        return apk;
    }

    private static boolean showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a CustomDialog that is still up counts. With no dialog yet, getLatestDialog gives
        // null and instanceof is false, and once the download dialog has replaced the prompt this
        // also answers false.
        return dialog instanceof CustomDialog && dialog.isShowing();
    }

    @Test
    public void aNewerVersionPromptsAndItsDownloadGoesToTheInstaller() throws Exception {
        startWithNewerVersion();
        TabMainActivity main = Screens.launchMain();
        // The prompt opens only after the version check's reply arrives, hence the wait before
        // reading the latest dialog.
        Backend.waitFor(UpdateTest::showing);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.1", Users.text(prompt.getWindow().getDecorView(), R.id.title));

        Screens.tapInDialog("立即更新");
        assertFalse(prompt.isShowing());
        // The tap closes the prompt and opens the download dialog at once; the install intent
        // comes only after the download, so it is awaited below.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZYDownLoadDialog);
        AtomicReference<Intent> install = new AtomicReference<>();
        Backend.waitFor(() -> {
            // getNextStartedActivity takes the intent off the queue, so the reference keeps it for
            // the checks that follow.
            install.set(shadowOf(main).getNextStartedActivity());
            return install.get() != null;
        });
        Uri uri = install.get().getData();
        assertEquals(Intent.ACTION_VIEW, install.get().getAction());
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        assertEquals("com.oblatec.ysty.fileProvider", uri.getAuthority());
        // The read grant lets the installer open the content uri of the fileProvider authority;
        // without the flag this bit test gives zero.
        assertTrue((install.get().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the file the uri names, in the app's cache, holds what the server serves
        File apk = new File(StorageUtils.getCacheDirectory(main), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/p1.png").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theCurrentVersionGetsNoPrompt() {
        Backend.start();
        Screens.launchMain();
        AtomicReference<BaseSingleResult<ApkInfo>> reply = new AtomicReference<>();
        // Asks with the app's own version 1.0 against unchanged data: the reply has code 1 and no
        // result, and no prompt opens.
        JavaCourseModel.getInstance().checkApkVersion("1.0", new ServiceResponse<BaseSingleResult<ApkInfo>>() {
            @Override
            public void onNext(BaseSingleResult<ApkInfo> result) {
                reply.set(result);
            }
        });
        Backend.waitFor(() -> reply.get() != null);
        assertEquals(1, reply.get().code);
        assertNull(reply.get().result);
        assertFalse(showing());
    }

    @Test
    public void aForcedUpdateHasNoLaterAndCannotBeDismissed() {
        Backend.start();
        TabMainActivity main = Screens.launchMain();
        main.initCheckVersion(apk("1.1", 1));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // ismustup 1 hides both the 以后再说 button and the ignore box, and a back press leaves the
        // prompt up.
        assertEquals(View.GONE, prompt.findViewById(R.id.negativeButton).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.cb_ignore).getVisibility());
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
    }

    @Test
    public void laterIsRememberedForThatVersionOnlyWhenTicked() {
        Backend.start();
        TabMainActivity main = Screens.launchMain();
        main.initCheckVersion(apk("1.1", 0));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).getVisibility());
        Screens.tapInDialog("以后再说");
        assertFalse(showing());
        // With the box unticked, the same 1.1 record prompts again.
        main.initCheckVersion(apk("1.1", 0));
        assertTrue(showing());

        ShadowDialog.getLatestDialog().findViewById(R.id.cb_ignore).performClick();
        Screens.tapInDialog("以后再说");
        // Clears Robolectric's dialog record, so showing() sees only a dialog opened by the next
        // call.
        ShadowDialog.reset();
        main.initCheckVersion(apk("1.1", 0));
        assertFalse(showing());
        // The ignore holds for 1.1 only: 1.2 still prompts.
        main.initCheckVersion(apk("1.2", 0));
        assertTrue(showing());
    }
}
