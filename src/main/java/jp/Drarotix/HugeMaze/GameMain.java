/*
 * Runs the game loop on top of nnFramework: onRenderInit loads the sprite, font and menu buttons,
 * and each frame onRenderMove and onRenderDraw dispatch on Step0 to StepTitle or StepGame.
 * GameWork holds the state shared with those steps; LoadGameWork and SaveGameWork copy five of its
 * fields to and from the default SharedPreferences under the same keys. The dialog and toast
 * helpers post work to the UI thread with runOnUiThread, and the dialog ones then wait for an
 * answer. The score is kept in scrambled form and updated through SetScore and AddScore.
 */
package jp.Drarotix.HugeMaze;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nn;
import jp.Drarotix.Lib.nnButton;
import jp.Drarotix.Lib.nnFont;
import jp.Drarotix.Lib.nnFramework;
import jp.Drarotix.Lib.nnRGBA;
import jp.Drarotix.Lib.nnSprite;
import jp.Drarotix.Lib.nnDrarotix;
import jp.Drarotix.Lib.nnVibration;

//=========================================================
// フレームワークメイン
//=========================================================
public class GameMain extends nnFramework{
	public static final int STEP_INIT 			= 0;			// 初期化	
	public static final int STEP_TITLE 			= 1;			// タイトル
	public static final int STEP_GAME 			= 2;			// ゲーム

	/**
	 * Texture resource ids handed to mSprite.LoadTextures in onRenderInit.
	 */
	private static final int SPRITE_TEX_TBL[] = {				// スプライトテーブル		
		R.raw.mazeimage00,
		};

	private nnSprite			mSprite;
	nnFont						mFont;			// フォントクラス
	nnRGBA						rgba;

	GameWork					mWork = new GameWork();			// ゲーム制御情報構造体
	/**
	 * Field initializers run after the nnFramework constructor returns, so the steps and
	 * nnVibration are built with the framework's fields already set.
	 */
	StepTitle					mStepTitle = new StepTitle(this);
	StepGame					mStepGame = new StepGame(this);		
	public nnDrarotix			mDrarotix;
	public nnButton				mButtonTitle;
	public nnVibration			mVibration = new nnVibration( mParent );

	// コンストラクタ
	public GameMain( Context context, float ClientW, float ClientH, boolean _isDebug ){
		super( context, ClientW, ClientH, _isDebug );

		// mScore holds ScranbleVal's output rather than the plain score; AddScore feeds it through
		// ScranbleVal before adding and again before storing.
		mWork.mScore = nn.ScranbleVal( 0 );
		LoadGameWork();
	}

	//-----------------------------------------------------
	// 関数名： onRenderInit
	// 概　要： 初期化
	// 引　数： なし
	// 戻り値： なし
	//-----------------------------------------------------
	@Override
	public void onRenderInit( GL10 gl ){
		mBackKeySkip = true;
		
		// スプライト
		InputStream is = mContext.getResources().openRawResource( R.raw.maze );
		mSprite = new nnSprite( is );
		mSprite.LoadTextures( mContext, gl, SPRITE_TEX_TBL );

		// フォント
		mFont = new nnFont( mContext, gl, R.raw.gaufontexpositionw24, R.drawable.gaufontexpositionw24 );
		
		// ボタン
		mButtonTitle = new nnButton( mContext, gl, R.raw.button, 128, 256, mFont, null, 1, null, 1 );
		mButtonTitle.SetTextRGBA( 0.0f, 0.0f, 0.0f, 0.75f );
		mButtonTitle.SetPanelMinMax( 320, 320 );
		mButtonTitle.SetPanelHeight( 36 );
		mButtonTitle.SetTuchHeight( 25 );
		// The first argument is the button id; panels sit at y 0, -72 and -144, and QUIT at
		// -(72*3+36) = -252, leaving a wider 108 gap above it.
		mButtonTitle.Add( 1, 0.0f, -0.0f, "CONTINUE" );
		mButtonTitle.Add( 2, 0.0f, -72.0f, "NEW GAME" );
		mButtonTitle.Add( 3, 0.0f, -144.0f, "OPTION" );
		mButtonTitle.Add( 4, 0.0f, -(72*3+36), "QUIT" );

		// Step初期化
		mStepTitle.RenderInit( gl );
		mStepGame.RenderInit( gl );
		
		// とんトロ
		mDrarotix = new nnDrarotix( mContext, gl );
		mDrarotix.mBtnMaker.SetPos( -195.0f, -315.0f, 1.5f);
		mDrarotix.mBtnSwarm.SetPos( 195.0f, -315.0f, 1.5f);
		
	}

	//-----------------------------------------------------
	// 関数名： onRenderMove
	// 概　要： 移動
	// 引　数： なし
	// 戻り値： なし
	//-----------------------------------------------------
	@Override
	public void onRenderMove( GL10 gl ){
		// STEP_INIT only calls Step0Inc for that frame; onRenderDraw has no case for it, so that
		// frame is only cleared.
		switch( Step0() ){
		  case STEP_INIT:
			{
				Step0Inc();
			}
			break;

		  case STEP_TITLE:
			mStepTitle.Move( gl );
			break;

		  case STEP_GAME:
			mStepGame.Move( gl );
			break;
		}
	}

	//-----------------------------------------------------
	// 関数名： onRenderDraw
	// 概　要： 描画
	// 引　数： なし
	// 戻り値： なし
	//-----------------------------------------------------
	@Override
	public void onRenderDraw( GL10 gl ){
		gl.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glLoadIdentity();						// 射影マトリックスを初期化
		// Puts the origin at the screen centre in client units, e.g. a 480-wide client spans x
		// from -240 to 240, so later coordinates are measured from the centre.
		GLU.gluOrtho2D( gl, -mClientW*0.5f, mClientW*0.5f, -mClientH*0.5f, mClientH*0.5f );
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glLoadIdentity();

		// 2D drawing needs no depth test or face culling; the blend factors set here are the usual
		// ones for the glColor4f alpha values drawn later.
		gl.glDisable( GL10.GL_DEPTH_TEST );
        gl.glDisable( GL10.GL_CULL_FACE );
		gl.glEnable( GL10.GL_TEXTURE_2D );
		gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );

		switch( Step0() ){
		  case STEP_TITLE:
			mStepTitle.Draw( gl, mSprite, mFont );	
			break;

		  case STEP_GAME:
			mStepGame.Draw( gl, mSprite, mFont );	
			break;
		}
	}

	//-----------------------------------------------------
	// 関数名： LoadGameWork
	// 概　要： ゲーム情報取得
	// 引　数： なし
	// 戻り値： なし
	//-----------------------------------------------------
	public void LoadGameWork(){
		// HiScore defaults to a scrambled 0 like mScore; the other four values default to a plain
		// 0.
		mWork.mHiScore = PreferenceManager.getDefaultSharedPreferences( mContext ).getInt( "HiScore", nn.ScranbleVal( 0 ) );
		mWork.mHiPosX = PreferenceManager.getDefaultSharedPreferences( mContext ).getInt( "HiPosX", 0 );
		mWork.mHiPosY = PreferenceManager.getDefaultSharedPreferences( mContext ).getInt( "HiPosY", 0 );
		mWork.mTimeSec = PreferenceManager.getDefaultSharedPreferences( mContext ).getInt( "Time", 0 );
		mWork.mStep = PreferenceManager.getDefaultSharedPreferences( mContext ).getInt( "Step", 0 );
	}

	//-----------------------------------------------------
	// 関数名： SaveGameWork
	// 概　要： ゲーム情報保存
	// 引　数： なし
	// 戻り値： なし
	//-----------------------------------------------------
	public void SaveGameWork(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( mContext );
		// Keys match LoadGameWork; each value is committed in its own edit, one after another.
		sp.edit().putInt( "HiScore", mWork.mHiScore ).commit();
		sp.edit().putInt( "HiPosX", mWork.mHiPosX ).commit();
		sp.edit().putInt( "HiPosY", mWork.mHiPosY ).commit();
		sp.edit().putInt( "Time", mWork.mTimeSec ).commit();
		sp.edit().putInt( "Step", mWork.mStep ).commit();
	}
	
	//-----------------------------------------------------
	// 関数名： MessageDialog
	// 概　要： メッセージDIALOG(YES/NO)表示
	// 引　数： String Message		// メッセージ
	// 戻り値： boolean
	//-----------------------------------------------------
	public boolean MessageDialog( String Message ){
		RunnableDialog _Dialog = new RunnableDialog();
		_Dialog._mess = Message;
		((Activity)mContext).runOnUiThread( _Dialog );
		// Blocks the calling thread until a button or a cancel clears _busy, so this must not run on
		// the UI thread, where the dialog could never be answered.
		while( _Dialog._busy ){}	// busy
		// True only after OK; CANCEL or a cancel returns false.
		return( _Dialog._res );
	}

	//-----------------------------------------------------
	// 関数名： MessageDialogOK
	// 概　要： メッセージDIALOG(OK)表示
	// 引　数： String Message		// メッセージ
	// 戻り値： boolean
	//-----------------------------------------------------
	public boolean MessageDialogOK( String Message ){
		RunnableDialogOK _Dialog = new RunnableDialogOK();
		_Dialog._mess = Message;
		((Activity)mContext).runOnUiThread( _Dialog );
		// Waits like MessageDialog; true after OK, false if the dialog is cancelled.
		while( _Dialog._busy ){}	// busy
		return( _Dialog._res );
	}

	// メッセージDIALOG(YES/NO)表示処理（UIスレッド）
	class RunnableDialog implements Runnable {
		public String _mess;
		/**
		 * volatile so the waiting thread sees the UI thread's writes; without it the spin loop may
		 * never observe _busy turning false.
		 */
		volatile boolean _res = false;
		volatile boolean _busy = true;
		@Override
		public void run(){
			//---------------------------
			// AlertDialogを使ったメッセージ
			//---------------------------
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder( mContext );
			alertBuilder.setMessage( _mess );
			// ダイアログYESボタン
			alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// _res is written before _busy, so once the waiting thread sees _busy false it
					// also reads the final _res.
					_res = true;
					_busy = false;
				}
			});
			// ダイアログNOボタン
			alertBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					_res = false;
					_busy = false;
				}
			});
			// 戻るキー・外側タップでの取消
			alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Leaves _res at its initial false.
					_busy = false;
				}
			});

			// メッセージダイアログを表示
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		}
	};

	class RunnableDialogOK implements Runnable {
		public String _mess;
		volatile boolean _res = false;
		/**
		 * volatile for the same cross-thread visibility as in RunnableDialog.
		 */
		volatile boolean _busy = true;
		@Override
		public void run(){
			//---------------------------
			// AlertDialogを使ったメッセージ
			//---------------------------
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder( mContext );
			alertBuilder.setMessage( _mess );
			// ダイアログOKボタン
			alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					_res = true;
					_busy = false;
				}
			});
			// 戻るキーでの取消
			alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					_busy = false;
				}
			});

			// メッセージダイアログを表示
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		}
	};
	
	//-----------------------------------------------------
	// 関数名： ShowToast
	// 概　要： トースト表示
	// 引　数： String Message		// 表示メッセージ
	// 戻り値： なし
	//-----------------------------------------------------
	void ShowToast( String Message ){
		// Posts and returns at once; unlike the dialogs, nothing waits for the toast.
		RunnableShowToast _Runnable = new RunnableShowToast();
		_Runnable._mess = Message;
		((Activity)mContext).runOnUiThread( _Runnable ); 
	}

	class RunnableShowToast implements Runnable {
		public String _mess;
		@Override
		public void run(){
			Toast		_Toast = Toast.makeText( mContext, _mess, Toast.LENGTH_LONG );
			_Toast.setGravity( Gravity.CENTER, 0, -150 );
			_Toast.show();
		}
	};
	
	//-----------------------------------------------------
	// 関数名： SetScore
	// 概　要： スコア設定
	// 引　数： int Val		// 値
	// 戻り値： なし
	//-----------------------------------------------------
	void SetScore( int Val ){
		// Stores ScranbleVal's output, matching how AddScore reads mScore back.
		mWork.mScore = nn.ScranbleVal( Val );
	}

	//-----------------------------------------------------
	// 関数名： AddScore
	// 概　要： スコア加算
	// 引　数： int Val		// 加算値
	// 戻り値： なし
	//-----------------------------------------------------
	void AddScore( int Val ){
		// Unscrambles, adds and rescrambles, e.g. a bonus of 150 is added to the plain score, and
		// the bonus toast shows it as 1500 pts.
		mWork.mScore = nn.ScranbleVal( nn.ScranbleVal( mWork.mScore ) + Val );
	}

}
