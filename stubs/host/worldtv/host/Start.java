/*
 * Stand-in for the device, the app's host: starts the backend stand-in on the app's li_0 address,
 * opens the launcher activity that the manifest names under Robolectric, prints the screen's title
 * and the texts it shows, and writes a PNG of the screen to target/screen.png. The app's own
 * classes do the rest. README: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package worldtv.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevan.worldtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import worldtv.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class Start {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(app.getString(R.string.li_0), app.getString(R.string.key));
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // SpotsDialog's endless animation would keep a running frame loop busy for ever
            ShadowChoreographer.setPaused(true);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            View screen = activity.getWindow().getDecorView();
            // frames until the list is laid out and its images have arrived
            long end = System.currentTimeMillis() + 10000;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            } while (!imagesShown(screen) && System.currentTimeMillis() < end);
            // Picasso fades its images in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            System.out.println("Title: " + toolbar.getTitle());
            List<String> texts = new ArrayList<>();
            collect(activity.findViewById(R.id.recyclerView), texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }

            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static boolean imagesShown(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesShown(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
