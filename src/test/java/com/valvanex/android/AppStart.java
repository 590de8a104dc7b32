package com.valvanex.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the backend replacement and the app under Robolectric (its host), from the
 * launcher through the splash to the first screen, then prints the visible texts and writes a PNG
 * under target/. Not part of the test run (the name matches no test pattern): run it by name, see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void phone() throws Exception {
        this.run("phone");
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void tablet() throws Exception {
        this.run("tablet");
    }

    private void run(String name) throws Exception {
        AppHost.startBackend();
        Activity activity = AppHost.launch(null);
        // The splash shows for 4.5 s, then fades into the root in 1 s.
        AppHost.settle(7000);
        System.out.println("Activity: " + activity.getClass().getName());
        for (String text : AppHost.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = AppHost.screenshot(activity, "start-" + name);
        System.out.println("Screenshot: " + png.getPath());
    }
}
