package com.vellelin.snail.aflower;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app in Robolectric, its host here, on the stub server:
 * the application from the manifest, then the launcher activity from the launcher intent. It
 * prints each screen's texts and writes it to target/start-N.png. On the privacy popup it answers
 * 同意 as the user would, so the main screen follows with the flag stored.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's answer to the permission request, as a user who allows it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(welcome, 1);
        click(welcome, "同意");
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity main = startNext();
        waitFor(() -> texts(main).contains("花友"));
        show(main, 2);
        byText(main.getWindow().getDecorView(), "我的").performClick();
        waitFor(() -> texts(main).contains("未读消息"));
        show(main, 3);
    }

    private static void show(Activity activity, int n) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + n + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/start-" + n + ".png)\n" + texts(decor));
    }
}
