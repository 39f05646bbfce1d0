/*
 * A shared harness for the app's screen tests. It starts the stub server and points BaseService at
 * it through a system property, launches activities under Robolectric, and drains the main looper
 * after each step. It finds and clicks views by their shown text. Answers arrive off the main
 * thread, so tests poll with waitFor, which keeps idling the looper, and answer turns a service's
 * callback into a blocking result. offline and behindCoinRule change shared state, the server
 * setting and LocalSpUtil, which later requests and screens read.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.adsdk.BusiAdModel;
import com.vellelin.snail.adp.service.BaseService;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.model.CoinRecordModel;
import com.vellelin.snail.aflower.service.BusiAdService;
import com.vellelin.snail.aflower.service.CoinRecordService;
import com.vellelin.snail.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs the app under Robolectric on the stub server, which starts once per test run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The null check lets each test class's @BeforeClass reuse a server already started rather
        // than start another.
        if (server == null) {
            server = StubServer.start();
        }
        // Set at every class start, which also undoes an earlier offline().
        System.setProperty(BaseService.SERVER_SETTING, server.address());
    }

    /**
     * Points the services at a path the stub server does not answer, so every request fails until
     * startServer() points them back.
     */
    protected static void offline() {
        System.setProperty(BaseService.SERVER_SETTING, server.address() + "/offline");
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup runs the activity through create, start and resume; idling then runs whatever
        // those steps posted.
        T activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Starts the activity the app asked for last, as Android would.
     */
    protected static Activity startNext() {
        // getNextStartedActivity takes the intent off the queue, so repeated calls start each
        // recorded activity in turn.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and must be an Activity, or
            // asSubclass throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles the main looper until the condition holds: answers come on OkHttp's threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is checked only after a failed check, so the condition is always
        // tried at least once.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before each check runs the callbacks that background threads have posted to
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The texts of the shown views under root, one a line.
     */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        // isShown also checks every ancestor, so text inside a hidden group is left out; buttons
        // and edit boxes are TextViews, so their text is included.
        if (root.isShown() && root instanceof TextView) {
            sb.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The shown TextView under root whose text is exactly the given one.
     */
    protected static TextView byText(View root, String text) {
        // Depth-first in child order, returning the first match; contentEquals compares against
        // any CharSequence, spanned text included.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(Activity activity, String text) {
        TextView view = byText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no " + text + " on " + texts(activity));
        }
        View target = view;
        // Climbs to the nearest clickable ancestor, so a label inside a clickable row clicks the
        // row; when none is clickable, the top view gets the click.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switch 104 as the ad service answers it, then the test's own coins: the coin rule in force.
     */
    protected static void behindCoinRule(String coins) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", 104);
        // Uses the ad service, as served by the stub, for channel 104 and stores its answer as the
        // app does, then sets the balance; a failed request stores whatever parseObjRes makes of
        // null.
        String answer = answer(callBack -> new BusiAdService(RuntimeEnvironment.getApplication())
                .getBusiAdSwitch(params, callBack));
        LocalSpUtil.setAdSwitch("104", ResParserUtil.parseObjRes(answer, BusiAdModel.class));
        LocalSpUtil.setGoldCoin(coins);
    }

    /**
     * This device's coin records as the server keeps them.
     */
    protected static List<CoinRecordModel> serverCoinRecords() {
        // The same code-200 rule applies: null when the request fails or the server refuses.
        return ResParserUtil.parseRes(answer(callBack -> new CoinRecordService(RuntimeEnvironment.getApplication())
                .getCoinRecord(new HashMap<>(), callBack)), CoinRecordModel.class);
    }

    /**
     * A service's answer, waited for; null on failure.
     */
    protected static String answer(Consumer<NetworkCallBack> request) {
        CompletableFuture<String> result = new CompletableFuture<>();
        request.accept(new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                result.complete(response);
            }

            @Override
            public void onFailure(String msg) {
                // A failure completes with null rather than an exception; only a timeout or
                // interruption throws, as AssertionError.
                result.complete(null);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Types into the activity's search box and presses Enter, as a user with the box focused.
     */
    protected static void search(Activity activity, int boxId, String text) {
        EditText editText = activity.findViewById(boxId);
        editText.requestFocus();
        // The shadow's current focus is set as well, so activity code that asks for the focused
        // view finds the box.
        shadowOf(activity).setCurrentFocus(editText);
        editText.setText(text);
        // Down then up, as a real key press, so a listener acting on either action sees it.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
