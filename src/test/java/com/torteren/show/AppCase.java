package com.torteren.show;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What every test of the app starts from. ButterKnife turns clicks off after one until a post to
 * the main looper turns them on again; a test that ends before that post runs would leave them off
 * for the tests after it, so each test starts with them on.
 */
public abstract class AppCase {

    @Before
    public void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
