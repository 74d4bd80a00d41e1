package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pt.soldatro.soldatro.root.RootActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): runs the local back-end, then under Robolectric creates
 * MainApplication and launches RootActivity, prints what the screen shows and writes a PNG of it.
 * -Dstart.tab=ads|favorits|insert|messaging|account picks a tab, -Dstart.png=path the image file.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void show() throws IOException {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        Activity activity = controller.get();
        settle();
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) {
            BottomNavigationView bar = activity.findViewById(com.oblera.scm.nextgenapp.R.id.navbar);
            int id = activity.getResources().getIdentifier("nav_action_" + tab, "id", activity.getPackageName());
            bar.setSelectedItemId(id);
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen of " + activity.getClass().getSimpleName());
        print(root, "");
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        if (!png.isAbsolute()) png = new File(System.getProperty("basedir"), png.getPath());
        write(root, png);
        System.out.println("=== picture: " + png.getAbsolutePath());
    }

    /**
     * Lets the main looper run what the back-end's answers posted, for a few seconds; the device's
     * clock moves on as they pass (the paused looper's clock stands still unless told, and what
     * waits on it, such as a loaded photo that Picasso hands on 0.2 s later, never came).
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String line = describe(view);
        if (line != null) System.out.println(indent + line);
        if (view instanceof BottomNavigationView bar) {
            System.out.println(indent + "[selected tab] " + bar.getMenu().findItem(bar.getSelectedItemId()).getTitle());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    static String describe(View view) {
        if (view instanceof EditText edit) return "[field] " + edit.getText() + (edit.getHint() != null ? " (" + edit.getHint() + ")" : "");
        if (view instanceof CompoundButton box) return "[" + (box.isChecked() ? "x" : " ") + "] " + box.getText();
        if (view instanceof Button button) return "[button] " + button.getText();
        if (view instanceof TextView text && text.getText().length() > 0) return text.getText().toString();
        return null;
    }

    static void write(View root, File file) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
