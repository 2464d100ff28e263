package com.belrelia.tunhuoji;

import android.app.Activity;

import com.belrelia.tunhuoji.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the server replacement and the app in Robolectric from LoadingActivity, goes on
 * as a waiting user would (through the guide on a first run), starts the app once more, prints
 * what each screen shows and saves screenshots under target/.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.output.to.file=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        System.out.println("== first start ==");
        // launch() returns null if no screen followed the loading screen. Only a GuideActivity is
        // then passed.
        Activity next = launch();
        if (next instanceof GuideActivity) {
            report(passGuide(next), "start-2-after-guide");
        }
        System.out.println("== next start ==");
        // In the same test, so what the first start cached is still there for the second. Between
        // tests it is not.
        launch();
    }

}
