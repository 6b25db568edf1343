/*
 * Checks the components that the system runs rather than the user. Starting MainActivity schedules
 * a periodic job on a service that requires the job-binding permission. The live wallpaper engine
 * plays the video stored in the database and registers a LockReceiver only while it lives. The
 * manifest routes each push action to exactly one receiver in the app's push package. The
 * wallpaper test captures the MediaPlayer that the engine creates through a ShadowMediaPlayer
 * create listener and registers media info for its source, so that the shadow can prepare and play
 * it.
 */
package com.torteren.show;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.db.DBManagerVideo;
import com.torteren.show.receiver.LockReceiver;
import com.torteren.show.services.LiveWallpaperService;
import com.torteren.show.services.MyJobService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 28: the parts the system runs: the keep-alive job, the live wallpaper engine with its lock
 * receiver, and the push components.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // The backend is started once for the class because setting up MainActivity loads from it.
        Host.server();
    }

    @Test
    public void mainActivitySchedulesTheJobOnABindableService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting up MainActivity is all it takes to schedule the job checked below.
        Robolectric.buildActivity(MainActivity.class).setup();

        // If no job with id 1 is pending, this is null and the next line throws.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // JobScheduler only accepts a service that is protected by BIND_JOB_SERVICE, so the
        // manifest entry of the job's service must declare that permission.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
    }

    @Test
    public void wallpaperEnginePlaysTheVideoAndHostsTheLockReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A real, empty temporary file gives the wallpaper a path that exists on disk.
        String video = File.createTempFile("wall", ".mp4").getPath();
        DBManagerVideo wallpaper = new DBManagerVideo(app);
        wallpaper.setKey(video, "1");
        wallpaper.insertData("1");
        // ShadowMediaPlayer needs media info registered for a source before it can prepare it;
        // here the duration is 2000 ms and there is no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The one-element array lets the listener lambda hand the created player back to the test.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

        // The engine is driven by hand in the order the system uses: create the service, create
        // the engine, call onCreate, then call surfaceCreated.
        WallpaperService.Engine engine = Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        ((SurfaceHolder.Callback) engine).surfaceCreated(engine.getSurfaceHolder());
        // Once the surface exists, the player must be playing the stored video at full left
        // volume.
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(video), shadowOf(player[0]).getDataSource());
        assertEquals(1f, shadowOf(player[0]).getLeftVolume(), 0);
        assertTrue(lockReceiverRegistered());

        // 静音, as PhoneReceiver asks when a call ends and the chosen sound is silent
        LiveWallpaperService.voiceSilence(app);
        // The muted volume is checked only after this settle call, which gives the mute request
        // its turn to run.
        Host.settle(() -> true, 0);
        assertEquals(0f, shadowOf(player[0]).getLeftVolume(), 0);

        engine.onDestroy();
        // Destroying the engine unregisters the receiver, so the receiver's lifetime matches the
        // engine's.
        assertFalse(lockReceiverRegistered());
    }

    @Test
    public void pushReceiversAndServiceAreRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // Four actions belong to the push service and one to the second push channel; only the
        // first four are sent with a category.
        for (String action : new String[]{"cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.intent.NOTIFICATION_OPENED",
                "cn.jpush.android.intent.RECEIVE_MESSAGE", "cn.jpush.android.intent.WakedReceiver", "com.xiaomi.mipush.RECEIVE_MESSAGE"}) {
            Intent intent = new Intent(action).setPackage(pkg);
            if (action.startsWith("cn.")) {
                intent.addCategory(pkg); // JPush sends to the app's own category
            }
            List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
            // Each action must resolve to exactly one receiver; the action string doubles as the
            // assertion message so a failure names the action.
            assertEquals(action, 1, found.size());
            String name = found.get(0).activityInfo.name;
            // The receiver's class must sit in the app's push package and must load as a
            // BroadcastReceiver.
            assertTrue(name, name.startsWith(pkg + ".push.") && BroadcastReceiver.class.isAssignableFrom(Class.forName(name)));
        }
        // The push service's action must likewise resolve to a service in the push package.
        assertTrue(app.getPackageManager().resolveService(new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0)
                .serviceInfo.name.startsWith(pkg + ".push."));
    }

    /**
     * Looks through receivers registered at runtime, as the engine registers its receiver, rather
     * than those declared in the manifest.
     */
    private static boolean lockReceiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof LockReceiver) {
                return true;
            }
        }
        return false;
    }
}
