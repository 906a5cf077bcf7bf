/*
 * Builds the launcher's activity under Robolectric and asserts nothing: the run only prints, for
 * reading one start by hand. ANDROID_ID is set before the activity is built, while the account is
 * added after setup(). That is still in time, because getUsername reads the accounts when it is
 * called. The screen is read only after the main looper is idled, so any view work left there by
 * the ad calls has run.
 */
package com.zenlevik.racingmotorfree;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android's launcher would, gives the device the ANDROID_ID and Google account
// named by -Dandroid_id and -Daccount, then plays the native game's part: calls the static methods
// that it calls through JNI and prints what came back and what the screen holds.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The ID is set before the activity is built, so anything that reads it while the activity
        // starts gets this value. The fixed default applies when -Dandroid_id is absent.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("android_id", "9774d56d682e549c"));
        // setup() runs create, start, resume and makes the window visible, as a real launch from
        // the home screen would.
        racingmotorfree activity = Robolectric.buildActivity(racingmotorfree.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The type must be com.google, because getUsername passes over accounts of other types.
        shadowOf(AccountManager.get(activity)).addAccount(
                new Account(System.getProperty("account", "player@gmail.com"), "com.google"));

        // The default admob#test takes the test path: the banner gets a placeholder unit id, and
        // the MD5 of this ANDROID_ID is registered as a test device.
        racingmotorfree.setAdmodCode(System.getProperty("ad", "admob#test"));
        racingmotorfree.showAd(true);
        String username = racingmotorfree.getUsername();
        String id = racingmotorfree.getID();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("started: " + activity.getComponentName().flattenToShortString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            String shown = child.getVisibility() == View.VISIBLE ? "shown" : "hidden";
            // The game placeholder comes first among the content's children, and a banner, when
            // one was made, is added after it.
            if (child instanceof AdView) {
                AdView ad = (AdView) child;
                // size prints through AdSize.toString as width x height in dp, for example 320x50
                // on a narrow screen.
                System.out.println("screen " + i + ": ad " + ad.size + " dp, code " + ad.adUnitId
                        + ", test devices " + ad.request.testDevices + ", " + shown);
            } else {
                System.out.println("screen " + i + ": game view, " + shown);
            }
        }
        System.out.println("user name: " + username);
        System.out.println("device id: " + id);
    }
}
