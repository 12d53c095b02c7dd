/*
 * Base activity that hosts an nnFramework renderer in a GLSurfaceView. SetFramework has to run in
 * onCreate before touches or keys arrive, since both handlers call mFramework. Pause and resume
 * are passed on to the GL view, every touch goes to the framework, and back (only while the
 * framework sets mBackKeySkip) and menu become KEY_BACK and KEY_MENU. onActivityResult stores the
 * request code, which the game polls once through GetActivityResult; both sides lock the activity.
 */
package jp.Drarotix.Lib;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

//=========================================================
// フレームワーク用アクティビティ
//=========================================================
public class nnActivity extends Activity {
	public static final int		KEY_BACK	= 0x10;
	public static final int		KEY_MENU	= 0x20;

	public nnFramework			mFramework;
	protected GLSurfaceView		mGLView;
	private int					mActivityResult = 0;

	// フレームワーク設定
	public void SetFramework( nnFramework Framework ){
		mFramework = Framework;
		mGLView = new GLSurfaceView( this );
		mGLView.setRenderer( Framework );
		setContentView( mGLView );
	}

	@Override
	protected void onPause(){
		super.onPause();
		if( mGLView != null )		mGLView.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		if( mGLView != null )		mGLView.onResume();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ){
		mFramework.onTouch( event );
		return( true );
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ){
		// Without mBackKeySkip, back takes the default path, which finishes the activity.
		if( keyCode == KeyEvent.KEYCODE_BACK && mFramework.mBackKeySkip ){
			mFramework.onKey( KEY_BACK );
			return( true );
		}
		if( keyCode == KeyEvent.KEYCODE_MENU ){
			mFramework.onKey( KEY_MENU );
			return( true );
		}
		return( super.onKeyDown( keyCode, event ) );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ){
		super.onActivityResult( requestCode, resultCode, data );
		// Only the latest request code is kept, and 0 means none, so a request code of 0 cannot be
		// told from no result.
		synchronized( this ){	mActivityResult = requestCode;	}
	}

	// 戻ってきたアクティビティのリクエストコード（１回だけ返す）
	public synchronized int GetActivityResult(){
		// Reading clears the value, so each result is seen once.
		int _Res = mActivityResult;
		mActivityResult = 0;
		return( _Res );
	}

	// 広告（任意表示）
	public void nnBeadShowAd_Opt(){
		nnBead.ShowOptional( this );
	}

	// 広告（終了時）：表示後にアプリ終了
	public void nnBeadShowAd_Exit(){
		nnBead.ShowExit( this );
	}
}
