package com.bokon.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.service.media.MediaBrowserService;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.Predicate;

/**
 * Plays the device's part under Robolectric: starts an activity, then each activity the app starts in
 * turn, running the main looper (and its clock) while the app's background work answers, until the
 * screen settles. It adds no app logic.
 */
public final class Device {
    private static final long QUIET_MILLIS = 2500;
    private static final long MAX_MILLIS = 30000;

    /** The activities started and not ended, the one on top last; those under it are stopped. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Activity current;
    /** Intents for other apps (a browser, the store), in the order the app sent them. */
    private final List<Intent> handedOut = new ArrayList<>();
    /** Activities started for a result: {caller, intent, started activity}. */
    private final List<Object[]> awaitedResults = new ArrayList<>();

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private static final List<Device> OPEN = new ArrayList<>();

    public Device() {
        OPEN.add(this);
        // a device's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system runs the app's media browser services for the activities that bind them
        Application app = RuntimeEnvironment.getApplication();
        Intent browse = new Intent(MediaBrowserService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(browse, 0)) {
            ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(name);
            IBinder binder = service(name).get().onBind(bind);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
        }
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(ComponentName name) {
        return services.computeIfAbsent(name.getClassName(), type -> {
            try {
                return Robolectric.buildService((Class<? extends Service>) Class.forName(type)).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Starts the app as the launcher does: its MAIN/LAUNCHER activity from the manifest. */
    public Activity launchApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity launch(Class<? extends Activity> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public Activity launch(Intent intent) {
        start(intent);
        return settle();
    }

    /**
     * The app's process ends: what is still open closes, so its timers and players stop and touch no later
     * test's app.
     */
    static void closeAll() {
        for (Device device : OPEN) {
            for (int i = device.started.size() - 1; i >= 0; i--) {
                try {
                    device.started.get(i).close();
                } catch (RuntimeException ignored) {
                    // an activity already finished by the app
                }
            }
            for (ServiceController<? extends Service> service : device.services.values()) {
                try {
                    service.destroy();
                } catch (RuntimeException ignored) {
                    // a service the app already stopped
                }
            }
        }
        OPEN.clear();
    }

    /** Runs the app until no activity starts and nothing is left to run for a while. */
    public Activity settle() {
        long end = System.currentTimeMillis() + MAX_MILLIS;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                service(service.getComponent()).withIntent(service).startCommand(0, 1);
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Activity caller = null;
                for (ActivityController<? extends Activity> controller : started) {
                    caller = controller.get().isFinishing() ? caller : controller.get();
                }
                start(next);
                awaitResult(caller, next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (endFinished()) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > QUIET_MILLIS) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current;
    }

    /** Lets the app run until the screen shows what is awaited: the app's background work (a download, a book opening) takes no fixed time. */
    public Activity settleUntil(Predicate<Activity> shown) {
        long end = System.currentTimeMillis() + 10 * MAX_MILLIS;
        while (!shown.test(current) && System.currentTimeMillis() < end) {
            settle();
        }
        return current;
    }

    public Activity current() {
        return current;
    }

    /** The dialog on top of those still shown (one shown from another stays under it), or null. */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Joins a Wi-Fi network (not metered), as the system tells the app's network callbacks. */
    public void joinWifi() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
        settle();
    }

    /** Turns the screen: the activity on top is built again from the state it saved, as the system does. */
    public Activity rotate() {
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        top.recreate();
        current = top.get();
        return settle();
    }

    /** Presses back: a dialog shown closes, else the activity on top handles it. */
    public Activity back() {
        Dialog dialog = topDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            return settle();
        }
        current.onBackPressed();
        return settle();
    }

    /** Turns the network off or on (as airplane mode does); apps' network callbacks hear of it. */
    public void network(boolean on) {
        switchNetwork(on);
        settle();
    }

    /** Turns the network off or on as network(on) does, but the app has not yet run since. */
    public void switchNetwork(boolean on) {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = cm.getActiveNetwork() != null ? cm.getActiveNetwork() : org.robolectric.shadows.ShadowNetwork.newInstance(0);
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (on) callback.onAvailable(network); else callback.onLost(network);
        }
    }

    public List<Intent> handedOut() {
        return handedOut;
    }

    private void awaitResult(Activity caller, Intent intent) {
        ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent == intent && forResult.requestCode >= 0 && current != caller) {
            shadowOf(caller).getNextStartedActivityForResult();
            awaitedResults.add(new Object[] {caller, intent, current});
        }
    }

    /**
     * As the system does when activities finish: the one on top pauses, the one under it starts again, receives
     * the results asked for and resumes; the finished ones then stop and end.
     */
    private boolean endFinished() {
        List<ActivityController<? extends Activity>> ended = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get().isFinishing()) {
                ended.add(controller);
            }
        }
        if (ended.isEmpty()) {
            return false;
        }
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        started.removeAll(ended);
        ActivityController<? extends Activity> shown = started.isEmpty() || !ended.contains(top) ? null : started.get(started.size() - 1);
        if (shown != null) {
            top.pause();
            shown.restart();
        }
        for (Object[] awaited : new ArrayList<>(awaitedResults)) {
            Activity finished = (Activity) awaited[2];
            if (finished.isFinishing()) {
                awaitedResults.remove(awaited);
                shadowOf((Activity) awaited[0]).receiveResult((Intent) awaited[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
        }
        if (shown != null) {
            shown.resume();
            current = shown.get();
        }
        for (ActivityController<? extends Activity> controller : ended) {
            controller.close();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            handedOut.add(intent);
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // the activity on top pauses, the new one shows, then the one it covers stops
            ActivityController<? extends Activity> covered = started.isEmpty() ? null : started.get(started.size() - 1);
            if (covered != null) {
                covered.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            current = controller.get();
            if (covered != null) {
                covered.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view with this id on the screen, then lets the app run. */
    public Activity click(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + current.getResources().getResourceName(id) + " on " + current);
        }
        view.performClick();
        return settle();
    }

    /** Types into the text field with this id. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    /** The texts a person sees: the top activity's, and those of a dialog shown over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes what the screen shows as a PNG (needs Robolectric's native graphics). */
    public void screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
