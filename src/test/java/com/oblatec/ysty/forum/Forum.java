package com.oblatec.ysty.forum;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.lidong.photopicker.PhotoPickerActivity;

import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.fragment.forum.TabForumIndexFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** the forum tests' aids: the forum tab and its pages, signing in, the gestures a user makes */
final class Forum {

    private Forum() {
    }

    /** the launcher, then a tap on the 论坛 tab */
    static TabForumIndexFragment tab(TabMainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.tabmain_indicator);
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabForumIndexFragment) {
                return (TabForumIndexFragment) f;
            }
        }
        throw new AssertionError("no forum tab");
    }

    static TabForumIndexFragment tab() {
        return tab(Screens.launchMain());
    }

    /** the forum tab's page at index (0 推荐, 1 论坛) */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(TabForumIndexFragment tab, int index) {
        ViewPager pager = tab.getView().findViewById(R.id.vp_race);
        return (T) tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    /** a tap on the segment control's part index of count */
    static void tapSegment(View segment, int index, int count) {
        long t = SystemClock.uptimeMillis();
        float x = segment.getWidth() * (index + 0.5f) / count;
        float y = segment.getHeight() / 2f;
        segment.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        segment.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** the row at position, scrolled into view */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** a tap on view; a second between taps, as single-click guards want */
    static void tap(View view) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** text typed into the field id of activity */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** a tap on the title bar's right button (发帖 and the like) */
    static void tapRight(Activity activity) {
        tap(activity.findViewById(R.id.core_base_title_right));
    }

    /**
     * a picture of the media store added through the "+" tile of host's gv_photos: the photo
     * picker opens, the picture is ticked and 完成 returns it to host
     */
    static void pickPicture(Activity host) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "match.png");
        Files.copy(new File("stubs/server/files/p1.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MediaImages.path = picture.getPath();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaImages.class).create(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        GridView photos = host.findViewById(R.id.gv_photos);
        photos.performItemClick(photos.getChildAt(photos.getCount() - 1), photos.getCount() - 1, 0);
        Intent pick = shadowOf(host).peekNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Screens.follow(host);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // position 0 is the camera cell
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Screens.find(picker.getWindow().getDecorView(), "完成(1/5)").performClick();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the media store's images: the one picture of the test */
    public static class MediaImages extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
