/*
 * Checks that each listed screen removes every database listener it adds over a full lifecycle
 * that includes a second pause and resume. It counts the entries of the database instance's
 * listeners field, read by reflection, before and after each screen.
 */
package com.com.mastarmoney;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseListenersTest {

    @Test
    public void screensLeaveNoDatabaseListenerBehind() throws Exception {
        Screens.logInSample();
        Field field = FirebaseDatabase.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // The same list object is read before and after each screen, so a size change means
        // listeners were added and not removed.
        List<?> listeners = (List<?>) field.get(FirebaseDatabase.getInstance());
        for (Class<? extends Activity> screen : List.of(HomeActivity.class, WatchVideoActivity.class,
                ScratchCardActivity.class, WithdrewActivity.class, MathquizActivity.class)) {
            int before = listeners.size();
            // setup runs create, start and resume; the extra pause and resume check that each
            // subscription made in onResume is undone in onPause.
            Robolectric.buildActivity(screen).setup().pause().resume().pause().stop().destroy();
            assertEquals(screen.getSimpleName(), before, listeners.size());
        }
    }
}
