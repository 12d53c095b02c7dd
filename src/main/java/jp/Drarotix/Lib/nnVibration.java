/*
 * Wraps the system vibrator: Vibrate runs for Index milliseconds, but only while enabled and only
 * for positive values.
 */
package jp.Drarotix.Lib;

import android.app.Activity;
import android.os.Vibrator;

public class nnVibration {

	private boolean mEnable=true;
	private Vibrator mVibrator;
	
	public nnVibration(Activity mActivity){
		mVibrator = (Vibrator)mActivity.getSystemService(Activity.VIBRATOR_SERVICE);
	}
	
	public void Vibrate(int Index){
		
		if(mEnable && Index>0) mVibrator.vibrate(Index); 
	}

	public void SetEnable(boolean sw){
		mEnable=sw;
	}
}
