/*
 * The start: does the host's part and no more. It starts the stand-in SOAP service, lets
 * Robolectric (standing in for Android) create ReferEarnApplication and the manifest's launcher
 * activity, and prints what the screen shows. Run by the README's start command, not by the tests.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservice.ReferEarnService;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnStart {

    @Test
    public void start() throws Exception {
        ReferEarnService.shared();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Unlike Android, where the main looper runs by itself, queued main-thread work here runs
        // only when idle() is called, so the loop idles it every 50 ms and reprints the screen. It
        // stops at the first text containing a bullet or after ten seconds, whichever comes first.
        long end = System.currentTimeMillis() + 10000;
        StringBuilder shown;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = new StringBuilder();
            print(screen.getWindow().getDecorView(), shown);
        } while (!shown.toString().contains("\u2022") && System.currentTimeMillis() < end);
        System.out.println("== " + app.getClass().getSimpleName() + " started " + screen.getClass().getSimpleName());
        System.out.print(shown);
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior
                && ((BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior()).getState()
                == BottomSheetBehavior.STATE_HIDDEN) {
            return;
        }
        if (view instanceof Toolbar) {
            out.append("[title] ").append(((Toolbar) view).getTitle()).append('\n');
        } else if (view instanceof EditText) {
            out.append("[field] ").append(((EditText) view).getHint()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
