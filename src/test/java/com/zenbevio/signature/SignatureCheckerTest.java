/*
 * Drives SignatureChecker.checkSignature under Robolectric and reads the main looper's queue to
 * see whether a delayed task was scheduled. The test first removes the app's own package entry,
 * then installs one with a single certificate, so both calls share one looper and one package
 * manager.
 */
package com.zenbevio.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    // The posted System.exit(0) is never run: the looper stays paused.
    @Test
    public void exitIsPostedOnlyForAForeignCertificate() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // With no package entry the check must post nothing, and Duration.ZERO is what the shadow
        // looper reports for an empty queue.
        packages.removePackage(context.getPackageName());
        SignatureChecker.checkSignature(context);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.signatures = new Signature[] {new Signature("0123456789abcdef")};
        packages.installPackage(info);
        SignatureChecker.checkSignature(context);
        // Scheduled time and uptime read the same paused clock, so their difference is the posted
        // delay; for example, a task posted at 100 ms for 3100 ms gives 3000, which is inside 2000
        // to 6000.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue("delay " + delay, delay >= 2000 && delay <= 6000);
    }
}
