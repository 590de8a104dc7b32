package com.valvanex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import com.linkedin.platform.LISessionManager;
import com.valvanex.android.application.blur.BlurUtils;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.AsyncTask;
import com.zaltarix.libraries.network.classes.webservices.HttpWebService;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start and the tests: starts the backend replacement, launches the
 * manifest's launcher activity as Android does, follows the activities it starts, and lets time
 * pass on the main looper while background requests come back. Each test starts as a new install
 * in a new process (see FreshStart).
 */
public final class AppHost {

    private static BackendServer backend;

    private AppHost() {
    }

    /**
     * Drops what the JVM keeps of the app's process, so the next application starts as a new
     * process on a device does: the maker's singletons (user manager, histories, location
     * manager...) and their event receivers, the dependency registrations (a tablet's top bar
     * would stay for a phone) and the LinkedIn session, and ends its background work. Stored
     * files stay.
     */
    public static void freshProcess() {
        AppHost.endBackgroundWork();
        SingletonManager singletons = SingletonManager.getSharedInstance();
        synchronized (singletons) {
            AppHost.clear(singletons, "singletons");
            AppHost.clear(singletons, "eventReceivers");
        }
        AppHost.clear(DependencyInjectorManager.getSharedInstance(), "registrations");
        try {
            Field session = LISessionManager.class.getDeclaredField("instance");
            session.setAccessible(true);
            session.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends what the last process left on the background threads (web services, images, tasks,
     * blurs): queued tasks are dropped and running ones are waited for. What they post then lands
     * on the main looper before Robolectric empties it for the new process, so none of it runs in
     * the next test.
     */
    private static void endBackgroundWork() {
        for (Class<?> owner : new Class<?>[] {HttpWebService.class, AsyncTask.class, WebImageView.class, BlurUtils.class}) {
            try {
                Field field = owner.getDeclaredField("EXECUTOR");
                field.setAccessible(true);
                ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
                executor.getQueue().clear();
                // One waiting task a thread: once all of them run, no earlier task is running.
                int threads = executor.getMaximumPoolSize();
                CountDownLatch started = new CountDownLatch(threads);
                for (int i = 0; i < threads; i++) {
                    executor.execute(() -> {
                        started.countDown();
                        try {
                            started.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    });
                }
                if (!started.await(60, TimeUnit.SECONDS)) {
                    throw new IllegalStateException(owner.getSimpleName() + " still busy after 60 s");
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    private static void clear(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(owner);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((Collection<?>) value).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Before Robolectric creates each test's application (and gives it a new empty data folder, a
     * new install): no device location, no backend address, and a fresh process. A test sets what
     * it needs afterwards (startBackend, device.location). Registered in
     * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
     */
    public static final class FreshStart implements TestEnvironmentLifecyclePlugin {

        @Override
        public void onSetupApplicationState() {
            AppHost.freshProcess();
            System.clearProperty("device.location");
            System.clearProperty("backend.url");
        }
    }

    /**
     * Starts the backend replacement once on a free loopback port and points the network layer at it.
     */
    public static synchronized BackendServer startBackend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.getPort());
        return backend;
    }

    /**
     * Launches the manifest's MAIN/LAUNCHER activity and each activity it starts in turn; returns the last one.
     */
    public static Activity launch(Intent extra) {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (extra != null) {
            intent.setData(extra.getData());
        }
        ActivityController<? extends Activity> controller = start(intent);
        settle(200);
        Intent next = shadowOf(application).getNextStartedActivity();
        while (next != null) {
            ActivityController<? extends Activity> previous = controller;
            controller = start(next);
            // An activity that finished itself (the launcher) is stopped and destroyed, as Android does.
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            }
            settle(200);
            next = shadowOf(application).getNextStartedActivity();
        }
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the given milliseconds pass on the main looper in small steps, giving background threads time to post.
     */
    public static void settle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long passed = 0; passed < millis; passed += 50) {
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        looper.idle();
    }

    /**
     * Waits, in real and looper time, until the condition holds or the timeout passes.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            settle(50);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * The texts of the visible text views under the given view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * The first shown text view under the given view whose text equals the given one, or null.
     */
    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = AppHost.findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /**
     * Draws the activity's window into a PNG file.
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
