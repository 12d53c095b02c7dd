/*
 * Holds app-wide configuration: fixed constants for ports, timers and limits, reassignable statics
 * for server endpoints and hosts, and an instance that keeps two sets of social-login credentials
 * through plain setters and getters. The static path helpers build directories under the app's
 * private files directory by joining segments with File.separator. They share one ".garbevan"
 * root. The web UI paths end in the device's current language, and the home-screen URL is built on
 * top of the web UI path.
 */
package com.garbevan;

import android.content.Context;

import com.garbevan.api.util.StringUtil;
import com.garbevan.ui.DashboardActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InternalSettings {
	/**
	 * These credential fields stay null until the matching setter runs.
	 */
	private String twitterAccessToken;
	private String twitterTokenSecret;
	private String mFacebookToken;
	private String mFacebookExpireIn;
	private String mFacebookAppId;

	public static final String  PLATFORM_NAME                        = "garbevan-android";
	public static final int     UNREGISTERED_USER_ID                 = -1;
	public static final String  UNREGISTERED_USERNAME                = "Unknown User";
	public static final String  UNREGISTERED_COUNTRYCODE             = "__";
	public static final String  GAME_BACK_IMG                        = "/Background.png";
	public static final String  DEFAULT_BACK_IMG                     = "/theme/PNBackground.png";

	/**
	 * UDP holepunching primary port number
	 */
	public static final int     UDP_PRIMARY_PORT                      = 6603;

	/**
	 * UDP holepunching secondary port number
	 */
	public static final int     UDP_SECONDARY_PORT                    = 6604;

	/**
	 * TCP back-channel port number
	 */
	public static final int     TCP_BACKCHANNEL_PORT                  = 6603;

	/**
	 * Interval between NAT status checks with the server, in milliseconds.
	 */
	public static final int     NAT_TIMER_REFRESH_TIME_MILLIS         = 30000;

	/**
	 * API version, followed by the base API endpoint, which may be overridden
	 * at runtime.
	 */
	public static final int PNAPI_VERISON = 4;
	/**
	 * This is not final, so any code can reassign it at runtime, and later reads see the last
	 * value assigned.
	 */
	public static String mEndpointBase = "https://api.gameplatform.example/api";

	/**
	 * UDP primary/secondary hosts, which may be overridden at runtime.
	 */
	public static String mPrimaryHost = "ip1.gameplatform.example";
	/**
	 * Like the endpoint base, both hosts are plain mutable statics with no synchronization.
	 */
	public static String mSecondaryHost = "ip2.gameplatform.example";

	/**
	 * Debug flags for enabling/disabling modes.
	 */

	public static final boolean IS_DEBUG_MODE = false;
	/**
	 * This is a compile-time constant, so code guarded by it can be dropped when it is false.
	 */
	public static final boolean UI_LOAD_FROM_SERVER = false;
	public static final String UI_LOAD_FROM_SERVER_BASE_URL = "http://192.168.0.69:3000/garbevan/";

	public static String mUiResourceVersion = "10";

	public static String mFacebookAppID = "YOUR_FACEBOOK_APP_ID";

	public static String packageName = "";

	public static final int MAX_DISPLAY_NAME_LENGTH   = 15;

	public static final String RELEASE_NUMBER = "13";

	/**
	 * All three values are replaced in one call, so storing a new token without its expiry leaves
	 * the expiry null.
	 */
	public void setFacebookKeys(String ai, String tk, String ei) {
		mFacebookAppId = ai;
		mFacebookToken = tk;
		mFacebookExpireIn = ei;
	}

	public String getFacebookAppId() {
		return mFacebookAppId;
	}

	public String getFacebookToken() {
		return mFacebookToken;
	}

	public String getFacebookExpireIn() {
		return mFacebookExpireIn;
	}

	/**
	 * Both values are replaced together, so a call with one null clears that half of the pair.
	 */
	public void setTwitterTokens(String at, String ts) {
		twitterAccessToken = at;
		twitterTokenSecret = ts;
	}

	public String getTwitterAccessToken() {
		return twitterAccessToken;
	}

	public String getTwitterTokenSecret() {
		return twitterTokenSecret;
	}

	/**
	 * A reassignable Class reference lets other code switch which activity is treated as the
	 * dashboard.
	 */
	public static Class<?> dashboardActivity = DashboardActivity.class;

	public static boolean mIsJSDebug = false;
	
	public static String mAgreementVersion = "1.0.1";


	/**
	 * Get resource base path where "ui" directory is located
	 *
	 * @return resourcePath
	 */
	public static String getGarbevanResourcePath(Context context) {
		List<String> paths = new ArrayList<String>();
		// The segments are the files directory and ".garbevan", so the result reads
		// "<files>/.garbevan".
		paths.add(context.getFilesDir().getPath());
		paths.add(".garbevan");
		return StringUtil.join(paths, File.separator);
	}

	public static String getWebUIResourcePath(Context context) {
		List<String> paths = new ArrayList<String>();
		paths.add(context.getFilesDir().getPath());
		paths.add(".garbevan");
		paths.add("ui");
		paths.add("default");
		paths.add("items");
		// The language code, such as "en", makes a device language change point to a different
		// directory. The items and cache paths differ only in their fifth segment.
		paths.add(Locale.getDefault().getLanguage());
		return StringUtil.join(paths, File.separator);
	}

	public static String getWebUIResourceCachePath(Context context) {
		List<String> paths = new ArrayList<String>();
		paths.add(context.getFilesDir().getPath());
		paths.add(".garbevan");
		paths.add("ui");
		paths.add("default");
		paths.add("cache");
		paths.add(Locale.getDefault().getLanguage());
		return StringUtil.join(paths, File.separator);
	}

	/**
	 * Get the icon cache path
	 */
	public static String getCachedIconPath(Context context) {
		List<String> paths = new ArrayList<String>();
		paths.add(context.getFilesDir().getPath());
		paths.add(".garbevan");
		paths.add("icons");
		return StringUtil.join(paths, File.separator);
	}

	/**
	 * Get home screen URL of the locally stored web UI.
	 */
	public static String getHomeScreenURL(Context context) {
		String uriPrefix = "file://" + getWebUIResourcePath(context);
		return uriPrefix + File.separator + "index.html";
	}

}
