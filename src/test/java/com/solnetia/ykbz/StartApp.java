package com.solnetia.ykbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StandInServer;

/**
 * Starts the app under Robolectric: the stand-in server, ykbz.server pointed at it, the launcher
 * activity the manifest names, and a PNG of the first screen (-Dykbz.screen, default
 * target/screen.png). Its name is not a test name, so `mvn test` does not run it; start it with
 * `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free loopback port. The property is set before the activity is built,
        // so its start-up requests reach this server.
        StandInServer server = StandInServer.start(0);
        System.setProperty("ykbz.server", server.url());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.solnetia.ykbz");
            // The class name comes from the manifest's launch intent. If the package has no
            // launcher activity, the intent is null and this line fails.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Let the start-up fetches (system message) come back before the picture.
            for (int i = 0; i < 50; i++) {
                // The looper is paused and the server answers on its own threads, so real time
                // must pass between idles; 50 × 100 ms waits 5 s in all.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // The qualifiers give a 360×640 dp screen at xhdpi, which is 2 px per dp.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("ykbz.screen", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getAbsolutePath());
        } finally {
            // Cleared even when the test fails, so later code in this JVM never gets the URL of a
            // stopped server.
            System.clearProperty("ykbz.server");
            server.stop();
        }
    }
}
