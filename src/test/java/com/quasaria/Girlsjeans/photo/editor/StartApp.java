/*
 * Resolves the app's own launcher activity by asking the package manager which activity answers a
 * MAIN/LAUNCHER intent limited to this package, then builds it through the full Robolectric
 * lifecycle with that intent. After draining the main looper, it walks the window's decor view
 * tree depth-first and prints each visible view that has a resource id, shows text or holds an
 * image, so the output reads as a rough outline of the first screen.
 */
package com.quasaria.Girlsjeans.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app in its host as a user does: the launcher activity that the manifest names,
 * through the launcher's Intent, then prints what its screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Takes the first match, so it throws IndexOutOfBoundsException when the manifest declares
        // no launcher activity; with several, only the first is started.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted during setup, so views added after onResume also appear in the
        // printout.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getSimpleName() + "; its screen shows:");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view ends the walk there, so its whole subtree is left out even
        // where children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of zero or below, such as View.NO_ID (-1), print no name.
        String id = view.getId() <= 0 ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // TextView also matches subclasses such as EditText and Button; an ImageView with no
        // drawable prints nothing of its own.
        String what = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " (image)" : "";
        if (!id.isEmpty() || !what.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + what);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children indent only under a printed parent: an unnamed, textless layout passes
                // its own indent down, so plain wrapper layouts add no depth to the outline.
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() && what.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
