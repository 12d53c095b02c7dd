package jp.Drarotix.Lib;

import android.app.Activity;
import android.util.Log;

//=========================================================
// Stand-in for the ad network (not rebuilt here): shows no ad.
// The exit ad still ends the app, as the real one does once closed.
//=========================================================
public class nnBead {

	// 任意広告：何も表示しない
	public static void ShowOptional( Activity activity ){
		Log.d( "nnBead", "optional ad (stand-in)" );
	}

	// 終了広告：アプリ終了
	public static void ShowExit( Activity activity ){
		Log.d( "nnBead", "exit ad (stand-in)" );
		activity.finish();
	}
}
