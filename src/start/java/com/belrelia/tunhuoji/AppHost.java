package com.belrelia.tunhuoji;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.ui.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import replacement.ApiServer;
import unnamed.UserRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app in Robolectric against the server replacement, started in-process on a free
 * loopback port, and drives it as a user would: the start and the tests build on it.
 */
public abstract class AppHost {

    protected ApiServer server;
    /** The launcher screen of the last launch. */
    protected LoadingActivity loadingScreen;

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

    /**
     * Starts the app from its launcher screen with the permissions granted, waits as a user would
     * and returns the screen that it goes on to, or null if none came.
     */
    public Activity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        loadingScreen = loading.get();
        runStartedServices();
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

    /**
     * Logs a user in through the app's own login request, as LoginActivity does, and returns its
     * answer's code. The data file's users log in with the password 123456.
     */
    public static String login(String phone, String password) {
        return UserRequest.login(1, phone, password, null, null, null, null, null, null, null, null, null).code;
    }

    /** The user swipes to the guide's last page and taps its start button: returns the screen it opens. */
    public Activity passGuide(Activity guide) throws Exception {
        ViewPager pager = guide.findViewById(R.id.vp_hobby_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        guide.findViewById(R.id.btn_start).performClick();
        return open(shadowOf(guide).getNextStartedActivity());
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

    /** Runs the services that the app started, as Android would. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Taps the shown view whose text is the given one, as a user taps a labelled button. */
    public static boolean clickText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
