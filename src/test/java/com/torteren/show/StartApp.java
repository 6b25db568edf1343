package com.torteren.show;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.activitys.SplashHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app as its users start it, with Robolectric as the host. It launches the
 * LAUNCHER activity, starts each activity the app asks for, allows the permissions it asks for,
 * and runs the main looper until the app settles on MainActivity; then it prints the screen shown
 * and writes target/start.png. Run it with `mvn test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void backend() {
        System.out.println("backend replacement at " + Host.server());
    }

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        long end = System.currentTimeMillis() + 60000;
        while (!(shown instanceof MainActivity) && System.currentTimeMillis() < end) {
            Host.allow(shown);
            Host.settle(() -> false, 100);
            Activity next = Host.next();
            if (next != null) {
                shown = next;
            }
        }
        if (!(shown instanceof MainActivity)) {
            System.out.println("stopped on " + shown.getClass().getSimpleName() + " after 60 s");
        }
        // lets the home page's requests answer
        Host.settle(() -> false, 3000);
        StringBuilder texts = new StringBuilder();
        View root = shown.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("screen: " + shown.getClass().getName() + "\ntexts:" + texts);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void collect(View view, StringBuilder texts) {
        // only what is on the screen: not hidden, not on a pager's page beside the shown one
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
