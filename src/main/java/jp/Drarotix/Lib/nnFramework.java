/*
 * Runs a GLSurfaceView frame loop for a game: each drawn frame runs zero or more move steps, then
 * one draw, each through a subclass hook. Touch and key input arrive on the UI thread into private
 * latch fields under the object's lock. Before every move step, LatchInput copies them into the
 * public fields the move code reads and clears the one-shot triggers. With isFrameSkip set, the
 * steps per frame follow elapsed uptime at 60 per second, capped at FRAME_SKIP_MAX. Step0 and
 * Step1 form a two-level counter, and setting or advancing the outer level resets the inner one.
 */
package jp.Drarotix.Lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//=========================================================
// フレームワーク（GLレンダラー・入力・ステップ管理）
//=========================================================
public class nnFramework implements GLSurfaceView.Renderer {
	/**
	 * Cap on move steps in one drawn frame; a larger backlog is dropped rather than run later.
	 */
	public static final int		FRAME_SKIP_MAX	= 4;		// 最大追いつきフレーム数

	public Context				mContext;
	public nnActivity			mParent;
	public float				mClientW;
	public float				mClientH;
	public boolean				isDebug;
	public boolean				isFrameSkip = false;		// 60fps 固定で移動
	public boolean				mBackKeySkip = false;		// バックキーをゲームに渡す

	// 入力（１回の移動処理に渡される）
	public boolean				mTouchTrg = false;
	public boolean				mTouchLev = false;
	public boolean				mTouchOffTrg = false;
	public float				mTouchDownX, mTouchDownY;
	public float				mTouchMoveX, mTouchMoveY;
	public int					mKeyTrg = 0;

	// UIスレッドからの入力（ラッチ）
	private boolean				_TouchTrg, _TouchLev, _TouchOffTrg;
	private float				_TouchDownX, _TouchDownY, _TouchMoveX, _TouchMoveY;
	private int					_KeyTrg;

	private int					mStep0 = 0;
	private int					mStep1 = 0;
	/**
	 * Start at 1 so a touch that arrives before onSurfaceChanged still divides by a non-zero size.
	 */
	private int					mSurfaceW = 1, mSurfaceH = 1;
	/**
	 * Uptime at which counting of 60 Hz ticks began; 0 means not started, and the next frame then
	 * sets it.
	 */
	private long				mFrameBase = 0;
	private int					mFrameCount = 0;

	// コンストラクタ
	public nnFramework( Context context, float ClientW, float ClientH, boolean _isDebug ){
		mContext = context;
		// The context must be an nnActivity, or this cast throws ClassCastException.
		mParent = (nnActivity)context;
		mClientW = ClientW;
		mClientH = ClientH;
		isDebug = _isDebug;
	}

	// 派生クラスで実装
	public void onRenderInit( GL10 gl ){}
	public void onRenderMove( GL10 gl ){}
	public void onRenderDraw( GL10 gl ){}

	//-----------------------------------------------------
	// ステップ管理
	//-----------------------------------------------------
	public int Step0(){		return( mStep0 );	}
	public int Step1(){		return( mStep1 );	}
	public void Step0Set( int n ){	mStep0 = n;	mStep1 = 0;	}
	public void Step0Inc(){			mStep0++;	mStep1 = 0;	}
	public void Step1Set( int n ){	mStep1 = n;	}
	public void Step1Inc(){			mStep1++;	}

	//-----------------------------------------------------
	// レンダラー
	//-----------------------------------------------------
	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config ){
		// Restarts tick timing on a new surface, so the time spent recreating it is not caught up
		// as move steps.
		mFrameBase = 0;
		onRenderInit( gl );
	}

	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height ){
		mSurfaceW = width;
		mSurfaceH = height;
		gl.glViewport( 0, 0, width, height );
	}

	@Override
	public void onDrawFrame( GL10 gl ){
		int _n = 1;
		if( isFrameSkip ){
			// 経過時間 1/60秒ごとに１回移動
			long _now = SystemClock.uptimeMillis();
			if( mFrameBase == 0 ){	mFrameBase = _now;	mFrameCount = 0;	}
			// Example: 75 ms after the base, with 3 ticks already run, gives 75*60/1000 - 3 = 4 -
			// 3 = 1 step; a frame shortly after may give 0, which means a draw with no move.
			_n = (int)( (_now - mFrameBase)*60/1000 - mFrameCount );
			// Falling 100 ms behind with no ticks run gives 6; that is cut to 4 and the base moves
			// to now, so the remaining two are skipped.
			if( _n > FRAME_SKIP_MAX ){
				_n = FRAME_SKIP_MAX;
				mFrameBase = _now;
				mFrameCount = 0;
			}
			else{
				mFrameCount += _n;
			}
		}
		for( int i = 0; i < _n; i++ ){
			// Latched once per step, so when several steps run in one frame only the first sees a
			// tap or key trigger.
			LatchInput();
			onRenderMove( gl );
		}
		onRenderDraw( gl );
	}

	// 入力を取り込む
	private synchronized void LatchInput(){
		// Holds the same lock as onTouch and onKey, so a step never sees half an event. The held
		// flag and positions carry over, while triggers and key bits are cleared once taken.
		mTouchTrg = _TouchTrg;
		mTouchOffTrg = _TouchOffTrg;
		mTouchLev = _TouchLev;
		mTouchDownX = _TouchDownX;
		mTouchDownY = _TouchDownY;
		mTouchMoveX = _TouchMoveX;
		mTouchMoveY = _TouchMoveY;
		mKeyTrg = _KeyTrg;
		_TouchTrg = false;
		_TouchOffTrg = false;
		_KeyTrg = 0;
	}

	//-----------------------------------------------------
	// 入力（UIスレッド）
	//-----------------------------------------------------
	public synchronized void onTouch( MotionEvent event ){
		// 画面中央が原点、Y上向きのクライアント座標へ
		float _x = ( event.getX()/mSurfaceW - 0.5f )*mClientW;
		// Example: on a 720-pixel-wide surface with mClientW 480, a touch at x 720 maps to (1 -
		// 0.5)*480 = 240, and a touch at y 0 maps to +mClientH/2, the top edge.
		float _y = ( 0.5f - event.getY()/mSurfaceH )*mClientH;
		_TouchMoveX = _x;
		_TouchMoveY = _y;
		// Moves only refresh the current position; down, up and cancel also set a trigger and the
		// held flag.
		switch( event.getActionMasked() ){
		case MotionEvent.ACTION_DOWN:
			_TouchTrg = true;
			_TouchLev = true;
			_TouchDownX = _x;
			_TouchDownY = _y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_TouchOffTrg = true;
			_TouchLev = false;
			break;
		}
	}

	public synchronized void onKey( int Bit ){
		// OR-ing keeps every key bit pressed since the last latched step.
		_KeyTrg |= Bit;
	}
}
