/*
 * Plays the system's part for an app running under Robolectric, keeping its own back stack of
 * ActivityControllers with the top screen last. Each user action works on the window in front, the
 * newest dialog of the top screen or else that screen, and then calls settle(), which runs the
 * main looper, starts the activities the app asked for, drops finished ones and waits for
 * background threads. Intents leaving the app become event lines, except pickers started for a
 * result, which wait for pick(). screen() renders the front window as text, after the events and
 * toasts since its last call.
 */
package console;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, as a phone's system would: it creates and
 * shows the activities that the app starts, leaves finished ones, answers permission prompts and
 * pickers, runs the main looper and the app's background work, and describes the screen.
 * The console (AppConsole) and the tests drive the app through it.
 */
public class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack, bottom first; top() is its last entry, and entries are added only in
     * startActivity and removed only in followActivities and finishAllFrom.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Lines for the next screen(), which prints and then clears them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * How many of Robolectric's shown toasts screen() has already printed; newer ones start at
     * this index.
     */
    private int toastsSeen;
    /**
     * The permission request answered last, compared by identity, so pendingPermissions() stops
     * reporting it.
     */
    private ShadowActivity.PermissionsRequest answeredPermission;
    /**
     * The activity waiting for a picker's result and the intent it started; set in startActivity,
     * cleared in pick().
     */
    private Activity pickerActivity;
    private Intent pickerIntent;

    /** Starts the launcher activity that the manifest names, as the home screen would. */
    public AppHost launch() {
        // With no launcher activity in the manifest, getLaunchIntentForPackage gives null and
        // addCategory throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        settle();
        return this;
    }

    /**
     * Null while the stack is empty.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts an activity with this intent, as the system's {@code am start} would. */
    public void open(Intent intent) {
        // Starts the intent directly rather than through the app's queue of started activities,
        // then settles.
        startActivity(intent);
        settle();
    }

    /** Runs the main looper and waits for background work until both are quiet. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Counts rounds in a row with nothing to do; four such rounds end the loop and 400 rounds
        // cap it. E.g. if a reply lands in round 3 the count restarts there, and rounds 4 to 7
        // must all be quiet before the loop ends.
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 4; i++) {
            // Work due now, or soon (frames of layout and animations), keeps the step going.
            long next = looper.getNextScheduledTaskTime().toMillis();
            // A next time of 0 is taken as nothing scheduled; a task due within 100 ms, such as
            // the next animation frame, counts as work.
            boolean worked = !looper.isIdle() || next != 0 && next - SystemClock.uptimeMillis() <= 100;
            // The clock goes on with real time.
            looper.idleFor(java.time.Duration.ofMillis(40));
            // What drawing a frame would do: scrolls in progress (e.g. a pager's) go on.
            View root = root();
            if (root != null) computeScrolls(root);
            // Activities started or finished in this round also count as change.
            boolean changed = followActivities();
            if (worked || changed || workersBusy()) {
                quiet = 0;
            } else {
                quiet++;
            }
            // The real sleep lets background threads (network, Rx, image loading) get on between
            // rounds of looper time.
            sleep(40);
        }
    }

    /** Lets the given seconds of clock time pass (timers, countdowns, delayed posts). */
    public void waitSeconds(int seconds) {
        // Ten 100 ms steps per second: wait 3 moves the looper clock 3 s in 30 steps, sleeping as
        // long in real time and starting or dropping activities after each step, so delayed posts
        // that open screens are followed as they fire.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            sleep(100);
            followActivities();
        }
        settle();
    }

    /**
     * computeScroll() is where a view moves a running Scroller along, e.g. a pager settling on a
     * page; this calls it on every view of the tree, depth-first.
     */
    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScrolls(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * True while a thread of RxJava's cached (io) or computation pools, OkHttp or Glide is
     * RUNNABLE or BLOCKED; idle pool threads wait and don't count. A thread blocked in socket
     * reads still reports RUNNABLE, so an open request keeps settle() going.
     */
    private static boolean workersBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            if ((name.startsWith("RxCached") || name.startsWith("RxComputation") || name.startsWith("OkHttp")
                    || name.startsWith("glide")) && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the interrupt flag rather than dropping it, so the caller still sees the thread as
     * interrupted.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the activities the app asked for and drops the finished ones. */
    private boolean followActivities() {
        boolean changed = false;
        Intent intent;
        // Each intent the app has started since the last call is taken off Robolectric's queue and
        // started here, in order.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            startActivity(intent);
            changed = true;
        }
        // Walks from the top down so that removing an entry leaves the lower indexes valid;
        // whether it was the top is read before the removal.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                // An activity that called finish() is only finishing; this host runs the rest of
                // its lifecycle. Only the top one is still resumed, since the ones below were
                // paused and stopped when covered, so only it is paused first.
                if (!controller.get().isDestroyed()) {
                    if (wasTop) controller.pause();
                    controller.stop().destroy();
                }
                // The screen uncovered by a finished top comes back through restart, start, resume
                // and visible, the path Android takes back to a stopped activity.
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume().visible();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        // && binds tighter than ||: the intent leaves the app when it names no component (an
        // implicit intent) or names another package that the package manager can't resolve.
        if (component == null || !component.getPackageName().equals(app.getPackageName())
                && app.getPackageManager().resolveActivity(intent, 0) == null) {
            Activity requester = top();
            ShadowActivity.IntentForResult forResult = requester == null ? null
                    : shadowOf(requester).peekNextStartedActivityForResult();
            // A permission prompt also arrives as a started intent; pendingPermissions() reads the
            // request from the activity instead, so the intent is not followed.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                return;
            }
            // A picker is an outside intent the top activity started for a result: the very same
            // Intent object heads its for-result queue with a request code of 0 or more. It is
            // popped from that queue and kept for pick().
            if (forResult != null && forResult.intent == intent && forResult.requestCode >= 0) {
                shadowOf(requester).getNextStartedActivityForResult();
                pickerActivity = requester;
                pickerIntent = intent;
                events.add("(a picker is open: " + intent.getAction() + " " + intent.getType() + "; answer with pick <file>)");
            } else {
                events.add("(handed to another app: " + intent.getAction() + " " + intent.getDataString() + ")");
            }
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> cls;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            events.add("(no such activity: " + component.getClassName() + ")");
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK empties the stack; CLEAR_TOP or singleTask reuse the nearest
        // activity of the same class and finish those above it; singleTop reuses it only when it
        // is on top. When nothing is reused, a new instance is pushed.
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        if (clearTask) {
            finishAllFrom(0);
        } else if (clearTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls && (clearTop || i == stack.size() - 1)) {
                    finishAllFrom(i + 1);
                    ActivityController<? extends Activity> existing = stack.get(i);
                    // The reused activity gets the intent through onNewIntent between pause and
                    // resume. E.g. with the stack [Main, Detail] and Main started with CLEAR_TOP,
                    // i = 0 matches, Detail is destroyed and Main receives the intent.
                    existing.pause().newIntent(intent).resume();
                    return;
                }
            }
        }
        // The old top pauses before the new activity is created and stops only after it is shown,
        // as on Android; setup() runs create, start, post-create, resume and visible.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    }

    /**
     * Destroys every entry at the index and above, top first, e.g. finishAllFrom(0) empties the
     * stack; entries already destroyed are only removed.
     */
    private void finishAllFrom(int index) {
        while (stack.size() > index) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    // ---- what a user does ----

    /** Taps the view with this id name (in a list or tab row: the given index). */
    public void tap(String id, int index) {
        View view = find(id, index);
        if (view == null) throw new IllegalArgumentException("no visible view " + id + (index >= 0 ? " " + index : ""));
        // A row or container often lacks the listener itself; then its first clickable descendant
        // with a listener takes the tap, preferring one visible on screen.
        if (!view.isClickable() || !view.hasOnClickListeners()) {
            View inner = firstClickable(view);
            if (inner != null) view = inner;
        }
        // performClick() would run the listener even on a disabled view, so such views are refused
        // as a touch would be.
        if (!view.isClickable() || !view.isEnabled()) throw new IllegalStateException(id + " takes no taps now (" + view + ")");
        view.performClick();
        settle();
    }

    public void tap(String id) {
        tap(id, -1);
    }

    /** Swipes the pager in (or under) the view with this id to the next page, or to the given one. */
    public void swipe(String id, int page) {
        View view = find(id, -1);
        ViewPager pager = view == null ? null : pagerIn(view);
        if (pager == null) throw new IllegalArgumentException("no pager " + id);
        // smoothScroll is false so the page changes at once, without a scroll animation; with page
        // -1 the pager moves one past its current page.
        pager.setCurrentItem(page >= 0 ? page : pager.getCurrentItem() + 1, false);
        settle();
    }

    /**
     * Depth-first: the view itself, then the first pager among its descendants.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = pagerIn(group.getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }

    /** Scrolls the list with this id to a row (or to its end), as a user's swipe up would. */
    public void scroll(String id, int row) {
        View view = find(id, -1);
        if (!(view instanceof RecyclerView)) throw new IllegalArgumentException("no list " + id);
        RecyclerView list = (RecyclerView) view;
        // A row of -1 means the last adapter position, e.g. 20 items scroll to 19; the list must
        // have an adapter.
        list.scrollToPosition(row >= 0 ? row : list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Pulls the refresh layout that holds the view with this id. */
    public void pull(String id) {
        // Climbs from the found view through its parents to the nearest SmartRefreshLayout;
        // autoRefresh() starts its refresh as if it were pulled.
        for (View view = find(id, -1); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) view).autoRefresh();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("nothing to pull at " + id);
    }

    public void type(String id, String text) {
        View view = find(id, -1);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + id);
        ((EditText) view).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = topDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Both key events are sent because the framework acts on back at the key-up that follows a
        // tracked key-down; a dialog in front gets them instead of the screen.
        if (dialog != null) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else if (top() != null) {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
        settle();
    }

    /** Answers the open permission prompt: all granted or all denied. */
    public void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) throw new IllegalStateException("no permission prompt is open");
        answeredPermission = request;
        // One result per requested permission, all alike: e.g. two permissions denied give
        // {PERMISSION_DENIED, PERMISSION_DENIED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The app's permission state changes too, so later checkSelfPermission calls agree with
        // the answer.
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        // As the system's answer does, this also ends the activity's current request.
        ReflectionHelpers.setField(Activity.class, top(), "mHasCurrentPermissionsRequest", false);
        // The result goes to the top activity, the one pendingPermissions() read the request from.
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Answers the open picker with an image file (or cancels it with null). */
    public void pick(File file) {
        if (pickerActivity == null) throw new IllegalStateException("no picker is open");
        Activity activity = pickerActivity;
        // Cleared before the result is delivered, so pickerOpen() is false while the activity
        // handles it and a picker it opens in turn can be recorded.
        pickerActivity = null;
        if (file == null) {
            // receiveResult calls onActivityResult with the request code recorded for this intent;
            // a picked file comes back as a file: Uri in the result's data.
            shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        settle();
    }

    /**
     * WeChat's answer to the app's sign-in request (the WeChat app is not on this machine): a
     * SendAuth response with this code, sent to the app's WXEntryActivity as WeChat sends it.
     */
    public void weChatSignIn(String code) {
        // code with errCode ERR_OK makes a successful sign-in answer; toBundle writes the
        // response's fields under the SDK's own extra names.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "wechat_sdk_beikemm_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The target is the app's own .wxapi.WXEntryActivity; FLAG_ACTIVITY_NEW_TASK is needed
        // when starting from the application context, and settle() starts the intent through
        // followActivities.
        Intent intent = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(bundle)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        settle();
    }

    /** What a web page calls through the app's JavaScript bridge (bkmm_android.beike_object_h5). */
    public void page(String json) {
        View view = findWebView(root());
        if (view == null) throw new IllegalStateException("no web page is open");
        try {
            Object bridge = null;
            // findWebView may give a wrapper view, so the walk follows first children down until
            // it meets a WebView, whose shadow holds the object added under bkmm_android.
            for (View web = view; bridge == null && web != null; web = web instanceof ViewGroup ? firstChild((ViewGroup) web) : null) {
                if (web instanceof WebView) bridge = shadowOf((WebView) web).getJavascriptInterface("bkmm_android");
            }
            if (bridge == null) throw new IllegalStateException("the page has no bridge");
            // getDeclaredMethod looks only at the bridge's own class, and setAccessible allows a
            // non-public method; errors thrown inside the call come as InvocationTargetException
            // and, like lookup failures, end up in IllegalStateException.
            java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod("beike_object_h5", String.class);
            call.setAccessible(true);
            call.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** The page's file input is tapped: the web engine asks the app's chrome client for files. */
    public void pageFileInput() {
        WebView web = null;
        for (View view = findWebView(root()); web == null && view != null; view = view instanceof ViewGroup ? firstChild((ViewGroup) view) : null) {
            if (view instanceof WebView) web = (WebView) view;
        }
        if (web == null) throw new IllegalStateException("no web page is open");
        // The callback records whatever Uri array the app hands back as an event for the next
        // screen; null is passed as the chooser's parameters.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web,
                uris -> events.add("(the page's file input got " + Arrays.toString(uris) + ")"), null);
        settle();
    }

    private static View firstChild(ViewGroup group) {
        return group.getChildCount() == 0 ? null : group.getChildAt(0);
    }

    /**
     * Depth-first over shown views, returning the first one webUrl() gives a URL for; a WebView
     * with no page loaded gives null from getUrl() and is not matched.
     */
    private static View findWebView(View view) {
        if (view == null || !view.isShown()) return null;
        if (webUrl(view) != null) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The top activity's latest permission request; null when there is no screen or that same
     * request has already been answered.
     */
    public ShadowActivity.PermissionsRequest pendingPermissions() {
        Activity top = top();
        if (top == null) return null;
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        return request == answeredPermission ? null : request;
    }

    public boolean pickerOpen() {
        return pickerActivity != null;
    }

    // ---- what is on the screen ----

    /** The dialog in front: the newest shown one of the top screen (a screen's dialogs go with it). */
    public Dialog topDialog() {
        // Newest first; dialogs no longer showing are skipped, and one whose context unwraps to no
        // activity counts for any screen.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Activity owner = ownerOf(dialog.getContext());
            if (dialog.isShowing() && (owner == null || owner == top())) return dialog;
        }
        return null;
    }

    /**
     * Unwraps ContextWrapper layers, such as the ContextThemeWrapper a dialog gets, until an
     * Activity appears; null when the chain ends without one.
     */
    private static Activity ownerOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Lookups and taps see only this window, so while a dialog is in front nothing on the screen
     * beneath it can be found.
     */
    private View root() {
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The shown view with this id name; with an index, inside the index-th row of its list. */
    public View find(String id, int index) {
        View root = root();
        if (root == null) return null;
        List<View> matches = new ArrayList<>();
        collect(root, id, matches);
        // Text fallback, only with no id match and no index: the first shown TextView whose whole
        // text equals the argument, e.g. tap Save on a button labelled Save, returned as its
        // nearest clickable ancestor with a listener.
        if (matches.isEmpty() && index < 0) {
            List<View> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (View view : texts) {
                if (view.isShown() && ((TextView) view).getText().toString().equals(id)) return clickableAncestor(view);
            }
        }
        View fallback = null;
        // Without an index the first match in tree order wins. With one, a match that is a list
        // gives its row, a match inside a list gives the same id in that row, and a plain group
        // gives its index-th clickable descendant, such as a tab row.
        for (View view : matches) {
            if (index < 0) return view;
            if (view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                // Scrolling and idling lay the row out so its holder can be found; a row past the
                // adapter's end gives no holder and the next match is tried.
                list.scrollToPosition(index);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
                if (holder != null) return holder.itemView;
            } else {
                RecyclerView list = enclosingList(view);
                if (list != null) {
                    // The same id may be in several lists: the row's view that takes taps wins.
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
                    // Only rows within the adapter's count are scrolled to; 40 ms of looper time
                    // lets the list lay out the new row.
                    if (holder == null && index < list.getAdapter().getItemCount()) {
                        list.scrollToPosition(index);
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
                        holder = list.findViewHolderForAdapterPosition(index);
                    }
                    View inRow = holder == null ? null : findById(holder.itemView, view.getId());
                    if (inRow != null && inRow.isClickable()) return inRow;
                    // A non-clickable view in the row is kept only in case no later list gives a
                    // clickable one; the first such view is the one kept.
                    if (fallback == null) fallback = inRow;
                } else if (view instanceof ViewGroup) {
                    List<View> clickables = new ArrayList<>();
                    clickables(view, clickables);
                    // E.g. index 2 among five clickable tabs returns the third; an index past the
                    // end moves on to the next match.
                    if (index < clickables.size()) return clickables.get(index);
                }
            }
        }
        // Null when no match fit the index.
        return fallback;
    }

    private void collect(View view, String id, List<View> out) {
        // Hidden views and whole subtrees outside the screen's width are skipped, so a pager's
        // off-screen pages give no matches.
        if (!view.isShown() || !inScreenWidth(view)) return;
        if (id.equals(idName(view))) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, out);
        }
    }

    /**
     * The nearest view, itself included, that is clickable and has a listener; the view itself
     * when there is none.
     */
    private static View clickableAncestor(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() && v.hasOnClickListeners()) return v;
        }
        return view;
    }

    private static View findById(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * The nearest RecyclerView above the view, climbing parents while they are views.
     */
    private static RecyclerView enclosingList(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof RecyclerView) return (RecyclerView) parent;
        }
        return null;
    }

    /**
     * Collects the outermost shown views that are clickable with a listener, in tree order,
     * without looking inside one it has taken.
     */
    private static void clickables(View view, List<View> out) {
        if (!view.isShown()) return;
        if (view.isClickable() && view.hasOnClickListeners()) {
            out.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clickables(group.getChildAt(i), out);
        }
    }

    private static View firstClickable(View view) {
        List<View> out = new ArrayList<>();
        clickables(view, out);
        for (View candidate : out) {
            // getGlobalVisibleRect is true when part of the view is on screen, so a visible target
            // beats ones scrolled out of view.
            if (candidate.getGlobalVisibleRect(new Rect())) return candidate;
        }
        return out.isEmpty() ? null : out.get(0);
    }

    private String idName(View view) {
        // A resource id carries its package in the top byte; ids of 0 or less, or with a zero top
        // byte such as View.generateViewId makes, have no entry name, and a failed lookup also
        // gives null.
        if (view.getId() <= 0 || (view.getId() >>> 24) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A text description of the screen, then of the events since the last one. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        // Events come first and are cleared, so each is printed with one screen only.
        for (String event : events) out.append(event).append('\n');
        events.clear();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Toasts shown since the last call, starting from the index reached last time.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("(toast) ").append(toastText(toasts.get(toastsSeen))).append('\n');
        }
        Activity top = top();
        out.append("== ").append(top == null ? "(no screen)" : top.getClass().getSimpleName()).append(" ==\n");
        Dialog dialog = topDialog();
        // Under a dialog the screen is listed briefly, only its views with an id name, and the
        // dialog follows in full.
        if (top != null) describe(top.getWindow().getDecorView(), "", out, dialog == null);
        if (dialog != null) {
            out.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), "", out, true);
        }
        if (pendingPermissions() != null) {
            out.append("(permission prompt: ").append(String.join(", ", pendingPermissions().requestedPermissions))
                    .append("; answer with grant or deny)\n");
        }
        if (pickerOpen()) out.append("(a picker is open; answer with pick <file>)\n");
        return out.toString();
    }

    /** The page of a WebView, or of a WebView wrapper such as X5's (which has getUrl()). */
    private static String webUrl(View view) {
        if (view instanceof WebView) return ((WebView) view).getUrl();
        // Other views whose class name ends in WebView are asked through getUrl() by reflection;
        // String.valueOf turns a null URL into the text "null", so such a view counts as a page
        // unless the call fails.
        if (view.getClass().getName().endsWith("WebView")) {
            try {
                return String.valueOf(view.getClass().getMethod("getUrl").invoke(view));
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    private static String toastText(Toast toast) {
        View view = toast.getView();
        List<View> texts = new ArrayList<>();
        if (view != null) collectTexts(view, texts);
        // The first non-empty TextView of the toast's view; without one, the text Robolectric's
        // shadow recorded for the toast.
        if (!texts.isEmpty()) return ((TextView) texts.get(0)).getText().toString();
        return String.valueOf(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
    }

    /**
     * Depth-first list of TextViews (EditText included) that hold text, shown or not; find()
     * checks isShown itself.
     */
    private static void collectTexts(View view, List<View> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether the view lies across the screen's width (pages of a pager that are not shown don't); what lies below the screen counts, as the user can scroll to it. */
    private static boolean inScreenWidth(View view) {
        // An empty group shows nothing, unless it holds a web page (which measures 0 here).
        if (view instanceof ViewGroup && (view.getWidth() == 0 || view.getHeight() == 0) && findWebView(view) == null) return false;
        // Horizontal overlap on screen coordinates: on a display 1080 px wide, a page at x = 1080
        // fails at[0] < width, and one at x = -1080 with width 1080 ends at 0 and fails too. A
        // width of 0 counts as 1, so a zero-width view at x = 0 passes.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        return at[0] < width && at[0] + Math.max(view.getWidth(), 1) > 0;
    }

    private void describe(View view, String indent, StringBuilder out, boolean full) {
        if (!view.isShown() || !inScreenWidth(view)) return;
        String id = idName(view);
        String line = null;
        String url = webUrl(view);
        // One line per view, the first kind that fits: web page, input with its hint, non-empty
        // text with line breaks flattened, else an id'd image or clickable view by class name.
        if (url != null) {
            line = "web page " + url;
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            line = "input \"" + edit.getText() + "\"" + (edit.getHint() == null ? "" : " (" + edit.getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = "\"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"";
        } else if (id != null && (view instanceof ImageView || view.hasOnClickListeners())) {
            line = view.getClass().getSimpleName();
        }
        // With full false only views with an id name are printed, which keeps the screen under a
        // dialog short.
        if (line != null && (full || id != null)) {
            out.append(indent).append(id == null ? "" : "[" + id + "] ").append(line).append('\n');
        }
        // A page's inner views are not described.
        if (url != null) return;
        // Positions count from 0, so current item 1 of 5 prints "pages: 2 of 5".
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append(indent).append(id == null ? "" : "[" + id + "] ").append("pages: ")
                    .append(((ViewPager) view).getCurrentItem() + 1).append(" of ")
                    .append(((ViewPager) view).getAdapter().getCount()).append('\n');
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out.append(indent).append(id == null ? "" : "[" + id + "] ").append("list of ")
                    .append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()).append('\n');
            // Only rows laid out now are listed, each under its adapter position; the return below
            // keeps the list's children from being walked again.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                out.append(indent).append("  row ").append(list.getChildAdapterPosition(row)).append(":\n");
                describe(row, indent + "    ", out, full);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Indentation grows only under list rows; other nesting is printed flat.
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), indent, out, full);
        }
    }
}
