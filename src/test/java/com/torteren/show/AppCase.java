package com.torteren.show;

import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;

import org.junit.Before;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What every test of the app starts from, as a fresh process would: a new default EventBus, so that
 * screens left by earlier tests hear no events, a new floating-envelope handler, which screens left
 * alive by earlier tests would otherwise keep, and ButterKnife's clicks on (it turns them off after
 * one until a post to the main looper turns them on again, a post that a test ending at once drops).
 */
public abstract class AppCase {

    @Before
    public void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field envelope = ShowRedEnvelopeHandlerDefaultImpl.class.getDeclaredField("instance");
        envelope.setAccessible(true);
        envelope.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
