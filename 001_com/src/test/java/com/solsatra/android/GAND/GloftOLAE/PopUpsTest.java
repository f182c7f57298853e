/*
 * Robolectric tests that drive the web-view popups through PopUpsBridgeClass's static calls, as
 * the engine would, inside a fully started MainActivity. Each test resets the static start-up
 * state and the PopUpsManager singleton, starts the game through its installer, then reads back
 * what reached the engine from the EngineLog rule. The popup is found as a RelativeLayout wrapper
 * in the game's root layout whose first child is a WebView, and page loads, errors and link clicks
 * are simulated by calling that view's WebViewClient directly. Most checks are on visibility, the
 * last URL or script sent to the view, and the ordered engine callbacks.
 */
package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller;
import com.solsatra.ingamebrowser.InGameBrowser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The popups, driven as the engine drives them through PopUpsBridgeClass in the running game. */
@RunWith(RobolectricTestRunner.class)
public class PopUpsTest {
    /**
     * Records calls that reach the engine as strings, for example
     * "PopUpsBridgeClass.nativeOnViewState(2)"; take() returns and clears them.
     */
    @Rule public final EngineLog engine = new EngineLog();

    private static final String PAGE = "https://popups.example/offer.html";
    private MainActivity activity;
    private RelativeLayout root;

    @Before
    public void startGame() {
        // These statics outlive a test, so without resetting them the next MainActivity would skip
        // native start-up and the old manager would keep the previous activity and layout.
        ReflectionHelpers.setStaticField(MainActivity.class, "nativeInitialized", false);
        ReflectionHelpers.setStaticField(PopUpsManager.class, "instance", null);
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Launching the game first starts GameInstaller for a result; its result code is fed back
        // so start-up can go on.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(installer).getResultCode(), null);
        // Lets posted start-up work, including the plugin that hands the bridge its activity and
        // layout, run for up to 3 s of looper time.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(activity).clearNextStartedActivities();
        // The game's own layout is the first child of the content frame; popups are added to it.
        root = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Drops the start-up calls so each test sees only its own engine events.
        engine.take();
    }

    /** What reached the engine since the last call, the log lines left out. */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (String call : engine.take()) {
            if (!call.startsWith("PopUpsBridgeClass.nativeLog(")) {
                events.add(call);
            }
        }
        return events;
    }

    /** The popup's web view in the game's layout, or null. */
    private WebView popup() {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The popup's position lives on this wrapper (as padding), and its size on the
            // WebView's layout params.
            if (child instanceof RelativeLayout && ((RelativeLayout) child).getChildAt(0) instanceof WebView) {
                return (WebView) ((RelativeLayout) child).getChildAt(0);
            }
        }
        return null;
    }

    private static WebViewClient client(WebView view) {
        return shadowOf(view).getWebViewClient();
    }

    /** Shows PAGE at 10,20 (300x200) and has it load. */
    private WebView showLoadedPopup() {
        // Initialised only once per test, so a second call within the same test reuses the
        // existing view component.
        if (PopUpsManager.GetInstance().getViewComponent() == null) {
            PopUpsBridgeClass.InitPopUps();
        }
        PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 300, 200);
        PopUpsBridgeClass.ShowPopUpsView(PAGE);
        WebView view = popup();
        // Simulates the page finishing, which makes it visible; events() then throws away the
        // resulting state report.
        client(view).onPageFinished(view, PAGE);
        events();
        return view;
    }

    /** PopupslibPlugin starts with the game and hands the bridge the activity and the game's layout. */
    @Test
    public void thePluginInitialisesTheBridgeWithTheGame() {
        assertSame(activity, PopUpsBridgeClass.activity);
        assertSame(activity, PopUpsManager.GetInstance().getActivity());
        assertSame(root, PopUpsManager.GetInstance().getLayout());
    }

    /** The engine's calls, from InitPopUps to DestroyPopUps. */
    @Test
    public void theEngineShowsDrivesHidesAndDestroysAPopup() {
        assertTrue(PopUpsBridgeClass.InitPopUps());
        PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 300, 200);
        // 0 is the return for a successful show; the view stays GONE until the page finishes
        // loading.
        assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(PAGE));
        WebView view = popup();
        root.addView(new View(activity)); // a view the game adds later
        ShadowLooper.idleMainLooper();
        // After idling, the wrapper is raised above a later sibling again, so the popup stays the
        // top child.
        assertSame(view.getParent(), root.getChildAt(root.getChildCount() - 1)); // kept on top
        assertEquals(10, ((View) view.getParent()).getPaddingLeft());
        assertEquals(20, ((View) view.getParent()).getPaddingTop());
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, view.getVisibility());
        // State 2 is reported while the page loads; the engine only hears about it when
        // onPageFinished makes the view visible.
        assertEquals(2, PopUpsBridgeClass.PopUpsViewState());

        client(view).onPageFinished(view, PAGE);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnViewState(2)"), events());

        PopUpsBridgeClass.SetBackgroundColor(128, 0, 0, 0);
        // The arguments run alpha, red, green, blue: alpha 128 is 0x80 in the top byte, giving
        // 0x80000000.
        assertEquals(0x80000000, shadowOf(view).getBackgroundColor());
        PopUpsBridgeClass.CallJavascript("start()");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:start()", shadowOf(view).getLastLoadedUrl());
        // Script calls are posted to the main thread, hence the idle before reading the last URL;
        // the value is formatted with six decimals, 1.0 giving 1.000000.
        PopUpsBridgeClass.OnControllerEvent(16, 1.0);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onControllerEvent(16, 1.000000)", shadowOf(view).getLastLoadedUrl());
        PopUpsBridgeClass.EvaluateJavascript("score()", 42L);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:score()", shadowOf(view).getLastEvaluatedJavascript());
        // The page's answer "7" goes back to the engine with the caller's id 42, so the engine can
        // match it to its request.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("7");
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnJavaScriptEvaluation(7, 42)"), events());

        PopUpsBridgeClass.HidePopUpsView();
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnViewState(1)"), events());
        assertEquals(View.GONE, popup().getVisibility());
        // Hidden is state 1 and destroyed is -1, with no popup left in the layout.
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());

        PopUpsBridgeClass.DestroyPopUps();
        assertNull(popup());
        assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
    }

    /** A page shows once loaded; after a page has loaded, the next one shows at once. */
    @Test
    public void showBeforeAndAfterAPageHasLoaded() {
        showLoadedPopup();
        // After one page has loaded, a later page is visible as soon as it is shown, without
        // waiting for its own onPageFinished.
        PopUpsBridgeClass.ShowPopUpsView(PAGE + "?next");
        WebView next = popup();
        assertEquals(PAGE + "?next", shadowOf(next).getLastLoadedUrl());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void hideWithAndWithoutAView() {
        PopUpsBridgeClass.InitPopUps();
        int children = root.getChildCount();
        // Hiding with nothing shown adds and removes no views but still reports state 1 to the
        // engine.
        PopUpsBridgeClass.HidePopUpsView();
        assertEquals(children, root.getChildCount());
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnViewState(1)"), events());

        WebView shown = showLoadedPopup();
        PopUpsBridgeClass.HidePopUpsView();
        // Hiding a shown popup destroys its WebView; the popup found afterwards is GONE.
        assertTrue(shadowOf(shown).wasDestroyCalled());
        assertEquals(View.GONE, popup().getVisibility());
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnViewState(1)"), events());
    }

    /** The page reads a controller state with a dot, whatever the device locale. */
    @Test
    public void controllerEventsUnderACommaDecimalLocale() {
        Locale before = Locale.getDefault();
        // German formatting would write 0,500000; the page must still get a dot, so the value is
        // formatted independently of the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            WebView view = showLoadedPopup();
            PopUpsBridgeClass.OnControllerEvent(16, 0.5);
            ShadowLooper.idleMainLooper();
            assertEquals("javascript:onControllerEvent(16, 0.500000)", shadowOf(view).getLastLoadedUrl());
            // Back while a popup shows is consumed and sent to the page as controller event 16
            // with value 0.
            assertTrue(PopUpsManager.handleBackKey());
            ShadowLooper.idleMainLooper();
            assertEquals("javascript:onControllerEvent(16, 0.000000)", shadowOf(view).getLastLoadedUrl());
        } finally {
            // Restores the locale even on failure, so later tests in the same JVM are not
            // affected.
            Locale.setDefault(before);
        }
    }

    /** The manager's progress spinner shows, and hides again. */
    @Test
    public void progressShowsAndHides() {
        PopUpsManager.GetInstance().showProgress("Loading", true);
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The spinner is a ProgressDialog shown on the main thread, which is why the looper is
        // idled before looking at the latest dialog.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        PopUpsManager.GetInstance().showProgress("", false);
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
    }

    /** Each link the page follows is tracked, hides the popup and goes where its kind says. */
    @Test
    public void linksThePageFollows() {
        // Each row is a URL the page follows and what should start: null for nothing, "action
        // data" for a plain intent, or "class url" for an activity with a url extra.
        String[][] links = {
                {"goto:shop", null},
                {"exit:", null},
                {"autoexit:", null},
                {"close:", null},
                {"xpromo:https://other.example/", Intent.ACTION_VIEW + " https://other.example/"},
                {"http://news.example/", Intent.ACTION_VIEW + " http://news.example/"},
                {"https://news.example/", Intent.ACTION_VIEW + " https://news.example/"},
                {"browser:https://help.example/", InGameBrowser.class.getName() + " https://help.example/"},
                {"survey:https://survey.example/?q=1", InGameBrowser.class.getName() + " https://survey.example/?q=1&user=7"},
        };
        for (String[] link : links) {
            // A fresh loaded popup each round, so each link starts from a visible page.
            WebView view = showLoadedPopup();
            PopUpsBridgeClass.SetDataSurvey("&user=7");
            assertTrue(client(view).shouldOverrideUrlLoading(view, link[0]));
            // Every link is reported for tracking first and then hides the popup, in that order.
            assertEquals(link[0], Arrays.asList("PopUpsBridgeClass.nativeOnAssetTracking(" + link[0] + ")",
                    "PopUpsBridgeClass.nativeOnViewState(1)"), events());
            assertEquals(link[0], View.GONE, popup().getVisibility());
            // Started activities are read from the application, as the links start them from there
            // rather than from the game activity's shadow.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(link[0], link[1], started == null ? null : started.getComponent() == null
                    ? started.getAction() + " " + started.getDataString()
                    : started.getComponent().getClassName() + " " + started.getStringExtra("url"));
            // A close (exit, autoexit, anything unknown) keeps the closed page's late load from being announced.
            client(view).onPageFinished(view, link[0]);
            // For example "close:" has null and is not goto:, so closes is true and its late load
            // must produce no event, while "goto:shop" or an http link still announces the load.
            boolean closes = link[1] == null && !link[0].startsWith("goto:");
            assertEquals(link[0], closes, events().isEmpty());
        }
    }

    /** A page that fails to load reports the error, and hides the popup if it showed. */
    @Test
    public void aPageThatFailsToLoad() {
        PopUpsBridgeClass.InitPopUps();
        PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 300, 200);
        PopUpsBridgeClass.ShowPopUpsView(PAGE);
        WebView view = popup();
        // An error before the page ever showed reports -1 and nothing else, since the engine was
        // never told the view was visible.
        client(view).onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnErrorMessage(-1)"), events());
        assertEquals(View.GONE, view.getVisibility());

        showLoadedPopup();
        PopUpsBridgeClass.ShowPopUpsView(PAGE + "?next");
        view = popup();
        client(view).onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE + "?next");
        // Here the page was visible at once, so after the error the engine also hears that the
        // popup is hidden (state 1).
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnErrorMessage(-1)", "PopUpsBridgeClass.nativeOnViewState(1)"), events());
        assertEquals(View.GONE, popup().getVisibility());
    }

    /** Back is the popup's while one shows: it closes the page through its controller event. */
    @Test
    public void backWithAndWithoutAVisiblePopup() {
        PopUpsBridgeClass.InitPopUps();
        // With the popup initialised but not shown, back is not the popup's: both key events go to
        // the engine, keycode 4 with true for down and false for up.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("NativeOnKey(4, true)", "NativeOnKey(4, false)"), events());

        WebView view = showLoadedPopup();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onControllerEvent(16, 0.000000)", shadowOf(view).getLastLoadedUrl());
        // Back on a visible popup is tracked as "exit:", and no key event reaches the engine.
        assertEquals(Arrays.asList("PopUpsBridgeClass.nativeOnAssetTracking(exit:)"), events());
        client(view).onPageFinished(view, PAGE);
        // As with any close, the closed page's late load is not announced.
        assertTrue(events().isEmpty());
    }

    /** The in-game browser shows the page inside the game. */
    @Test
    public void theInGameBrowserShowsThePage() {
        InGameBrowser.showInGameBrowserWithUrl("https://help.example/");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The browser is started by an intent recorded on the application; building it from that
        // intent shows the given URL in a WebView that is the content frame's first child.
        InGameBrowser browser = Robolectric.buildActivity(InGameBrowser.class, started).setup().get();
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://help.example/", shadowOf(page).getLastLoadedUrl());
    }
}
