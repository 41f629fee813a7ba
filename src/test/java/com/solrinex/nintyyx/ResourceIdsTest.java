/*
 * Compares every id constant in the app's R class and the cardview R class with the id the runtime
 * resources resolve for the same type and name under the app package. Names the package does not
 * resolve (getIdentifier returns 0) are skipped.
 */
package com.solrinex.nintyyx;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tracked R classes and the compiled resources agree on every id they share. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void trackedIdsMatchCompiledResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[]{R.class, androidx.cardview.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // styleable holds int arrays as well as ints, and getInt can't read an array
                // field.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    int tracked = field.getInt(null);
                    int compiled = res.getIdentifier(field.getName(), type.getSimpleName(), "com.solrinex.nintyyx");
                    if (compiled != 0) {
                        assertEquals(type.getSimpleName() + "/" + field.getName(), tracked, compiled);
                        checked++;
                    }
                }
            }
        }
        // More than 100 comparisons are required, so a run where almost nothing resolved can't
        // pass.
        assertTrue(checked > 100);
    }
}
