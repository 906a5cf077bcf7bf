/*
 * Hosts the native game activity and puts a banner ad over it, and offers static helpers for
 * account name, device ID, MD5 hashing and opening URLs. Static callers never touch the ad view
 * directly: setAdmodCode and showAd post message codes to a Handler built in onCreate, which runs
 * setAdCode or setShowAd on the thread that created it. The state shared across these calls is me,
 * handler, staticAdView and adCode. onCreate must run before any static helper that uses me or
 * handler, and setAdmodCode must run before showAd has a view to act on.
 */
package com.zenlevik.racingmotorfree;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;

public class racingmotorfree extends Cocos2dxActivity
{
	/**
	 * Values for Message.what, switched on in the handler built in onCreate.
	 */
	protected static final int HANDLER_SHOW_AD = 0;
	protected static final int HANDLER_HIDE_AD = 1;
	protected static final int HANDLER_CODE_AD = 2;
	public static racingmotorfree me = null;
	public static AdView staticAdView = null;
	private static Handler handler;
	/**
	 * Written by setAdmodCode and read by setAdCode, where the value "test" also registers this
	 * device as a test device.
	 */
	public static String adCode = "";

	
	@Override
	@SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
		// Keeps the display awake while the activity is in the foreground.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		me = this;
		
		// Created on the thread running onCreate, the main thread, so ad views are built and
		// changed there; until this runs, handler is null and posting to it throws.
		handler = new Handler (){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_SHOW_AD: {
                    	setShowAd(true);
                        break;
                    }
                    case HANDLER_HIDE_AD: {
                    	setShowAd(false);
                        break;
                    }
                    case HANDLER_CODE_AD: {
                        setAdCode();
                        break;
                    }
                    default:
                        break;
                }
            }
		};
	}

	static {
		// Runs once when the class loads, before onCreate, so the native library is present when
		// the activity starts.
		System.loadLibrary("cocos");
	}
	
	public void setAdCode(){
        try {
	        DisplayMetrics metrics = me.getResources().getDisplayMetrics();
	        Log.d("ads size: ", "DisplayMetrics= "+ metrics.density);
	        float density = metrics.density;
	        
	        AdSize size = AdSize.BANNER;
	        // Picks the widest size that fits the screen width in pixels; e.g. density 2 and width
	        // 1500 gives 1500 >= 1456, so leaderboard, while width 1000 fails that but passes 936
	        // and gets IAB_BANNER.
	        if (me.getWindowManager().getDefaultDisplay().getWidth() >= 728.0f * density){
	        	size = AdSize.IAB_LEADERBOARD;
	        } else if (me.getWindowManager().getDefaultDisplay().getWidth() >= 468.0f * density)
	        	size = AdSize.IAB_BANNER;
	        
	        // With a 1600 px tall screen, a 50 dp banner and density 2, this gives 170 - 50 = 120,
	        // and the layout height below becomes (1600 - 120) * 2 = 2960.
	        int posY = (int) ((me.getWindowManager().getDefaultDisplay().getHeight()/1600.0f) * 170 - size.getHeight() * density / 2);
	        int width = LinearLayout.LayoutParams.FILL_PARENT;
	        int height = me.getWindowManager().getDefaultDisplay().getHeight()-posY;
	        height *= 2;
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
	        
	        Log.d("ads size: ", "size= "+ size);
	        Log.d("ads posY: ", "posY= "+ posY);
	        Log.d("layout size: ", "Width= "+ width);
	        Log.d("layout size: ", "Height= "+ height);
	        
	        AdRequest adRequest = new AdRequest();
	        // For "test", the uppercase MD5 hex of ANDROID_ID is registered as a test device
	        // before adCode is replaced.
	        if(adCode.equals("test"))
	        {
		        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		        String testDeviceId = md5(android_id);
		        adRequest.addTestDevice(testDeviceId); 
		        Log.d("ADMOB", "Test device: " + testDeviceId);
		        adCode = "YOUR_ADMOB_PUBLISHER_ID";
	        }
	        
	        // Every call builds and adds a new view; staticAdView refers only to the most recent
	        // one.
	        AdView adView = new AdView(me, size, adCode);
	        staticAdView = adView;
	        adView.loadAd(adRequest);
	        me.addContentView(adView, layoutParams);
			staticAdView.setVisibility(View.VISIBLE);
			staticAdView.bringToFront();
	        
        } catch (Exception e) {
			// Any failure while building or adding the ad is only logged.
			Log.d("ADMOB", "ERROR: " + e);
		}
	}
    
    public static void setAdmodCode(String code)
    {
    	// Expects "admob#id"; any other first part is ignored and no message is posted.
    	String[] parts = code.split("#");
    	if(parts[0].compareTo("admob")==0)
    	{
    		adCode = parts[1];

    		Message msg = new Message ();
            msg.what = HANDLER_CODE_AD;
            handler.sendMessage(msg);
    	}
    }
    
    public void setShowAd(boolean show)
    {
    	// Does nothing until setAdCode has stored a view.
    	if(staticAdView!=null)
    	{
    		Log.d("My JNI: setShowAd= ", ""+show);
    		if(show)
	    	{
				staticAdView.setVisibility(View.VISIBLE);
				staticAdView.bringToFront();
	    	}
	    	else
	    	{
	    		// INVISIBLE hides the ad but keeps its space in the layout.
	    		staticAdView.setVisibility(View.INVISIBLE);
	    	}
    	}
    }
    
    public static void showAd(boolean show)
    {
    	
    	Message msg = new Message();
        if (show) {
        	msg.what = HANDLER_SHOW_AD;
        } else {
        	msg.what = HANDLER_HIDE_AD;
        }
        handler.sendMessage(msg);
	}
    
    public static String getUsername(){
        String possibleEmail = "";
        String person = "";
        
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(racingmotorfree.getContext()).getAccountsByType("com.google");

        // Uses only the first Google account whose name is an email; its local part is cut to 13
        // characters plus "..." when over 16, and "" is returned if none match.
        for (Account account : accounts) {
          if (emailPattern.matcher(account.name).matches()) {
            possibleEmail = account.name;
            String[] parts = possibleEmail.split("@");
            person = "";
            if(parts.length > 0 && parts[0]!=null)
            {
                person = parts[0];
                if(person.length() > 16)
                {
                    person = person.substring(0, 16-3) + "...";
                }
                Log.d("My JNI: userName= ", person);
            }
            break;
          }
        }
        
        return person;
    }
    
    public static void openMarketPlay(String packageName)
    {
    	Log.d("My JNI: openMaketPlay= ", packageName);
    	try
    	{
    		// Any exception from starting the activity is swallowed, so the call fails silently.
    		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+packageName);
    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            me.startActivity(goToMarket);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
	
	public static void openVideo(String url)
	{
		try
    	{
    		Uri uri = Uri.parse(url);
    		Intent video = new Intent(Intent.ACTION_VIEW, uri);
    		// Any exception is swallowed, as in openMarketPlay.
    		me.startActivity(video);
    	}
    	catch(Exception e)
    	{
    		
    	}
	}

    public static String getID(){
    	String android_id = Settings.Secure.getString(racingmotorfree.getContext().getContentResolver(), Settings.Secure.ANDROID_ID); 
    	Log.d("My JNI: AndroidID= ", android_id);
    	return android_id;
    }
    /**
     * Hashes the default-charset bytes and returns 32 uppercase hex digits, two per digest byte,
     * or "" if MD5 is unavailable.
     */
    @SuppressLint("DefaultLocale") public static final String md5(final String s) {
         String result = "";
         try {
             // Create MD5 Hash
             MessageDigest digest = MessageDigest
                     .getInstance("MD5");
             digest.update(s.getBytes());
             byte messageDigest[] = digest.digest();
             
             // Create Hex String
             StringBuffer hexString = new StringBuffer();
             for (int i = 0; i < messageDigest.length; i++) {
                 // Masking gives 0 to 255 instead of a negative int, and the loop pads to two
                 // digits, so byte 0x0A becomes "0a" and later "0A".
                 String h = Integer.toHexString(0xFF & messageDigest[i]);
                 while (h.length() < 2)
                     h = "0" + h;
                 hexString.append(h);
             }
           result = hexString.toString();
           
           return result.toUpperCase();

         } catch (NoSuchAlgorithmException e) {
         }
         return result;
     }

}
