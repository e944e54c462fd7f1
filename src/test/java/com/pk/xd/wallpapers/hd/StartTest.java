/*
 * Launches the activity the package manager names as launcher, taking it through Robolectric's
 * full lifecycle, then checks that its recycler list holds exactly one entry whose text is the
 * gallery activity's title string.
 */
package com.pk.xd.wallpapers.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's MAIN/LAUNCHER activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheDashboardWithTheGalleryEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by reflection from the resolved component, so the test follows
        // whatever the manifest declares; asSubclass throws ClassCastException if that class is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Drains main-looper tasks posted during setup so the list is in its final state before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The cast assumes the row view itself is the TextView.
        TextView entry = (TextView) recycler.getChildAt(0);
        System.out.println(activity.getTitle() + ": " + entry.getText());
        assertEquals(context.getString(R.string.Photogallery_1616862971_2ef1c2ded2_activity_title), entry.getText().toString());
    }
}
