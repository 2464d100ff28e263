package com.belrelia.tunhuoji;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.belrelia.tunhuoji.ui.activity.GuideActivity;
import com.belrelia.tunhuoji.ui.activity.LoadingActivity;
import com.belrelia.tunhuoji.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the loading screen, its bootstrap ad and patch fetch, the guide, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

    @Test
    public void firstRunShowsTheGuideAndLaterRunsTheMainScreenWithTheServersAd() throws Exception {
        // A launch on fresh data shows the guide; passing it reaches the main screen.
        Activity first = launch();
        assertTrue(first instanceof GuideActivity);
        assertTrue(passGuide(first) instanceof MainActivity);

        // The first run has seen the guide, so the second launch goes straight to the main screen.
        Activity next = launch();
        assertTrue(next instanceof MainActivity);
        // The bootstrap ad of the server's data, cached by the first run, replaces the logo.
        ImageView ad = loadingScreen.findViewById(R.id.iv_loading);
        assertNotNull(ad.getDrawable());
        assertEquals(View.GONE, loadingScreen.findViewById(R.id.iv_loading_logo).getVisibility());
        assertEquals(View.GONE, loadingScreen.findViewById(R.id.tv_app_name).getVisibility());
        // The patch that the server lists was fetched, checked and handed to the patch manager.
        File patches = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apatch/1.0");
        assertTrue(new File(patches, "45154a44911131f6e5f7b8f65931e0da.apatch").isFile());
    }

    @Test
    public void withTheServerDownTheLogoStaysAndTheAppStillGoesOn() throws Exception {
        // With the server stopped, even a first launch still gets past the loading screen to the
        // guide.
        server.stop();
        Activity next = launch();
        assertTrue(next instanceof GuideActivity);
        assertEquals(View.VISIBLE, loadingScreen.findViewById(R.id.iv_loading_logo).getVisibility());
        assertEquals(View.VISIBLE, loadingScreen.findViewById(R.id.tv_app_name).getVisibility());
        // A new server is started for the tests that follow; port 0 lets the system pick a free
        // port, and the data path is relative to the working directory.
        server = replacement.ApiServer.start(new File("stubs/server/data.json"), 0);
    }

    @Test
    public void deniedPermissionsAskForSettingsAndCancelClosesTheApp() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Without the permissions the screen asks for them; the user denies: it explains what is
        // missing and offers the settings.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(loading).getNextStartedActivity().getAction());
        // Request code 0 and -1, which is PackageManager.PERMISSION_DENIED.
        loading.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(clickText(dialog.getWindow().getDecorView(), loading.getString(R.string.text_cancel)));
        assertTrue(loading.isFinishing());
        // Cancel starts no other screen.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
