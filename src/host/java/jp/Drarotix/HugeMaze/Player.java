/*
 * Drives the HugeMaze activity under Robolectric from one-line script commands: run parses each
 * line into touches, keys, dialog answers, frame steps or printouts. All GL work (surface set-up
 * and onDrawFrame) runs on a one-thread executor. While it runs, waitPending keeps idling the main
 * looper, and after each idle drain prints new toasts, dialogs, started activities and finish. At
 * most one GL task is tracked in mPending; a dialog that appears ends the wait and leaves the task
 * pending until answered, a back key or the next frames call waits on it again. Activities the
 * game starts are built and printed; back closes them, and if they were started for a result the
 * main activity receives RESULT_CANCELED. restart runs close before boot so the old activity and
 * executor are torn down first.
 */
package jp.Drarotix.HugeMaze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnButton;
import standin.GL10StandIn;

// The host's part: boots HugeMaze, plays its GL thread, feeds touches and keys through the
// activity, answers dialogs, runs started activities and prints what the user would see.
// Commands (client units: origin at the screen centre, Y up, 480 x 800):
//   frames N | tap X Y | down X Y | move X Y | up X Y | key back|menu | ok | cancel
//   state | map [R] | wait SECONDS | pref KEY VALUE | network on|off | surface | restart | # comment
public class Player {
	/**
	 * Simulated time per frame, about 1/60 s; frames advances the main looper clock by this before
	 * each draw, so 60 frames move it 1020 ms.
	 */
	public static final long	FRAME_MS = 17;

	final PrintStream			mOut;
	ActivityController<HugeMaze> mController;
	public HugeMaze				mActivity;
	public GameMain				mGame;
	public GL10					mGL;
	ExecutorService				mGLThread;
	/**
	 * GL task submitted but not yet seen finished; null when none. It stays set when a dialog
	 * interrupts the wait.
	 */
	Future<?>					mPending;
	/**
	 * Last dialog printed, so drain reports each dialog only once.
	 */
	AlertDialog					mDialog;
	/**
	 * Starts at the count already shown, so only toasts raised after construction are printed.
	 */
	int							mToasts = ShadowToast.shownToastCount();
	Activity					mChild;
	ActivityController<?>		mChildController;
	/**
	 * Negative when the child was not started for a result, so closing it sends nothing back.
	 */
	int							mChildRequest;
	/**
	 * Set once by drain when the activity is finishing; it stops frames and makes run return
	 * false.
	 */
	boolean						mFinished = false;

	public Player( PrintStream out ) throws Exception {
		mOut = out;
		boot();
	}

	void boot() throws Exception {
		// setup() takes the activity through create, start and resume; HugeMaze.onCreate installs
		// a GameMain, which makes the cast on the next line hold.
		mController = Robolectric.buildActivity( HugeMaze.class ).setup();
		mActivity = mController.get();
		mGame = (GameMain)mActivity.mFramework;
		mGL = GL10StandIn.create();
		// One thread, so surface set-up and every frame run in submission order, off the main
		// looper that this class drives by hand.
		mGLThread = Executors.newSingleThreadExecutor( r -> new Thread( r, "GLThread" ) );
		surface();
	}

	// 新しいGLサーフェス
	public void surface() throws Exception {
		// Created first, then changed to 480 x 800, matching HugeMaze.ClientWidth and
		// ClientHeight, so the game has its GL state before the first frame.
		onGL( () -> { mGame.onSurfaceCreated( mGL, null ); mGame.onSurfaceChanged( mGL, 480, 800 ); } );
	}

	void onGL( Runnable r ) throws Exception {
		// A task left pending behind a dialog is waited for first; if it is still blocked, or the
		// app has finished, the new task is not submitted.
		if( mPending != null && !waitPending() )	return;
		mPending = mGLThread.submit( r );
		// The result is ignored: if a dialog appears, the task simply stays in mPending.
		waitPending();
	}

	// GLスレッドの完了を待つ（その間 UI スレッドを回す）。ダイアログが出たら false
	boolean waitPending() throws Exception {
		// Wall-clock limit of 60 s, so a GL task that never ends fails the script instead of
		// hanging it.
		long limit = System.currentTimeMillis() + 60000;
		while( true ){
			// Runs whatever is queued on the main thread, including work posted by the GL task, so
			// it cannot stall waiting on the UI thread.
			shadowOf( Looper.getMainLooper() ).idle();
			boolean newDialog = drain();
			if( mPending.isDone() ){
				// get() rethrows a failure inside the GL task, which ends the session as a failed
				// run.
				mPending.get();
				mPending = null;
				// Drains again to report what the finished task caused in its last moments.
				drain();
				return true;
			}
			// A new dialog, or finish, ends the wait with the task still pending.
			if( newDialog || mFinished )		return false;
			if( System.currentTimeMillis() > limit )	throw new IllegalStateException( "GL thread stuck" );
			Thread.sleep( 1 );
		}
	}

	// 1フレーム（時計を 1/60 秒進めてから描画）
	public boolean frames( int n ) throws Exception {
		for( int i = 0; i < n && !mFinished; i++ ){
			if( mPending != null && !waitPending() )	return false;
			// Advances the simulated clock by FRAME_MS and runs main-thread work that falls due,
			// so SystemClock-based timing sees 17 ms per frame.
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( FRAME_MS ) );
			mPending = mGLThread.submit( () -> mGame.onDrawFrame( mGL ) );
			if( !waitPending() )	return false;
		}
		return true;
	}

	// 見えるものを表示。新しいダイアログが出たら true
	boolean drain(){
		boolean newDialog = false;
		// Compares counts, so if two toasts appear between drains only the latest text is printed,
		// once.
		if( ShadowToast.shownToastCount() != mToasts ){
			mToasts = ShadowToast.shownToastCount();
			mOut.println( "TOAST: " + ShadowToast.getTextOfLatestToast() );
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The identity check against mDialog keeps an already reported dialog from being printed
		// again.
		if( d != null && d != mDialog && d.isShowing() ){
			mDialog = d;
			newDialog = true;
			// Prints the message and the visible button texts, e.g. "DIALOG: msg  [ OK Cancel ]";
			// hidden or absent buttons add nothing.
			mOut.println( "DIALOG: " + shadowOf( d ).getMessage() + "  [" + label( d, DialogInterface.BUTTON_POSITIVE ) + label( d, DialogInterface.BUTTON_NEGATIVE ) + " ]" );
		}
		// Each drain takes at most one started activity, with its request code.
		ShadowActivity.IntentForResult started = shadowOf( mActivity ).getNextStartedActivityForResult();
		if( started != null )	startChild( started.intent, started.requestCode );
		if( !mFinished && mActivity.isFinishing() ){
			mFinished = true;
			mOut.println( "finish()" );
		}
		return newDialog;
	}

	static String label( AlertDialog d, int which ){
		android.widget.Button b = d.getButton( which );
		return ( b == null || b.getVisibility() != View.VISIBLE ) ? "" : " " + b.getText();
	}

	// 起動されたアクティビティ
	void startChild( Intent intent, int requestCode ){
		// Intents with data print their action and data; others print the component's short class
		// name.
		StringBuilder sb = new StringBuilder( "START: " + ( intent.getData() != null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getShortClassName() ) );
		if( requestCode >= 0 )	sb.append( " request=" + requestCode );
		Bundle extras = intent.getExtras();
		if( extras != null ){
			// Keys are sorted so the printed order of extras is stable between runs.
			for( String k : new java.util.TreeSet<String>( extras.keySet() ) )	sb.append( " " + k + "=" + extras.get( k ) );
		}
		mOut.println( sb );
		// Intents without a component are only reported, not run.
		if( intent.getComponent() == null )	return;
		try{
			// Built with the same intent so the child sees its extras, then shown through
			// screen().
			Class<? extends Activity> cls = Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
			mChildController = Robolectric.buildActivity( cls, intent ).setup();
			mChild = mChildController.get();
			mChildRequest = requestCode;
			screen();
		} catch( ClassNotFoundException e ){
			mOut.println( "  (no such activity)" );
		}
	}

	// 子アクティビティの画面
	void screen(){
		mOut.println( "SCREEN " + mChild.getClass().getSimpleName() + ":" );
		// Preference screens print as a tree of titles, summaries and check marks; other
		// activities print the text found under the content view.
		if( mChild instanceof PreferenceActivity ){
			printPrefs( ((PreferenceActivity)mChild).getPreferenceScreen(), "  " );
		}
		else{
			View v = mChild.getWindow().getDecorView().findViewById( android.R.id.content );
			mOut.println( "  " + text( v ) );
		}
	}

	void printPrefs( PreferenceGroup g, String indent ){
		for( int i = 0; i < g.getPreferenceCount(); i++ ){
			Preference p = g.getPreference( i );
			String s = indent + p.getTitle();
			if( p.getSummary() != null )	s += "  (" + p.getSummary() + ")";
			if( p instanceof TwoStatePreference )	s += ((TwoStatePreference)p).isChecked() ? "  [x]" : "  [ ]";
			mOut.println( s );
			// Nested groups print two more spaces in.
			if( p instanceof PreferenceGroup )	printPrefs( (PreferenceGroup)p, indent + "  " );
		}
	}

	static String text( View v ){
		// Continuation lines get the same two-space indent as the first line.
		if( v instanceof TextView )	return ((TextView)v).getText().toString().replace( "\n", "\n  " );
		if( v instanceof android.view.ViewGroup ){
			android.view.ViewGroup g = (android.view.ViewGroup)v;
			StringBuilder sb = new StringBuilder();
			for( int i = 0; i < g.getChildCount(); i++ )	sb.append( text( g.getChildAt( i ) ) );
			// A group with no text at all prints its class name, such as "(FrameLayout)".
			return sb.length() == 0 ? "(" + v.getClass().getSimpleName() + ")" : sb.toString();
		}
		return "(" + v.getClass().getSimpleName() + ")";
	}

	// 子アクティビティを閉じて結果を返す
	void closeChild() throws Exception {
		mChild.finish();
		mChildController.pause().stop().destroy();
		mOut.println( "CLOSED " + mChild.getClass().getSimpleName() );
		Activity child = mChild;
		mChild = null;
		// The main activity always gets RESULT_CANCELED with no data, which reaches
		// nnActivity.onActivityResult and leaves the request code for GetActivityResult.
		if( mChildRequest >= 0 )	shadowOf( mActivity ).receiveResult( child.getIntent(), Activity.RESULT_CANCELED, null );
		// Runs the main-thread work the result handling queued.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	// タッチ（クライアント座標）
	public void touch( int action, float x, float y ){
		// Client units to pixels, origin moved from the centre to the top left with Y flipped: (0,
		// 0) becomes (240, 400) and (100, 200) becomes (340, 200).
		float px = x + HugeMaze.ClientWidth*0.5f;
		float py = HugeMaze.ClientHeight*0.5f - y;
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state.
		MotionEvent e = MotionEvent.obtain( t, t, action, px, py, 0 );
		mActivity.dispatchTouchEvent( e );
		e.recycle();
	}

	public void key( int code ) throws Exception {
		// Back goes first to an open child, then to a showing dialog, and only otherwise to the
		// activity.
		if( mChild != null && code == KeyEvent.KEYCODE_BACK ){
			closeChild();
			return;
		}
		if( mDialog != null && mDialog.isShowing() && code == KeyEvent.KEYCODE_BACK ){
			mDialog.onBackPressed();
			answered();
			return;
		}
		// Down and up are both sent; nnActivity acts on the down.
		mActivity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, code ) );
		mActivity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_UP, code ) );
		// Reports finish at once instead of waiting for the next frame.
		if( mActivity.isFinishing() )	drain();
	}

	public void answer( int which ) throws Exception {
		if( mDialog == null || !mDialog.isShowing() ){	mOut.println( "(no dialog)" );	return;	}
		// Clicking the button runs the dialog's listener for that choice.
		mDialog.getButton( which ).performClick();
		answered();
	}

	void answered() throws Exception {
		shadowOf( Looper.getMainLooper() ).idle();
		// Resumes the GL task that the dialog interrupted.
		if( mPending != null )	waitPending();
	}

	// 画面の状態
	public String state(){
		GameWork w = mGame.mWork;
		switch( mGame.Step0() ){
		case GameMain.STEP_TITLE:
			nnButton b = mGame.mButtonTitle;
			return "TITLE: " + btn( b, 1, "CONTINUE" ) + btn( b, 2, "NEW GAME" ) + btn( b, 3, "OPTION" ) + btn( b, 4, "QUIT" )
				+ " | maker " + ( mGame.mDrarotix.mBtnMaker.mEnable ? "on" : "off" ) + ", platform " + ( mGame.mDrarotix.mBtnSwarm.mEnable ? "on" : "off" );
		case GameMain.STEP_GAME:
			StepGame g = mGame.mStepGame;
			// Score and high score are kept scrambled, so ScranbleVal undoes it; the literal 0
			// after %d prints ten times the stored value. The world is shown counting from 1.
			return String.format( "GAME: step %d world %d X:%d Y:%d score %d0 hi %d0 spiders %d steps %d zoom %.0f%s%s%s",
				mGame.Step1(), w.mWorld+1, w.mPosX, w.mPosY, jp.Drarotix.Lib.nn.ScranbleVal( w.mScore ), jp.Drarotix.Lib.nn.ScranbleVal( w.mHiScore ),
				w.mSpiderCount, w.mStep, g.mTargetZoom, g.mEyeMode ? " EYE" : "",
				g.mBtnZoom2 != null && g.mBtnZoom2.GetMode() != 0 ? " IN(off)" : "", g.mBtnZoom1 != null && g.mBtnZoom1.GetMode() != 0 ? " OUT(off)" : "" )
				+ ( g.mBtnBack != null && g.mBtnBack.GetMode() != 0 ? " BACK(off)" : "" ) + ( g.mBtnSpy != null && g.mBtnSpy.GetMode() != 0 ? " SPIDER(off)" : "" );
		}
		// Other top-level steps print only their number.
		return "STEP " + mGame.Step0();
	}

	// 迷路の見える範囲（# 壁, @ プレイヤー）
	void map( int r ){
		GameWork w = mGame.mWork;
		// Rows go from top to bottom, since Y grows upward; r = 8 prints a 17 x 17 square around
		// the player.
		for( int y = w.mPosY+r; y >= w.mPosY-r; y-- ){
			StringBuilder sb = new StringBuilder( "  " );
			for( int x = w.mPosX-r; x <= w.mPosX+r; x++ ){
				sb.append( ( x == w.mPosX && y == w.mPosY ) ? '@' : mGame.mStepGame.ChkMaze( x, y ) ? '#' : ' ' );
			}
			mOut.println( sb );
		}
	}

	static String btn( nnButton b, int id, String name ){
		// Flag bit 1 marks a button disabled.
		return " [" + name + ( (b.GetFlag( id ) & 1) != 0 ? " (disabled)" : "" ) + "]";
	}

	// スクリプト１行。アプリが終わったら false
	public boolean run( String line ) throws Exception {
		// A blank line splits to one empty token, which the next check treats like a comment.
		String[] a = line.trim().split( "\\s+" );
		if( a[0].isEmpty() || a[0].startsWith( "#" ) )	return !mFinished;
		mOut.println( "> " + line.trim() );
		switch( a[0] ){
		case "frames":	frames( Integer.parseInt( a[1] ) );	break;
		case "tap":
			touch( MotionEvent.ACTION_DOWN, Float.parseFloat( a[1] ), Float.parseFloat( a[2] ) );
			touch( MotionEvent.ACTION_UP, Float.parseFloat( a[1] ), Float.parseFloat( a[2] ) );
			// Both touches are dispatched before one frame runs, so that frame sees a full press
			// and release.
			frames( 1 );
			break;
		case "down":	touch( MotionEvent.ACTION_DOWN, Float.parseFloat( a[1] ), Float.parseFloat( a[2] ) );	frames( 1 );	break;
		case "move":	touch( MotionEvent.ACTION_MOVE, Float.parseFloat( a[1] ), Float.parseFloat( a[2] ) );	frames( 1 );	break;
		case "up":		touch( MotionEvent.ACTION_UP, Float.parseFloat( a[1] ), Float.parseFloat( a[2] ) );	frames( 1 );	break;
		case "key":		key( a[1].equals( "menu" ) ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK );	break;
		case "ok":		answer( DialogInterface.BUTTON_POSITIVE );	break;
		case "cancel":	answer( DialogInterface.BUTTON_NEGATIVE );	break;
		case "state":	mOut.println( state() );	break;
		case "map":		map( a.length > 1 ? Integer.parseInt( a[1] ) : 8 );	break;
		// Sleeps the host thread in real time without idling the main looper, so main-thread work
		// queued meanwhile waits for the next command that idles it.
		case "wait":	Thread.sleep( (long)( Double.parseDouble( a[1] )*1000 ) );	break;
		case "surface":	surface();	break;
		// close tears down the old activity and GL thread; clearing mFinished lets the script go
		// on with the fresh boot.
		case "restart":	close();	mFinished = false;	boot();	break;
		case "network":
			ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService( Context.CONNECTIVITY_SERVICE );
			// "off" clears the active network; any other value sets a connected Wi-Fi network.
			shadowOf( cm ).setActiveNetworkInfo( a[1].equals( "off" ) ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED ) );
			break;
		case "pref":
			Preference p = ((PreferenceActivity)mChild).findPreference( a[1] );
			// Two-state preferences parse the value with Boolean.valueOf, so any word but "true"
			// gives false.
			Object v = ( p instanceof TwoStatePreference ) ? (Object)Boolean.valueOf( a[2] ) : a[2];
			// As in the preference framework, a listener can veto the change, and the value is
			// stored only when it accepts.
			if( p.getOnPreferenceChangeListener() == null || p.getOnPreferenceChangeListener().onPreferenceChange( p, v ) ){
				if( p instanceof TwoStatePreference )	((TwoStatePreference)p).setChecked( (Boolean)v );
				else									((ListPreference)p).setValue( a[2] );
			}
			screen();
			break;
		default:		mOut.println( "(unknown command)" );
		}
		return !mFinished;
	}

	public void close() throws Exception {
		// cancel(true) interrupts a running GL task; the executor then gets up to 5 s to stop.
		if( mPending != null )	mPending.cancel( true );
		mGLThread.shutdownNow();
		mGLThread.awaitTermination( 5, TimeUnit.SECONDS );
		// Skips destroying an activity that is already destroyed.
		if( !mActivity.isDestroyed() )	mController.pause().stop().destroy();
	}
}
