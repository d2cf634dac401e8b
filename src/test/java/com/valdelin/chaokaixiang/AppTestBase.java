package com.valdelin.chaokaixiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garratia.commen.util.SPUtil;
import com.valdelin.chaokaixiang.bean.LoginResult;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.http.Encryption;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the stand-in server on a free port, points the app at it, and helps a test act as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a new process: a debounced click of an earlier test must not block this one's.
        java.lang.reflect.Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        server = StubServer.start(0);
        UtilRetrofit.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        UtilRetrofit.setBaseUrl(null);
        server.stop();
        // Each test is a new process: screens of earlier tests must not stay subscribed to the bus.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (requests run on Rx's io threads). */
    protected void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting; last toast: " + toast());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish: waits until the server has been quiet and the looper is idle. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would after startActivity. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every shown text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static String screen(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    protected static Map<String, String> headers(Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        headers.put("time", String.valueOf(time));
        headers.put("sr", Encryption.getSr(params, time));
        return headers;
    }

    /** Logs in through the server as LoginActivity does, and stores the token and user as it does. */
    protected LoginResult login(String mobile) {
        Api api = UtilRetrofit.getInstance().create(Api.class);
        TreeMap<String, Object> send = new TreeMap<>();
        send.put("mobile", mobile);
        api.sendMessage(headers(send), send).blockingFirst();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("captcha", server.lastCode(mobile, "login"));
        LoginResult result = api.mobileLogin(headers(params), params).blockingFirst().getData();
        SPUtil.getInstance().put("userInfo", com.garratia.commen.util.GsonUtils.modelToJson(result));
        SPUtil.getInstance().put("token", result.userinfo.token);
        return result;
    }
}
