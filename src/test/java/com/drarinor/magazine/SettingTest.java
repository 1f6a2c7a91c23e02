/*
 * Robolectric tests of the settings and About pages. The article font size chosen in a dialog is
 * stored and shown; an update is downloaded, asked install permission for and handed to the
 * installer; an error reply shows neither update dialog; and the privacy page loads in a WebView.
 * tapInDialog finds a text in the latest dialog and taps the nearest clickable view around it, and
 * both the font and update dialogs are answered through it.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarinor.magazine.activity.AboutActivity;
import com.drarinor.magazine.activity.PrivacyActivity;
import com.drarinor.magazine.activity.SettingActivity;
import com.drarinor.magazine.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The font size, About with the update, the privacy page. */
public class SettingTest extends AppTestCase {

    /** Taps the view of the latest dialog that shows the text. */
    private static void tapInDialog(String text) throws Exception {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The view holding the text need not be clickable itself, so the loop climbs to its first
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    @Test
    public void fontSizeIsStoredForTheArticlePage() throws Exception {
        SettingActivity setting = start(SettingActivity.class);
        TextView fontSize = setting.findViewById(R.id.tv_font_size);
        assertEquals("文章字号：中", fontSize.getText().toString());
        click(fontSize);
        tapInDialog("超大");
        // The choice is stored as "3" under "fontSize" in shared preferences, and the label
        // follows it.
        assertEquals("3", SharedPreferencesUtil.getInstance(setting).get("fontSize"));
        assertEquals("文章字号：超大", fontSize.getText().toString());
        click(setting, R.id.tv_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    @Test
    public void updateIsDownloadedAndInstalled() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("4.2.4", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about, R.id.check_update);
        waitFor(() -> dialogText().contains("检查到新版本"));
        tapInDialog("确定");
        ShadowActivity.IntentForResult permission = null;
        // The download finishes asynchronously, so this polls up to 250 times, draining the main
        // looper and sleeping 20 ms each turn: about 5 seconds of sleep in all before the
        // permission request must have been started.
        for (int i = 0; i < 250 && permission == null; i++) {
            idle();
            Thread.sleep(20);
            permission = shadowOf(about).getNextStartedActivityForResult();
        }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.intent.getAction());

        // A cancelled permission result shows the missing-permission toast; the same request then
        // answered OK goes on to the installer.
        shadowOf(about).receiveResult(permission.intent, Activity.RESULT_CANCELED, null);
        assertEquals("由于缺少权限，无法安装应用", toast());
        shadowOf(about).receiveResult(permission.intent, Activity.RESULT_OK, null);
        Intent install = nextStarted(about);
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The apk reaches the installer as a content URI of the app's FileProvider, not as a file
        // path.
        assertEquals("com.drarinor.magazine.fileprovider", apk.getAuthority());
        // the provider's "apk" path is the external cache directory
        assertEquals("apk", apk.getPathSegments().get(0));
        // The file behind that URI, in the external cache directory, must equal the server's
        // latest.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/latest.apk")),
                Files.readAllBytes(new File(about.getExternalCacheDir(), apk.getLastPathSegment()).toPath()));
    }

    @Test
    public void anErrorReplyIsNoUpdate() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        serverAnswersErrors();
        click(about, R.id.check_update);
        settle();
        // With errors, neither the up-to-date dialog nor the new-version dialog may appear.
        assertFalse(dialogText().contains("已经是最新版本了"));
        assertFalse(dialogText().contains("检查到新版本"));
    }

    @Test
    public void privacyPageLoadsInAWebView() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        click(about, R.id.privacy_agreement);
        Intent intent = nextStarted(about);
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = start(PrivacyActivity.class, intent);
        // Only the end of the URL is checked, so the assertion holds for any server address.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/mag/privacy"));
    }
}
