/*
 * Runs the title screen as a small state machine on the parent's Step1 value. Step 0 initialises,
 * step 1 handles buttons each frame, step 224 waits for the debug menu activity and step 240 shows
 * the exit ad; both 224 and 240 return to 0. Initialisation checks for the play history files to
 * set button flags, and button presses switch GameMain to the game step or open other activities.
 */
package jp.Drarotix.HugeMaze;

import android.content.Intent;
import android.util.Log;

import com.garbevan.Garbevan;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nn;
import jp.Drarotix.Lib.nnActivity;
import jp.Drarotix.Lib.nnFont;
import jp.Drarotix.Lib.nnSprite;

public class StepTitle {
	GameMain		mParent = null;
	float			mLogoFlash = 0;
	boolean			_ChkFile0 = false;
	boolean			_ChkFile1 = false;

	public StepTitle( GameMain	parent ) {
		mParent = parent;
	}
	
	public void RenderInit( GL10 gl ){
	}
	
	/**
	 * mDrarotix.Move runs every frame whatever the substate.
	 */
	public void Move( GL10 gl ){
		switch( mParent.Step1() ){
		case	0:
			_Init( gl );
			break;
		case	1:
			_Move( gl );
			break;
		case	224:
			Log.d( "ModealWait", "Wait" );
    		// 10 matches the request code used when the debug menu was started; going back to 0
    		// re-checks the history files.
    		if( mParent.mParent.GetActivityResult() == 10 ){
    			mParent.Step1Set( 0 );
    		}
			break;
		case	240:
    		mParent.mParent.nnBeadShowAd_Exit();
    		mParent.Step1Set( 0 );
			break;
		}
		mParent.mDrarotix.Move( mParent );
	}

	/**
	 * Each check only opens and closes the file, so each flag is true just when its file exists.
	 * Flag 1 on button 1 is set only when the current history file is missing. The notice appears
	 * only when the older file exists and the current one does not.
	 */
	public void _Init( GL10 gl ){
		mParent.mDrarotix.Init();
		mParent.mButtonTitle.SetAllMode( 0 );
		_ChkFile0 = false;

		try {
            FileInputStream fileInputStream = mParent.mContext.openFileInput( "History00.dat" );
            fileInputStream.close();
            _ChkFile0 = true;
        }
        catch(FileNotFoundException e1){
        }
        catch(IOException e2){
        }

		_ChkFile1 = false;
		try {
            FileInputStream fileInputStream = mParent.mContext.openFileInput( History.FILE_NAME );
            fileInputStream.close();
            _ChkFile1 = true;
        }
        catch(FileNotFoundException e1){
        }
        catch(IOException e2){
        }
		
		mParent.mButtonTitle.ResetFlag( 1, 1 );
		if( _ChkFile1 == false ){
			mParent.mButtonTitle.SetFlag( 1, 1 );
		}
		if( _ChkFile0 == true && _ChkFile1== false ){
			mParent.MessageDialogOK( "バージョン変更により迷路の形状が変更されました。\nそのため今までのプレイの履歴が利用できなくなってしまいました。\nベータテスト中は何かと迷惑をおかけしますが、ひき続き「巨大迷路」をお楽しみください" );
		}

		mParent.Step1Inc();
	}

	public void _Move( GL10 gl ){
		mParent.mButtonTitle.Move( mParent );
		// The back key presses button 4 only while it is idle in mode 0.
		if( (mParent.mKeyTrg & nnActivity.KEY_BACK) != 0 ){
			if( mParent.mButtonTitle.GetMode( 4 ) == 0 )mParent.mButtonTitle.SetMode( 4, 2 ); 
		}
		// Mode 3 marks a pressed button; the branches are tested in order, so at most one action
		// runs per frame.
		if( mParent.mButtonTitle.GetMode(1)==3 ){
			mParent.Step0Set( GameMain.STEP_GAME );
			mParent.Step1Set( 1 );
		}
		else if( mParent.mButtonTitle.GetMode(2)==3 ){
			// When history exists and MessageDialog returns false, the method returns and the
			// title screen keeps running.
			if( _ChkFile1 == true ){
				mParent.mButtonTitle.SetAllMode( 0 );
				if(mParent.MessageDialog( mParent.mContext.getString(R.string.title_overwrite_mess))==false)return;
			}
			mParent.Step0Set( GameMain.STEP_GAME );
		}
		else if( mParent.mButtonTitle.GetMode(3)==3 ){
			// Scores pass through nn.ScranbleVal before being handed to the debug menu; substate
			// 224 then waits for its result.
			Intent intent = new Intent( mParent.mContext, DebugMenu.class) ;
			intent.putExtra( "Score",	nn.ScranbleVal( mParent.mWork.mScore ));
			intent.putExtra( "HiScore",	nn.ScranbleVal( mParent.mWork.mHiScore ));
			intent.putExtra( "PlayStep", mParent.mWork.mStep );
			intent.putExtra( "PlayTime", mParent.mWork.mTimeSec );
			mParent.mParent.startActivityForResult(intent, 10 );
			mParent.Step1Set( 224 );
		}
		else if( mParent.mButtonTitle.GetMode( 4 )==3 ){
			mParent.Step1Set( 240 );
		}
		else if( mParent.mDrarotix.mBtnMaker.Chk( mParent ) ){
			// Picks the store link according to HugeMaze.isAmazon.
			if( HugeMaze.isAmazon==true ){
				mParent.mDrarotix.mBtnMaker.ExecuteAmazon( "http://www.amazon.com/gp/mas/dl/android?p=jp.Drarotix.HugeMaze&showAll=1" );
			}
			else{
				mParent.mDrarotix.mBtnMaker.ExecuteMarket();
			}
			mParent.mButtonTitle.SoundPlay();
			mParent.mVibration.Vibrate( 100 );
		}
		else if( mParent.mDrarotix.mBtnSwarm.Chk( mParent ) ){
			mParent.mDrarotix.mBtnSwarm.Execute( );
			mParent.mButtonTitle.SoundPlay();
			mParent.mVibration.Vibrate( 100 );
			Garbevan.launchDashboard( mParent.mParent );
		}
		else{
			// Advances only on frames where no button acted, so the logo pulse pauses on those
			// frames.
			mLogoFlash += 1.0f/200.0f;
		}
	}
	
	public void Draw( GL10 gl, nnSprite mSprite, nnFont mFont ){
		gl.glEnable( GL10.GL_BLEND );
		gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		mSprite.Draw( gl, 1 );
		// With the phase growing 1/200 per frame, brightness swings 0.9±0.1 over 200 frames and
		// the scale below swings 1.48±0.02 over 400 frames.
		float	_c = 0.9f+(float)Math.sin( mLogoFlash*3.1415927f*2 )*0.1f;
		gl.glColor4f( _c, _c, _c, 1.0f );
		gl.glPushMatrix();
		float	_s = 1.48f+(float)Math.sin( mLogoFlash*3.1415927f )*0.02f;
		gl.glTranslatef( 0.0f, 180.0f, 0.0f );
		gl.glScalef( _s, _s, 1.0f );
		mSprite.Draw( gl, HugeMaze.isJapan ? 2 : 3 );
		gl.glPopMatrix();
		mParent.mButtonTitle.Draw( gl );
		mParent.mDrarotix.DrawCopyright( 0.0f, -350.0f, 1.5f, 7 );
		mParent.mDrarotix.DrawMaker();
		mParent.mDrarotix.DrawSwarm();
	}
}
