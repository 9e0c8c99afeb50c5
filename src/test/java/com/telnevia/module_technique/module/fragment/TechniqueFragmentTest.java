/*
 * Drives the skill tab of the main activity and the product pages inside it. It covers the product
 * list and its refresh, the connected model moving to the top, the courses, the PDF manual with
 * its cache and pull to reload, the FAQ and camera web pages with back navigation, and the skill
 * web fragment opened by its route. setUp counts every RxJava task through a schedule handler, so
 * a wait can require both the expected views and no pending Rx work. The helpers open a product
 * and one of its tabs, read rows and count backend requests, and pullDown sends a drag that
 * SwipeRefreshLayout takes as a pull.
 */
package com.telnevia.module_technique.module.fragment;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.idle;
import static com.telnevia.f4.testing.AppTesting.tap;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.tabs.TabLayout;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.f4.ui.main.MainActivity;
import com.telnevia.module_base.manager.ARouterManager;
import com.telnevia.module_base.manager.LibEventBusManager;
import com.telnevia.module_base.utils.Utils;
import com.telnevia.module_base.widget.SimpleTitleBar;
import com.telnevia.module_technique.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The skill tab of the main screen and its product pages, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class TechniqueFragmentTest {
    private MainActivity main;
    private TechniqueFragment skill;
    /** Rx work scheduled (on the io threads and the main thread) and not yet run through. */
    private final AtomicInteger rxWork = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        backend();
        // Each task is wrapped so the counter rises when the task is scheduled and falls when it
        // ends, even if it throws. A task that never runs keeps the counter above zero.
        RxJavaPlugins.setScheduleHandler(work -> {
            rxWork.incrementAndGet();
            return () -> {
                try {
                    work.run();
                } finally {
                    rxWork.decrementAndGet();
                }
            };
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.telnevia.f4.R.id.tab_skill).performClick();
        // The tag is the one the main activity gives this fragment.
        skill = (TechniqueFragment) main.getSupportFragmentManager().findFragmentByTag("MAIN_SKILL");
        // the list loads as the tab opens and again for the empty model the device tab reports, each
        // load a chain of two requests: a test goes on once every load has run through (a late answer
        // would end a refresh the test starts)
        waitFor("the products", () -> rxWork.get() == 0 && products().getChildCount() == 2);
    }

    @After
    public void tearDown() {
        // Removing the handler stops the counting before the next test installs its own.
        RxJavaPlugins.setScheduleHandler(null);
        AppTesting.resetLibraries();
    }

    private <T extends View> T view(int id) {
        // Views are looked up in this fragment's own tree. requireView throws if the fragment has
        // no view yet.
        return skill.requireView().findViewById(id);
    }

    private RecyclerView products() {
        return view(R.id.ry_device);
    }

    private String productName(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position off screen ends in NullPointerException.
        View row = products().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_advertisiing)).getText().toString();
    }

    private long requests(String part) throws Exception {
        // Counts every logged request whose text contains part, from the start of the test, so
        // callers compare counts taken before and after an action.
        return backend().requests().stream().filter(r -> r.contains(part)).count();
    }

    /** Taps the product at position and then the tab at tab; returns that tab's page. */
    private <T extends Fragment> T open(int position, int tab, Class<T> page) throws Exception {
        // Idling after each click lets the product page, and then the chosen tab's page, attach.
        // The first child fragment of the requested class is returned.
        products().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
        TabLayout tabs = view(R.id.tab_layout);
        tabs.getTabAt(tab).view.performClick();
        idle(100);
        for (Fragment child : skill.getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) return page.cast(child);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /** A finger pulling the view's content down by 600 px. */
    private static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The press starts 10 px from the top, in the middle of the view's width.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten moves of 60 px each, 16 ms apart, take the finger from y=10 to y=610, a 600 px drag.
        // The final idle lets the refresh layout settle.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, 610, 0));
        idle(500);
    }

    @Test
    public void productsLoadRefreshPutConnectedModelFirstAndOpenAndClose() throws Exception {
        // The list's first row names the first product.
        assertEquals("F4 Gimbal", productName(0));
        // The product list received is stored as JSON, and it names the second product too.
        assertTrue(Utils.getMMKV().decodeString("product_json").contains("M2 Mini Gimbal"));
        // This count is taken before the pull, so the refresh can be shown to add a request.
        long fetched = requests("t=PRODUCTCONF");
        SwipeRefreshLayout refresh = view(R.id.refresh_layout);
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        // The spinner has moved into place; SwipeRefreshLayout refreshes in its view's
        // onAnimationEnd, which a drawn frame calls and Robolectric's animation runner does not.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Whichever child is not the list is the spinner. Calling its onAnimationEnd by reflection
        // does what a drawn frame would do and starts the refresh.
        animationEnd.invoke(refresh.getChildAt(refresh.indexOfChild(products()) == 0 ? 1 : 0));
        // requests() declares Exception, so any failure is rethrown as AssertionError to fit
        // inside the lambda.
        waitFor("a second fetch", () -> {
            try {
                return requests("t=PRODUCTCONF") > fetched;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the gimbal connects: its model goes first and is marked
        LibEventBusManager.post(LibEventBusManager.DEVICE_CONNECTED, "M2");
        waitFor("the connected model first", () -> "M2 Mini Gimbal".equals(productName(0)));
        assertTrue(products().findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertFalse(products().findViewHolderForAdapterPosition(1).itemView.isSelected());

        // Opening a product hides the list and shows the product's page, titled with its name and
        // holding four tabs.
        products().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        assertEquals(View.VISIBLE, view(R.id.cl_content).getVisibility());
        assertEquals(View.GONE, view(R.id.refresh_layout).getVisibility());
        assertEquals("M2 Mini Gimbal", ((TextView) view(R.id.tv_title)).getText().toString());
        assertEquals(4, ((TabLayout) view(R.id.tab_layout)).getTabCount());

        // Closing goes the other way: the list is back and the title returns to "Products".
        tap(view(R.id.iv_close));
        assertEquals(View.VISIBLE, view(R.id.refresh_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.cl_content).getVisibility());
        assertEquals("Products", ((TextView) view(R.id.tv_title)).getText().toString());
    }

    @Test
    public void coursesListAndOpenInWebPage() throws Exception {
        // Tab 0 of the first product lists two courses fetched from the backend. The second course
        // opens as a web page with its own title and address.
        TeachingFragment courses = open(0, 0, TeachingFragment.class);
        RecyclerView list = courses.requireView().findViewById(R.id.ry_technique);
        waitFor("the courses", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(requests("/conf/courses.json") > 0);
        idle(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Follow modes", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/conf/course-follow.html"));
    }

    @Test
    public void manualIsDownloadedShownAndReloadedByPull() throws Exception {
        ManualFragment manual = open(0, 1, ManualFragment.class);
        PDFView pdf = manual.requireView().findViewById(R.id.pdfView);
        // The manual is downloaded once into the pdf folder of the cache and shown with three
        // pages.
        waitFor("the manual", () -> pdf.getPageCount() == 3);
        File cached = new File(main.getCacheDir(), "pdf/manual-f4.pdf");
        assertTrue(cached.isFile());
        assertEquals(1, requests("/files/manual-f4.pdf"));

        // pulled down with the cached copy gone: it is downloaded again
        assertTrue(cached.delete());
        // The pull uses the manual page's own refresh layout, reached through its binding.
        pullDown(manual.getMBinding().srlInstructionsParent);
        waitFor("the manual again", () -> cached.isFile() && pdf.getPageCount() == 3);
        // The count rises by exactly one, to two downloads.
        assertEquals(2, requests("/files/manual-f4.pdf"));

        // the other product's manual is a file of its own: it is fetched and shown
        tap(view(R.id.iv_close));
        // The second product's manual is a different file. It is fetched once and shown with two
        // pages.
        PDFView other = open(1, 1, ManualFragment.class).requireView().findViewById(R.id.pdfView);
        waitFor("the other manual", () -> other.getPageCount() == 2);
        assertEquals(1, requests("/files/manual-m2.pdf"));
    }

    @Test
    public void faqAndCameraPagesWalkBackThroughTheirHistory() throws Exception {
        FAQWebFragment faq = open(0, 2, FAQWebFragment.class);
        WebView web = faq.getMBinding().webView;
        ShadowWebView shadow = shadowOf(web);
        String root = backend().url() + "/conf/faq.html";
        assertEquals(root, shadow.getLastLoadedUrl());
        // The client is told that the root was visited. The last address reported this way decides
        // what close does below.
        shadow.getWebViewClient().doUpdateVisitedHistory(web, root, false);
        String next = backend().url() + "/conf/faq-connect.html";
        // The link loads in the same WebView. canGoBack is set by hand because the shadow keeps no
        // real history.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadow.getLastLoadedUrl());
        shadow.setCanGoBack(true);

        // close on a linked page walks back; on the root page it returns to the products
        tap(view(R.id.iv_close));
        // Close calls goBack once, and the product page stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(View.VISIBLE, view(R.id.cl_content).getVisibility());
        // With the root reported again, close leaves the web page and the product list returns.
        shadow.getWebViewClient().doUpdateVisitedHistory(web, root, false);
        tap(view(R.id.iv_close));
        assertEquals(View.VISIBLE, view(R.id.refresh_layout).getVisibility());

        CameraAdapterFragment cameras = open(1, 3, CameraAdapterFragment.class);
        // Tab 3 of the second product loads the camera page from the backend.
        assertEquals(backend().url() + "/conf/cameras.html", shadowOf(cameras.getMBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void skillWebPageByItsRoute() throws Exception {
        // The route builds the fragment. It is hosted in a plain FragmentActivity and committed
        // with commitNow so its view exists at once.
        Fragment fragment = ARouterManager.buildTechniqueWebFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.requireView().findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        // the page comes from the backend stand-in, as every fixed address does
        assertEquals(backend().url() + "/scorph5/#/skill?type=en", shadow.getLastLoadedUrl());
        // The loaded address is fetched from the backend, and the page body must contain the
        // heading.
        try (InputStream page = new URL(shadow.getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Skills</h1>"));
        }
        SimpleTitleBar bar = fragment.requireView().findViewById(R.id.title_bar);
        // The title bar is hidden while the first page is shown.
        assertEquals(View.GONE, bar.getVisibility());

        // after a link the bar appears, and its back button walks back
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://app.vendor.example/scorph5/#/skill/1");
        shadow.setCanGoBack(true);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's back button calls goBack on the WebView exactly once.
        bar.getBackView().performClick();
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
