/*
 * Robolectric tests that check the packaged app's manifest values and resources load as expected:
 * label, icon, every generated id, splash and activity themes, push icon and sound, and all
 * strings. All tests share one Application and its Resources, taken from Robolectric's runtime
 * when the test instance is built.
 */
package com.dravirix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * A new Theme is created on every call so one style's attributes cannot carry over into
     * another check; the returned array holds a single attribute, so callers read index 0.
     */
    private TypedArray themed(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(new int[] {attr});
    }

    @Test
    public void startsWithLabelAndIconFromManifest() {
        assertEquals("com.dravirix.app", app.getPackageName());
        assertEquals("Dravirix", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString());
        assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
    }

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        // Each nested R class is reflected over and its static int fields are read with
        // getInt(null); for example R.drawable.icon must resolve to type "drawable" and entry
        // "icon".
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void splashThemesPutSplashBehindWindow() {
        // getResourceId(0, 0) yields 0 when windowBackground is not a resource reference, so such
        // a value fails the comparison.
        assertEquals(R.drawable.splash, themed(R.style.DCloudSplashTheme, android.R.attr.windowBackground).getResourceId(0, 0));
        assertEquals(R.drawable.splash, themed(R.style.DCloudActivityWithSPlashTheme, android.R.attr.windowBackground).getResourceId(0, 0));
        assertNotNull(res.getDrawable(R.drawable.splash_for_android11, null));
    }

    @Test
    public void activityThemesApply() {
        // With the default false, an attribute the style leaves unset fails the assertion.
        assertTrue(themed(R.style.DCloudActivityTheme, android.R.attr.windowNoTitle).getBoolean(0, false));
        assertTrue(themed(R.style.DCloudTranslucentTheme, android.R.attr.windowIsTranslucent).getBoolean(0, false));
    }

    @Test
    public void pushIconAndSoundLoad() throws Exception {
        assertNotNull(res.getDrawable(R.drawable.push, null));
        try (InputStream sound = res.openRawResource(R.raw.pushsound)) {
            // The sound must open and contain at least one byte.
            assertTrue(sound.readAllBytes().length > 0);
        }
    }

    @Test
    public void configurationStringsResolve() throws Exception {
        for (Field field : R.string.class.getFields()) {
            // The field name is the assertion message, so a failure names the string.
            assertNotNull(field.getName(), res.getString(field.getInt(null)));
        }
    }
}
