/*
 * Follows an incoming call from start to end. listen stores the chosen video and grants overlay
 * permission, starts MainActivity and then starts the CallListenerService it asked for. ring sets
 * the shadow telephony call state, and callShow finds the overlay window by its number field among
 * the window manager's views. listen must run before ring because only the started service reacts
 * to call-state changes. The second test also shows that no window appears when overlay permission
 * is off or the video file is gone.
 */
package com.torteren.show;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.torteren.show.activitys.MainActivity;
import com.torteren.show.call.CallListenerService;
import com.torteren.show.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the incoming call show, from the listener service MainActivity starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallShowTest extends AppCase {

    @BeforeClass
    public static void backend() {
        // The backend is started once for the class because MainActivity loads from it during
        // listen.
        Host.server();
    }

    @Test
    public void ringingCallShowsTheChosenVideoUntilTheCallEnds() throws Exception {
        String video = File.createTempFile("show", ".mp4").getPath();
        listen(video);
        ring("13800138000");
        View shown = callShow();
        assertEquals("13800138000", ((TextView) shown.findViewById(R.id.tv_call_number)).getText().toString());
        ShadowVideoView player = shadowOf((VideoView) shown.findViewById(R.id.video_view));
        assertEquals(video, player.getVideoPath());
        // START means the VideoView was told to start playing the chosen path.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // An idle call state, meaning the call has ended, removes the window.
        ring(null);
        assertNull(callShow());
    }

    @Test
    public void hangUpClosesItAndNothingShowsWithoutFileOrOverlayPermission() throws Exception {
        File video = File.createTempFile("show", ".mp4");
        listen(video.getPath());
        ring("10086");
        // The hang-up button closes the window without any change to the call state.
        callShow().findViewById(R.id.tv_hangup).performClick();
        assertNull(callShow());

        // The call is ended first so that the next ring is a fresh change to the ringing state.
        ring(null);
        ShadowSettings.setCanDrawOverlays(false);
        ring("10086");
        assertNull(callShow());

        ring(null);
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay permission is granted again before the file is deleted, so only the missing file
        // keeps the window away.
        video.delete();
        ring("10086");
        assertNull(callShow());
    }

    /** show_video chosen, overlay allowed; MainActivity starts, then the service it asks for. */
    private static void listen(String video) {
        PreferencesUtils.putString("show_video", video);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity may ask for more than one service, so the loop skips ahead to
        // CallListenerService; if that service was never asked for, the intent turns null and the
        // loop throws.
        Intent asked = shadowOf(main).getNextStartedService();
        while (!CallListenerService.class.getName().equals(asked.getComponent().getClassName())) {
            asked = shadowOf(main).getNextStartedService();
        }
        assertEquals("action_register_listener", asked.getAction());
        // The asked intent is delivered with flags 0 and start id 1, which is what registers the
        // call listener.
        Robolectric.buildService(CallListenerService.class, asked).create().startCommand(0, 1);
    }

    /** A call from the number rings; null: the call ends. */
    private static void ring(String number) {
        // A null number maps to the idle state, and any other number maps to ringing from that
        // number.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(number == null ? TelephonyManager.CALL_STATE_IDLE : TelephonyManager.CALL_STATE_RINGING, number);
        Host.settle(() -> true, 0);
    }

    /** The call show window the service added, or null. */
    private static View callShow() {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // Only the call show window contains tv_call_number, so that view identifies it among
            // all the windows.
            if (view.findViewById(R.id.tv_call_number) != null) {
                return view;
            }
        }
        return null;
    }
}
