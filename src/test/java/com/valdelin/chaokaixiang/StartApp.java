/*
 * Boots the app the way a launcher would, under Robolectric with native graphics, against a
 * StubServer on port 8848. It resolves the package's launch intent and sets up that activity,
 * advances the main looper one second so the next activity is started, then sets that activity up
 * too. It then lets responses land, prints the texts on screen and writes the drawn window to
 * target/screenshots/start.png. The server is stopped in finally, so a failing step still frees
 * the port.
 */
package com.valdelin.chaokaixiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Runs the app in its host, Robolectric, as a device would: the stand-in server on the app's default
 * address, the launcher activity, the splash timer, then the screen it leaves showing. Prints that
 * screen's texts and saves it as target/screenshots/start.png. README: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(8848);
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Moves the looper's clock ahead one second, so a start posted with a delay of up to
            // one second runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // About two seconds of real time, in 20 ms steps. Network threads get time to answer,
            // and each idle runs the callbacks they posted to the main thread.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = shown.getWindow().getDecorView().getRootView();
            System.out.println("Showing " + shown.getClass().getSimpleName() + ": " + AppTestBase.texts(root));
            // The bitmap takes the root's laid-out size. Native graphics mode is what lets draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }
}
