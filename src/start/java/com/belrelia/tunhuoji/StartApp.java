package com.belrelia.tunhuoji;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.ui.activity.GuideActivity;
import com.belrelia.tunhuoji.ui.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import replacement.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the server replacement and the app in Robolectric from LoadingActivity, goes on
 * as a waiting user would, prints what each screen shows and saves screenshots under target/.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * The tests use its helpers to drive the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(new File(System.getProperty("data.file", "stubs/server/data.json")), 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_root_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("== first start ==");
        Activity next = launch();
        if (next instanceof GuideActivity) {
            // The user swipes to the last guide page and taps its start button.
            android.support.v4.view.ViewPager pager = next.findViewById(R.id.vp_hobby_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle();
            next.findViewById(R.id.btn_start).performClick();
            Activity main = open(shadowOf(next).getNextStartedActivity());
            report(main, "start-2-after-guide");
        }
        System.out.println("== next start ==");
        launch();
    }

    /**
     * Starts the app from its launcher screen with the permissions granted, waits as a user would
     * and returns the screen that it goes on to, or null if none came.
     */
    public Activity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent started = null;
        for (int waited = 0; waited < 15000 && started == null; waited += 100) {
            Thread.sleep(100);
            idle();
            if (waited == 2000) {
                report(loading.get(), "start-1-loading");
            }
            started = shadowOf(loading.get()).getNextStartedActivity();
        }
        if (started == null) {
            System.out.println("No next screen came after the loading screen.");
            return null;
        }
        return report(open(started), "start-" + started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** Opens the screen that an intent names and lets it settle. */
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's name and the texts and images it shows, and saves a screenshot. */
    public static Activity report(Activity activity, String name) throws Exception {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + "image: " + id + " " + ((ImageView) view).getDrawable().getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
