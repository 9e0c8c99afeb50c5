/*
 * Opens WebViewActivity through its route with a title and an address, then drives the shadowed
 * WebView by hand. The test calls the chrome client's progress callback and the view client's link
 * and history callbacks itself, and sets canGoBack to model the page history, to check the title,
 * the progress bar, link loading and the back key.
 */
package com.telnevia.module_base.base.activity;

import static com.telnevia.f4.testing.AppTesting.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.module_base.R;
import com.telnevia.module_base.manager.ARouterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen, reached by its route with a title and an address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class WebViewActivityTest {
    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    @Test
    public void showsTitledPageAndBackWalksItsHistory() throws Exception {
        String root = backend().url() + "/conf/launch.html";
        String next = backend().url() + "/conf/faq.html";
        ARouterManager.startWebViewActivity("Welcome", root);
        // The route starts the activity from the application, so its intent is taken there and
        // used to build the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("Welcome", page.<TextView>findViewById(R.id.tv_title).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(root, web.getLastLoadedUrl());
        // At 40 percent the bar shows; at 100 it is hidden as INVISIBLE, keeping its space.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, page.<ProgressBar>findViewById(R.id.progress_bar).getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.INVISIBLE, page.<ProgressBar>findViewById(R.id.progress_bar).getVisibility());

        // a link on the page: the page loads it, and back returns to the first page
        web.getWebViewClient().shouldOverrideUrlLoading(webView, next);
        assertEquals(next, web.getLastLoadedUrl());
        // ShadowWebView keeps no real history, so canGoBack is set by hand to say whether back
        // should walk it.
        web.setCanGoBack(true);
        // With history, back calls goBack once and keeps the screen open; without it, back
        // finishes the screen.
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.getWebViewClient().doUpdateVisitedHistory(webView, root, false);
        web.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
