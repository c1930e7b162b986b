package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U7: the cache size shown and cleared; the copyright page of the API host with its progress bar. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    /**
     * The app instance whose cache folder both tests use.
     */
    private final DS2Application app = DS2Application.getInstance();

    @Test
    public void clearTheCache() throws Exception {
        // A 3 MiB file in a subfolder checks that sizing and clearing both reach nested files.
        File junk = new File(app.getCacheDir(), "pages/junk.bin");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        UserSettingActivity setting = start(new Intent(app, UserSettingActivity.class));
        String size = text(setting, R.id.setting_cache_size);
        // The pattern accepts "3MB" or "3.xMB", which leaves room for other cache content that
        // adds a fraction.
        assertTrue(size, size.matches("3(\\.\\d+)?MB"));
        tap(setting, R.id.setting_clear_cache);
        // The toast quotes the size that was shown before clearing.
        toast("成功清理缓存" + size);
        assertEquals("0MB", text(setting, R.id.setting_cache_size));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_cache_cleared).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_cache_clearing).getVisibility());
        assertFalse(junk.exists());
        // Only the contents go; the cache folder itself is kept.
        assertTrue(app.getCacheDir().exists());
    }

    @Test
    public void copyrightPage() throws Exception {
        UserSettingActivity setting = start(new Intent(app, UserSettingActivity.class));
        tap(setting, R.id.setting_copyright);
        SettingWebActivity web = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("版权声明", text(web, R.id.title));
        WebView page = web.findViewById(R.id.setting_web_view);
        String url = AppConfig.getInstance().getBaseUrl() + "page/copyright.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // get from Taps fetches the URL. The answer is expected to begin with status 200 and an
        // HTML content type.
        assertTrue(get(url).startsWith("200 text/html"));
        // loading: the bar shows; loaded: it fades out
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.setting_web_progress).getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // Advancing the main looper two seconds lets the delayed hide finish before the bar is
        // checked.
        shadowOf(web.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, web.findViewById(R.id.setting_web_progress).getVisibility());
    }
}
