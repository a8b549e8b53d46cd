/*
 * Stand-in for the phone's launcher, run under Robolectric (the app's host here): it starts the
 * stand-in server on loopback and points the app at it, builds the application, starts the app
 * from its MAIN/LAUNCHER intent, runs the main looper past the start screen's 3-second fade and
 * prints the screen it reaches (activity and the texts shown, with any toast) and saves a
 * screenshot of it in target/launch/. Run by the README's start command:
 *   mvn -q test -Dtest=PhoneLauncher [-Dlaunches=2] [-Daccount=lijing -Dpassword=123456]
 * launches: how many times the icon is tapped (the app's data stays between them, as on a phone);
 * account/password: typed into the sign-in screen and sent when the launch reaches it.
 */
package stubs.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.seldevex.care.R;
import com.seldevex.care.common.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhoneLauncher {

    @BeforeClass
    public static void startServer() throws IOException {
        LocalServer.get();
    }

    @Test
    public void launch() throws IOException {
        Host host = new Host(RuntimeEnvironment.getApplication());
        int launches = Integer.getInteger("launches", 1);
        String account = System.getProperty("account");
        for (int i = 1; i <= launches; i++) {
            host.finishAll();
            host.launch();
            Activity screen = host.idle(3500);
            if (account != null && screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.et_account)).setText(account);
                ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_login).performClick();
                long end = System.currentTimeMillis() + 10000;
                while (host.top() == screen && ShadowToast.getTextOfLatestToast() == null
                        && System.currentTimeMillis() < end) {
                    host.idle(50);
                }
                screen = host.idle(500);
            }
            show(screen, i);
        }
    }

    private static void show(Activity screen, int launch) throws IOException {
        System.out.println("launch " + launch + ": " + screen.getClass().getName());
        for (String text : Host.texts(screen)) {
            System.out.println("  | " + text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/launch/launch-" + launch + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }
}
