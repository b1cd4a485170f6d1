package com.bokon.android;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app from its launcher as a device would, then prints the
 * activity on screen with its visible texts and writes a PNG of the screen. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Device device = new Device();
        Activity shown = device.launchApp();
        File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        device.screenshot(png);
        System.out.println("== on screen: " + shown.getClass().getName());
        for (String text : device.visibleTexts()) {
            System.out.println("   " + text);
        }
        System.out.println("== screenshot: " + png);
    }
}
