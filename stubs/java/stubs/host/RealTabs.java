/*
 * Part of the phone stand-in (Robolectric host): Robolectric's own TabHost, TabActivity and
 * ActivityGroup shadows never start a tab's activity; these method-less ones let the framework's
 * tab host and LocalActivityManager run as on a phone, and an activity a tab holds gets its holder
 * from getParent() as there. A phone has no SDK sandbox either: the framework's check for one
 * needs a system context Robolectric lacks, so it answers "no".
 * Registered for every run in src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public final class RealTabs {

    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    /** An activity a tab or page holds answers getParent() with its holder, as the framework set it. */
    @Implements(Activity.class)
    public static class RealActivity extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
