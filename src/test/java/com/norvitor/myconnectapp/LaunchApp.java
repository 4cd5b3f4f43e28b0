package com.norvitor.myconnectapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README): launches the app from its launcher activity against the backend
 * stand-in, lets the splash timer run, and writes the screen it reaches to target/screen.txt and
 * target/screen.png. Run with: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppHost.startBackend();
        Activity screen = AppHost.launch();
        AppHost.advance(3500);
        for (Activity next = AppHost.next(); next != null; next = AppHost.next()) {
            screen = next;
            AppHost.advance(1000);
        }
        String text = screen.getClass().getName() + "\n" + AppHost.screenText(screen);
        Files.write(new File("target/screen.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        AppHost.savePng(screen, new File("target/screen.png"));
        System.out.println(text);
    }
}
