/*
 * Checks the app's activity by calling its static methods the way the native game does, then
 * reading the views, intents and static fields they leave behind. Each test starts from a fresh
 * launch: the @Before clears the static ad fields, sets ANDROID_ID to "abc" and builds the
 * activity from the launcher intent. showAdFromGame idles the main looper after setAdmodCode, so
 * any work that call left there has run before staticAdView is read. The ad tests pin the screen
 * width with qualifiers, because the banner size is chosen from it.
 */
package com.zenlevik.racingmotorfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class racingmotorfreeTest {
    private racingmotorfree activity;

    @Before
    public void launch() {
        // These static fields outlive one test's activity, so they are reset here; otherwise a
        // banner or code from an earlier test would carry over.
        racingmotorfree.staticAdView = null;
        racingmotorfree.adCode = "";
        // A fixed ID makes the test-device hash known in advance: MD5 of "abc" is
        // 900150983CD24FB0D6963F7D28E17F72.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenlevik.racingmotorfree");
        activity = Robolectric.buildActivity(racingmotorfree.class, launcher).setup().get();
    }

    private AdView showAdFromGame(String code) {
        racingmotorfree.setAdmodCode(code);
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the code made no banner, as otherPrefixLeavesNoAd relies on.
        return racingmotorfree.staticAdView;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startsAsTheAppAndKeepsTheScreenOn() {
        assertEquals("com.zenlevik.racingmotorfree", activity.getPackageName());
        // me must be the launched activity itself, because the static calls reach the app through
        // it.
        assertSame(activity, racingmotorfree.me);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp-xhdpi")
    public void adCodeShowsABannerAboveTheGame() {
        // The text after "admob#" becomes the unit id. At 400dp wide, below 468, the plain BANNER
        // is chosen.
        AdView ad = showAdFromGame("admob#a14f00");
        assertEquals("a14f00", ad.adUnitId);
        assertSame(AdSize.BANNER, ad.size);
        assertTrue(ad.request.testDevices.isEmpty());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Being the last child of the content frame, the banner is drawn over the game
        // placeholder.
        assertSame(ad, content().getChildAt(content().getChildCount() - 1));
    }

    @Test
    @Config(qualifiers = "w500dp-h800dp-xhdpi")
    public void fromWidth468dpTheAdIsAnIabBanner() {
        // 500dp is at least 468 but below 728, which gives the middle size.
        assertSame(AdSize.IAB_BANNER, showAdFromGame("admob#a").size);
    }

    @Test
    @Config(qualifiers = "w728dp-h480dp")
    public void fromWidth728dpTheAdIsALeaderboard() {
        // Exactly 728dp already gives the leaderboard, so that bound is inclusive.
        assertSame(AdSize.IAB_LEADERBOARD, showAdFromGame("admob#a").size);
    }

    @Test
    public void testCodeRegistersTheDeviceByTheMd5OfItsId() {
        AdView ad = showAdFromGame("admob#test");
        // For the test code the unit id is a fixed placeholder, and the device is listed by the
        // uppercase MD5 of "abc".
        assertEquals("YOUR_ADMOB_PUBLISHER_ID", ad.adUnitId);
        assertTrue(ad.request.testDevices.contains("90DAD17FCFF9DC007EECF3757E79146E"));
    }

    @Test
    public void otherPrefixLeavesNoAd() {
        // A prefix other than "admob#" makes no banner, leaves adCode empty and keeps only the
        // game placeholder in the content view.
        assertNull(showAdFromGame("mopub#a"));
        assertEquals("", racingmotorfree.adCode);
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void showAdHidesAndShowsTheBannerAndWaitsForOne() {
        // With no banner yet, showAd must run without failing.
        racingmotorfree.showAd(false);
        shadowOf(Looper.getMainLooper()).idle();
        AdView ad = showAdFromGame("admob#a");
        racingmotorfree.showAd(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding uses INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, ad.getVisibility());
        racingmotorfree.showAd(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void usernameIsTheFirstGoogleEmailShortenedPast16() {
        assertEquals("", racingmotorfree.getUsername());
        for (String[] a : new String[][] {{"Player One", "com.google"}, {"other@mail.com", "com.other"},
                {"averyveryverylongname@gmail.com", "com.google"}, {"second@gmail.com", "com.google"}}) {
            shadowOf(AccountManager.get(activity)).addAccount(new Account(a[0], a[1]));
        }
        // The 31-character address is cut to its first 13 characters plus "...", giving 16
        // characters in all.
        assertEquals("averyveryvery...", racingmotorfree.getUsername());
    }

    @Test
    public void openMarketPlayViewsTheStorePage() {
        racingmotorfree.openMarketPlay("com.zenlevik.other");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The package name is appended as the id parameter of the Play store details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.zenlevik.other", view.getDataString());
    }

    @Test
    public void openVideoViewsTheUrl() {
        racingmotorfree.openVideo("https://example.com/v.mp4");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL is passed on unchanged as the intent's data.
        assertEquals("https://example.com/v.mp4", view.getDataString());
    }

    @Test
    public void idIsTheAndroidId() {
        assertEquals("abc", racingmotorfree.getID());
    }

    @Test
    public void md5IsUppercaseHex() {
        // The digest of an empty string gives 32 uppercase hex digits, not lowercase ones.
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", racingmotorfree.md5(""));
    }
}
