package com.oblatec.ysty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The program's start (README's start command): the stand-in backend on loopback, then the launcher
 * activity as Android starts it, its window saved as target/main-screen.png. Not run by `mvn test`
 * (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        System.out.println("backend: " + server.baseUrl());
        final Activity activity = Screens.launchMain();
        // 等首页的栏目和头条到达
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TabLayout columns = activity.findViewById(R.id.moretab_indicator);
                return columns != null && columns.getTabCount() > 0;
            }
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen: " + png.getAbsolutePath());
    }
}
