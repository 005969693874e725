/*
 * Resolves the launcher intent to its activity class by name and builds that activity through
 * Robolectric's full lifecycle. It then prints the title of the pager's first page and the page
 * count. Finally it renders the window's decor view into an ARGB bitmap and compresses it to PNG.
 */
package ns.com.elifba;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the phone (TestDevice does the
 * host's part), prints what the first screen shows and writes it to target/start-screen.png.
 * Not part of the test run: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestDevice.setUp();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        // 500 ms lets the pager lay out its pages before they are read.
        TestDevice.wait(500);

        // getChildAt(0) is the first attached page, which at start is lesson 0.
        TextView title = (TextView) main.viewPager.getChildAt(0).findViewById(R.id.txtMenuTitle);
        System.out.println("First screen: lesson \"" + title.getText() + "\" of " + main.viewPager.getAdapter().getCount());

        View screen = main.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException when the width or height is 0, so the decor
        // view must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target folder is missing,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
