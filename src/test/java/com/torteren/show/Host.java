package com.torteren.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.https.CommonApiRetrofit;
import com.torteren.show.utils.ConstantsAttr;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, for the start and the tests: the backend replacement and the
 * settings that point the app at it, the activities the app asks Android to start, the permission
 * dialog, and the main looper while background answers arrive.
 */
public final class Host {

    private Host() {
    }

    /** Starts the backend replacement on loopback and points both base URLs and the config SDK at it. */
    public static String server() {
        String url = BackendServer.start();
        ConstantsAttr.baseUrl = url;
        ConstantsAttr.commonbaseUrl = url;
        ConfigFactory.getInstance().init(url);
        return url;
    }

    /**
     * Points both base URLs at a closed loopback port, as when the network is down (true), or back
     * at the backend replacement (false); the APIs, built once with the URL of their time, are
     * built anew on their next call.
     */
    public static void offline(boolean off) throws Exception {
        String url = BackendServer.start();
        if (off) {
            try (ServerSocket closed = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
            }
        }
        ConstantsAttr.baseUrl = url;
        ConstantsAttr.commonbaseUrl = url;
        for (Class<?> api : new Class<?>[]{ApiRetrofit.class, CommonApiRetrofit.class}) {
            Field instance = api.getDeclaredField("apiRet");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** A step of a test, which may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step with the network down and gives its answers 3 s; tells what reached RxJava's
     * global handler (an error that no subscriber takes) meanwhile.
     */
    public static List<Throwable> unhandledOffline(Step step) throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            whileOffline(() -> {
                step.run();
                settle(() -> !unhandled.isEmpty(), 3000);
            });
        } finally {
            RxJavaPlugins.reset();
        }
        return unhandled;
    }

    /** Runs the step with the network down, and brings it back up however the step ends. */
    public static void whileOffline(Step step) throws Exception {
        offline(true);
        try {
            step.run();
        } finally {
            offline(false);
        }
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds or the
     * time (ms) is up; tells which.
     */
    public static boolean settle(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Starts the activity that the app last asked Android to start, with its intent, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the activity's pending permission request as a user who allows all of it. */
    public static boolean allow(Activity activity) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
            return false;
        }
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        return true;
    }
}
