package com.belrelia.tunhuoji;

import android.Manifest;
import android.app.Activity;
import java.util.List;
import java.util.ArrayList;
import android.content.ContentUris;
import android.provider.MediaStore;
import android.net.Uri;
import android.database.MatrixCursor;
import android.database.Cursor;
import android.content.ContentValues;
import android.content.ContentProvider;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowEnvironment;

import com.baidu.location.LocationClient;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import replacement.ApiServer;
import unnamed.EventBusHelper;
import unnamed.LoginChecker;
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
        // A new server for every test, so one test's changes never reach the next. Port 0 lets the
        // system pick a free port. The data file comes from the data.file property, or
        // stubs/server/data.json by default.
        server = ApiServer.start(new File(System.getProperty("data.file", "stubs/server/data.json")), 0);
        // The app reads its API root from this preference. commit() writes synchronously, so the
        // value is in place before any screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_root_url", server.baseUrl()).commit();
    }

    /**
     * Stops the server and forgets what the app keeps in statics, which Robolectric carries from
     * one test to the next: screens registered on the event bus, the tap guard's times (its clock
     * starts again), butterknife's click debounce (its re-enabling post dies with the looper), the
     * location stand-in's fix.
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // The field is private and static, hence reflection. Setting it back to true lets the next
        // test's first click through.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        EventBusHelper.getInstance().clearAll();
        // The map is cleared in place, not replaced.
        Field taps = LoginChecker.class.getDeclaredField("lastRuns");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
        LocationClient.setFix(null);
    }

    /**
     * Starts the app from its launcher screen with the permissions granted and the storage mounted,
     * as on a phone, waits as a user would and returns the screen that it goes on to, or null if none came.
     */
    public Activity launch() throws Exception {
        // Both are set before setup(), so the launcher screen's first lifecycle already sees
        // storage mounted and the permissions granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        loadingScreen = loading.get();
        // Robolectric records service starts but does not run them, so they run here before the
        // wait.
        runStartedServices();
        Intent started = null;
        long since = System.currentTimeMillis();
        boolean shown = false;
        // Polls every 100 ms of real time for at most 15 s (150 rounds) and stops as soon as the
        // launcher starts another screen.
        for (int waited = 0; waited < 15000 && started == null; waited += 100) {
            Thread.sleep(100);
            idle();
            // Taken once, after 2 s of wall time, so the screenshot shows the loading screen as a
            // waiting user sees it.
            if (!shown && System.currentTimeMillis() - since > 2000) {
                shown = report(loading.get(), "start-1-loading") != null;
            }
            started = shadowOf(loading.get()).getNextStartedActivity();
        }
        if (started == null) {
            System.out.println("No next screen came after the loading screen.");
            return null;
        }
        // Drops the package part of the short class name: ".ui.activity.GuideActivity" gives
        // "start-GuideActivity".
        return report(open(started), "start-" + started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /**
     * Logs a user in through the app's own login request, as LoginActivity does, and returns its
     * answer's code. The data file's users log in with the password 123456.
     */
    public static String login(String phone, String password) {
        // Every other argument is null. Only the answer's code is returned, "200" on success in
        // these tests.
        return UserRequest.login(1, phone, password, null, null, null, null, null, null, null, null, null).code;
    }

    /** The user swipes to the guide's last page and taps its start button: returns the screen it opens. */
    public Activity passGuide(Activity guide) throws Exception {
        ViewPager pager = guide.findViewById(R.id.vp_hobby_pager);
        // Jumps straight to the last page. idle() lets the page change settle before the start
        // button is tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        guide.findViewById(R.id.btn_start).performClick();
        // If the tap started no screen, open gets null and throws.
        return open(shadowOf(guide).getNextStartedActivity());
    }

    /** Opens the screen that an intent names and lets it settle. */
    public Activity open(Intent intent) throws Exception {
        // Takes explicit intents only: getComponent() must be set.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of 50 ms sleep, each followed by a main-looper run: about 1 s, so answers
        // posted back from background threads are handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        return activity;
    }

    /** Runs the services that the app started, as Android would. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        // Loops until the queue is empty, so services started by the services just run are run as
        // well.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Flags 0 and start id 1, as for a first start.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Taps the shown view whose text is the given one, as a user taps a labelled button. */
    public static boolean clickText(View view, String text) {
        View found = findText(view, text);
        return found != null && found.performClick();
    }

    /** The shown view whose text is the given one, or null. */
    public static View findText(View view, String text) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match. contentEquals also compares spanned text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first: the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() {
        // Runs only the tasks due now. Delayed posts wait until the looper clock is moved on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's name and the texts and images it shows, and saves a screenshot. */
    public static Activity report(Activity activity, String name) throws Exception {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // 720 x 1280 pixels is w360dp-h640dp at xhdpi's factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. A view with text is not also reported as an image.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // A view without an id prints an empty name.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + "image: " + id + " " + ((ImageView) view).getDrawable().getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the printout is flat.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** The device's picture store: the rows put into it, answered in the columns asked for. */
    public static class Media extends ContentProvider {
        /**
         * Rows live only in this provider instance.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids are 1-based positions: the first insert gets id 1, the same value query returns
            // as _ID.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The selection, its args and the order are ignored: every row comes back in insert
            // order. projection must not be null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _ID is the row's position plus one. Other columns come from the stored
                    // values, and are null where a value was never put.
                    row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? i + 1 : rows.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted or updated, and both calls report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
