/*
 * Compares a hash of the app's first signing certificate with a fixed value and, on mismatch,
 * schedules the process to end a few seconds later. The caller gets no result.
 */
package com.zenbevio.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    // Exits the process after a short random delay when the signing certificate's hash
    // does not match the expected value.
    public static void checkSignature(Context context) {
        // Stays null if the lookup throws, since the catch is empty, and then the check is
        // skipped.
        Signature[] signatures = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            signatures = packageInfo.signatures;
        } catch (Exception e) {
        }

        if (signatures != null && signatures[0] != null) {
            Signature signature = signatures[0];

            String signatureChars = signature.toCharsString();

            if (signatureChars != null) {
                Integer result = Integer.valueOf("386333006");

                // String.hashCode gives a 32-bit int, so only that hash is compared, not the full
                // certificate text.
                int signatureCharsHash = signatureChars.hashCode();
                int intResult = result.intValue();
                if (signatureCharsHash != intResult) {
                    Handler handler = new Handler(Looper.getMainLooper());

                    Random random = new Random();
                    // nextInt(5) yields 0 to 4, so n is 2 to 6 and the delay 2000 to 6000 ms; for
                    // example, 3 gives 5000 ms.
                    int n = random.nextInt(5) + 2;
                    int time = 1000 * n;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, time);
                }
            }
        }
    }
}
