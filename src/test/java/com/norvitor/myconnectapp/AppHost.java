package com.norvitor.myconnectapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendStandIn;

/**
 * The host's part of running the app under Robolectric, as Android would do it: the backend stand-in,
 * a connected network, a FirebaseApp as FirebaseInitProvider would make, the launcher activity found through the manifest,
 * each activity the app starts brought up in turn, and the main thread run while the app waits.
 */
public class AppHost {

    public static void startBackend() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        // as in a new process, no message is up: Robolectric resets the framework but not Material's SnackbarManager,
        // which would still hold the last test's message and queue the next one behind it, weakly held (a GC loses it)
        Object snackbars = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(AppHost.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (Network network : connectivity.getAllNetworks()) shadowOf(connectivity).setNetworkCapabilities(network, internet);
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("myconnect-host").setApiKey("host-key").build());
        }
    }

    /** Starts the activity that the manifest names as the launcher, as a tap on the app's icon does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, found.get(0).activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Brings up the next activity the app has started, or returns null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Does what a user does (a tap, say), then waits for the activity the app starts and brings it up. */
    public static Activity nextAfter(Runnable action) {
        action.run();
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = next()) != null);
        return next[0];
    }

    /** From the app's start: the organisation lookup with the seed organisation, then sign-in; returns the home screen. */
    public static MainActivity signIn(String email, String password) {
        Activity login = signInScreen();
        ((EditText) login.findViewById(R.id.emailId)).setText(email);
        ((EditText) login.findViewById(R.id.passwordId)).setText(password);
        return (MainActivity) nextAfter(() -> login.findViewById(R.id.signIn).performClick());
    }

    /** Launches the app, lets the splash pass and looks up the seed's organisation; returns the sign-in screen. */
    public static Activity signInScreen() {
        launch();
        advance(3000);
        Activity fetchClient = next();
        ((EditText) fetchClient.findViewById(R.id.name)).setText("northwind");
        return nextAfter(() -> fetchClient.findViewById(R.id.onSubmit).performClick());
    }

    /** Runs the main thread (a bounded number of tasks at a time) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits for a text (a short-lived snackbar, say) on the screen, looking after each main-thread task: while a spinner
     * turns, its frames carry the clock on, and within one run of tasks they could carry it past the snackbar's short time.
     */
    public static void waitToSee(Activity activity, String text) {
        waitFor(() -> {
            for (int i = 0; i < 500 && !screenText(activity).contains(text)
                    && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            return screenText(activity).contains(text);
        });
    }

    /** The stand-in's data as it stands: a test reads what the app sent there, or changes what it answers. */
    public static JsonObject standInState() {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(BackendStandIn.class, "running"), "state");
    }

    /** Lets the main thread's clock move on, running what falls due (a splash timer, a delayed post). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The visible labels, fields and buttons of the screen, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("[field ").append(field.getHint() == null ? "" : field.getHint()).append("] ").append(field.getText()).append('\n');
        } else if (view instanceof Button) {
            out.append("[button] ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The labels the user sees inside a view, one a line. */
    public static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.length() == 0 ? "" : out.substring(0, out.length() - 1);
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first view, this one or one inside it, that takes clicks. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
