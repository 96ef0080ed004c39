/*
 * Keeps two index-aligned lists: the activity controllers in start order, and the request code
 * each activity was started with. Every action that touches the app ends in settle, except idle.
 * Settle alternates running the main looper with two bookkeeping passes. One destroys finished
 * activities and hands their results to the nearest live activity below; the other builds the next
 * activity the app asked for. The constructor and freshEventBus clear static state that stays
 * across tests in one JVM, so both belong before launch.
 */
package com.mm.android.direct.gdmssphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drives the app under Robolectric the way a phone would: it starts the manifest's launcher, runs
 * the main looper and lets background work finish, starts each activity that a screen starts,
 * delivers results back to the screen that asked, and records each screen it reaches.
 */
public class AppDriver {

    /**
     * The wall-clock limit on one settle or idle call. After 15000 ms the call returns, leaving
     * any pending work as it is.
     */
    private static final long IDLE_MILLIS = 15000;

    /** The screens in the order that the app showed them, as "activity: texts". */
    public final List<String> screens = new ArrayList<>();

    /**
     * Every controller built, in start order. Entries are never removed, so finished screens stay
     * here and later loops skip them by their state.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The request code of the activity at the same index in stack: -1 for the launcher and for
     * starts made from the application.
     */
    private final List<Integer> requestCodes = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends the launcher intent of the manifest and settles. */
    public Activity launch() {
        // When the package manager gives no launch intent, the fallback resolves ACTION_MAIN with
        // CATEGORY_LAUNCHER and names the found activity explicitly, because start loads the class
        // named by the component.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launch == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
            ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
            if (info == null) {
                throw new IllegalStateException("the manifest has no launcher");
            }
            launch = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A request code of -1 means no caller waits, so no result is ever handed back for the
        // first screen.
        return start(launch, -1);
    }

    /**
     * ARouter starts once per JVM and would keep the first test's application and the providers made on it:
     * this test's application takes their place, and the providers are made anew on it; so are the account
     * and preference singletons.
     */
    public AppDriver() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            // Nothing is replaced when ARouter has not been started or already holds this
            // application. The account and preference singletons below are then left as they are,
            // too.
            if (context.get(null) == null || context.get(null) == app()) {
                return;
            }
            // Warehouse's field is providers, and the other two hold mContext. A field declared as
            // Map is cleared, and any other is set to this application.
            for (String router : new String[] {"launcher._ARouter", "core.LogisticsCenter", "core.Warehouse"}) {
                Field field = Class.forName("com.alibaba.android.arouter." + router)
                        .getDeclaredField(router.endsWith("Warehouse") ? "providers" : "mContext");
                field.setAccessible(true);
                if (field.getType() == Map.class) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else {
                    field.set(null, app());
                }
            }
            // so would the signed-in account and the preferences read on it
            for (String singleton : new String[] {"com.mm.android.usermodule.provider.UserAccountManager",
                    "com.mm.android.mobilecommon.utils.PreferencesHelper"}) {
                Field field = Class.forName(singleton).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts an activity as the system would for the intent, then settles. */
    public Activity start(Intent intent, int requestCode) {
        try {
            // The intent must name a component, since the activity class is loaded by that name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            // setup runs create, start, post-create and resume and makes the window visible, so
            // describe can read the laid-out texts.
            controller.setup();
            record(controller.get());
            settle();
            // The result is the top live activity after settling. That may be a screen started
            // since, or an older one if this one finished.
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top activity that is not finished, or null. */
    public Activity current() {
        // Walks from the newest entry down. With [Main, Login (finishing)], for example, it
        // returns Main.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The event bus would keep the screens of earlier tests (never destroyed) as subscribers, ahead
     * of this test's: this test starts with a new one. Call before the launch.
     */
    public void freshEventBus() {
        try {
            Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activities started that are not finished, oldest first. */
    public List<Activity> alive() {
        List<Activity> alive = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            if (!controller.get().isFinishing() && !controller.get().isDestroyed()) {
                alive.add(controller.get());
            }
        }
        return alive;
    }

    /**
     * Fails with the description of the screen actually on top, so a failed walk shows where it
     * went.
     */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A current(Class<A> type) {
        Activity activity = current();
        if (!type.isInstance(activity)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + describe(activity));
        }
        return (A) activity;
    }

    /**
     * Runs the main looper and waits for background work until nothing is left to do: starts the
     * activities that were started, hands finished activities' results back to their callers.
     */
    public void settle() {
        // The outer loop repeats while the last pass started or finished an activity, since one
        // new screen can start or finish another, all within IDLE_MILLIS of real time.
        long end = System.currentTimeMillis() + IDLE_MILLIS;
        boolean progress = true;
        while (progress && System.currentTimeMillis() < end) {
            progress = false;
            // The main looper must be idle on five passes in a row, each followed by 40 ms of real
            // sleep. That gives background threads at least 200 ms to post their work, and any
            // busy pass resets the count.
            for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                looper.idle();
                // idleFor also moves the looper's clock 100 ms ahead, so delayed posts fire.
                looper.idleFor(Duration.ofMillis(100));
                if (looper.isIdle()) {
                    quiet++;
                    sleep(40);
                } else {
                    quiet = 0;
                }
            }
            // The non-short-circuit | runs both passes every time. With ||, a delivered result
            // would skip starting a pending activity in the same pass.
            progress = deliverFinished() | startPending();
        }
    }

    private boolean startPending() {
        if (stack.isEmpty()) {
            // a start from the application itself (an ARouter path navigated with the app as context)
            Intent first = shadowOf(app()).getNextStartedActivity();
            if (first == null || first.getComponent() == null || !isOurs(first)) {
                return false;
            }
            start(first, -1);
            return true;
        }
        // Each call takes only the next start. Settle calls again while progress is made, so
        // several starts are handled one per pass.
        ShadowActivity.IntentForResult next = shadowOf(stack.get(0).get()).getNextStartedActivityForResult();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // both queues hold every start; the one with request codes is the one followed
        }
        if (next == null) {
            return false;
        }
        if (next.intent.getComponent() != null && isOurs(next.intent)) {
            start(next.intent, next.requestCode);
        } else {
            // A start into another package is recorded and not followed, yet it still counts as
            // progress, so settle runs again.
            screens.add("(outside the app) " + next.intent);
        }
        return true;
    }

    private boolean isOurs(Intent intent) {
        return app().getPackageName().equals(intent.getComponent().getPackageName());
    }

    private boolean deliverFinished() {
        boolean any = false;
        // Runs from the newest entry down to index 1, because the oldest activity has nothing
        // below it to receive a result or be resumed.
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                ShadowActivity shadow = shadowOf(activity);
                int requestCode = requestCodes.get(i);
                stack.get(i).pause().stop().destroy();
                Activity caller = previousAlive(i);
                // A result goes back only when the finished activity was started with a request
                // code of 0 or more. The finished activity's own intent, with its component set,
                // stands for the request being answered.
                if (requestCode >= 0 && caller != null) {
                    shadowOf(caller).receiveResult(activity.getIntent().setComponent(activity.getComponentName()),
                            shadow.getResultCode(), shadow.getResultIntent());
                }
                // A caller that is itself finishing is not resumed. If it sits above index 0, this
                // same downward loop handles it next.
                if (caller != null && !caller.isFinishing()) {
                    resume(caller);
                }
                any = true;
            }
        }
        return any;
    }

    private Activity previousAlive(int index) {
        // Returns the nearest lower entry not yet destroyed, even if it is finishing, so a result
        // still reaches a caller that is about to close.
        for (int i = index - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private void resume(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                try {
                    controller.resume();
                } catch (RuntimeException ignored) {
                    // already resumed
                }
                // record runs whether or not resume threw, so a returning screen is logged again
                // when its texts differ from the last line.
                record(activity);
            }
        }
    }

    public void click(int viewId) {
        View view = current().findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + viewId + " on " + describe(current()));
        }
        view.performClick();
        settle();
    }

    public void clickItem(int listId, int position) {
        AdapterView<?> list = current().findViewById(listId);
        // The item view comes from the adapter's getView with no recycled view, not from the row
        // on screen. The list must be an AdapterView with at least position + 1 items.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** Pulls the view down a long way, as a finger does to refresh a list, then settles. */
    public void pullDown(int viewId) {
        View view = current().findViewById(viewId);
        long start = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // At x 10, the touch moves from y 10 to 1000 in events 10 ms apart: a 990 px pull in the
        // view's own coordinates.
        float[] ys = {10, 60, 1000, 1000};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + 10 * i, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /**
     * Runs the main looper and waits for background work like settle, but leaves a finished
     * activity undestroyed and its result undelivered, so that a test can read them.
     */
    public void idle() {
        long end = System.currentTimeMillis() + IDLE_MILLIS;
        // Uses the same quiet-pass rule as the inner loop of settle, but without destroying
        // finished activities or starting new ones.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idle();
            looper.idleFor(Duration.ofMillis(100));
            if (looper.isIdle()) {
                quiet++;
                sleep(40);
            } else {
                quiet = 0;
            }
        }
    }

    public void type(int editId, String text) {
        EditText edit = current().findViewById(editId);
        // setText changes the field directly, with no key events.
        edit.setText(text);
        settle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    private void record(Activity activity) {
        String line = describe(activity);
        // A line is added only if it differs from the last one, so resuming a screen with
        // unchanged texts adds no duplicate.
        if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(line)) {
            screens.add(line);
        }
    }

    /** "activity: the texts that show" of a screen. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "(no screen)";
        }
        List<String> texts = new ArrayList<>();
        if (activity.getWindow() != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        return activity.getClass().getName() + ": " + String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text falls back to the hint, so an empty field shows as its prompt.
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
