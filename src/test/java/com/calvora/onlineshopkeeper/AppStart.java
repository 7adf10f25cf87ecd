package com.calvora.onlineshopkeeper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvora.onlineshopkeeper.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app on Robolectric against the stand-in server from
 * SplashActivity through the privacy dialog to MainActivity, prints the text the screen shows and
 * writes a picture of it to target/start-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.start();
        // The recommendation label shows only once the home screen's data has arrived.
        AppRun.idleUntil(() -> AppRun.visibleText(main).contains(main.getString(R.string.label_store_recommend)));
        AppRun.idleFor(500);
        System.out.println("---- screen text ----");
        System.out.print(AppRun.visibleText(main));
        View root = main.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: " + png.getAbsolutePath() + " ----");
    }
}
