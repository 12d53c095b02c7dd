/*
 * Runs the in-game play step of the maze. A per-frame state machine, keyed on mParent.Step1(),
 * sets up game data, loads the maze for the current world, updates the player and plays the
 * world-clear sequence, while Draw renders that same state with OpenGL ES. The player position
 * lives in the shared GameWork mWork and advances two cells per move, after ChkMaze confirms that
 * the cell in between is open. mDir carries a move across frames so walking can continue along
 * corridors, and History records each move so Back can reverse it. RenderInit must run before
 * _InitInt, because _InitInt sets modes on the buttons that RenderInit creates.
 */
package jp.Drarotix.HugeMaze;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garbevan.Garbevan;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nn;
import jp.Drarotix.Lib.nnActivity;
import jp.Drarotix.Lib.nnFont;
import jp.Drarotix.Lib.nnGraph;
import jp.Drarotix.Lib.nnRand;
import jp.Drarotix.Lib.nnSprite;

public class StepGame
{
	public static final int		ROOM_SIZE = 0x40;
	public static final int		ARIA_SIZE = 8;			// Aria数(縦横）
	public static final int		WORLD_SIZE= 16;			// World数(縦横）

	public static final int		WORK_STEP_MAX		= 999999999;
	public static final int		BOOKMARK_MAX		= 10;
	public static final int		BOOKMARK_NUM		= 3;
	/**
	 * Zoom levels picked by mZoomIndex; the buttons keep the index in 2..6 normally, or 0..6 when
	 * the debug maze is on.
	 */
	private static final float	ZOOM_TBL[]			= { 1.0f, 2.0f, 4.0f, 6.0f, 8.0f, 12.0f, 16.0f };
	/**
	 * Distance from the screen centre at which the four direction arrows are drawn.
	 */
	public static final float	ARROW_DRAWRAD		= 160.0f;
	
	GameMain 					mParent					=null;
	GameWork 					mWork				=null;
	MazeMan						mMazeMan;
	Bonus						mBonus;
	History						mHistory;
	Spider						mSpider;
	nnRand						mRand = new nnRand();
	
	float 						mViewX				= 0.0f;
	float 						mViewY				= 0.0f;
	/**
	 * Index 4 starts the view at ZOOM_TBL[4] = 8.0.
	 */
	int							mZoomIndex			= 4;
	float						mPresentZoom		= ZOOM_TBL[mZoomIndex];
	float						mTargetZoom			= ZOOM_TBL[mZoomIndex];
	/**
	 * White full-screen fade alpha; Move lowers it by 0.025 each frame, so a fade from 1.0 lasts
	 * 40 frames.
	 */
	float						mWFade				= 0.0f;
	/**
	 * Clear-sequence timer driven by _Clear and read by Draw; it climbs from 0 to 5 in steps of
	 * 0.01.
	 */
	float						mCFade				= 0.0f;
	int							mCStep				= 0;
	float						mRingSize			= 0.0f;
	/**
	 * Current move direction: 0 idle, 1 is +X, 2 is -X, 3 is +Y, 4 is -Y.
	 */
	int							mDir				= 0;
	/**
	 * Last non-zero mDir; AutoMove picks its direction table from this.
	 */
	int							mLastDir			= 0;
	/**
	 * 1 when the neighbouring cell on that side is open; Draw uses these to brighten the arrows.
	 */
	int							mFlagU				= 0;
	int							mFlagD				= 0;
	int							mFlagL				= 0;
	int							mFlagR				= 0;
	int							mFlagZoom			= 0;
	/**
	 * From the walk-type preference: 0 stops after each move, 1 keeps walking until a wall, and
	 * any other value also turns along single bends via DirChk.
	 */
	int							mAutoWalkType		= 0;
	
	Button 						mBtnZoom1;
	Button 						mBtnZoom2;
	Button 						mBtnBack;
	Button 						mBtnEye;
	Button 						mBtnSpy;
	
	boolean						mFlagDebugAutoSW	= false;
	boolean						mFlagDebugAutoDir	= false;

	boolean						mFlagClear			= false;

	/**
	 * While true the view is dragged by touch instead of following the player, and the Back and
	 * spider buttons are disabled.
	 */
	boolean						mEyeMode			= false;
	/**
	 * Drag phase: 0 records the start view, 1 waits for a touch, 2 follows the finger while it is
	 * held.
	 */
	int							mEyeDragMode;
	/**
	 * Suffix 1 is the finger position at drag start, 2 is the view at drag start, 3 is the view
	 * when eye mode began (the centre of the pan limit).
	 */
	float						mEyeDragX1;
	float						mEyeDragX2;
	float						mEyeDragX3;
	float						mEyeDragY1;
	float						mEyeDragY2;
	float						mEyeDragY3;

	//--------------------------------------------------------------

	public StepGame( GameMain parent )
	{
		mParent = parent;
		mWork = mParent.mWork;
	}
	
	/**
	 * Rebuilds the on-screen buttons at fixed screen coordinates after Button.Clear(), reloads
	 * maze textures if a maze exists, and resets the fade state.
	 */
	public void RenderInit( GL10 gl )
	{
		if( mMazeMan != null )		mMazeMan.RefreshTex( gl );
        Button.Clear();
		mBtnZoom1 = new Button( 11, -180, -280, 48 );
		mBtnZoom2 = new Button( 10, -60, -280, 48 );
		mBtnBack = new Button( 12, 180, -280, 48 );
		mBtnEye = new Button( 13, 180, 280, 48 );
		mBtnSpy = new Button( 14, 60, 280, 48 );
		
		mWFade = 0.0f;
		mCFade = 0.0f;
		mCStep = 0;
	}

	/**
	 * Dispatches on the step value: 0 new game, 1 resume, 2 load maze, 3 play, 4 world clear. The
	 * white fade decays here on every call whatever the step is.
	 */
	public void Move(GL10 gl)
	{
		switch( mParent.Step1() )
		{
		case 0:
			_Init( gl );
			break;
		case 1:
			_Init2( gl );
			break;
		case 2:
			_MazeInit( gl );
			break;
		case 3:
			_Move( gl );
			break;
		case 4:
			_Clear( gl );
			break;
		}

		mWFade -= 0.025f;
		if( mWFade < 0.0f )			mWFade = 0.0f;
	}
	
	/**
	 * Resets per-run state shared by a new game, a resume and the next world. It reloads GameWork,
	 * places the player at the origin and starts a full white fade.
	 */
	public void _InitInt(GL10 gl)
	{
		mSpider = new Spider();
		mBonus = new Bonus( mParent );
		
		mParent.LoadGameWork();
		mFlagClear = false;
		mEyeMode = false;
		mEyeDragMode = 0;
		
		mHistory = new History( mParent );
		
		mWork.mPosX			= 0;
		mWork.mPosY			= 0;
		mWork.mBonusIndex		= 0;

		mViewX = 0.0f;
		mViewY = 0.0f;
		mWFade = 1.0f;
		mCFade = 0.0f;
		mDir = 0;

		mBtnBack.SetMode( Button.MODE_NORMAL );
		mBtnSpy.SetMode( Button.MODE_NORMAL );
		
	}
	
	/**
	 * Starts a fresh game at world 0 with the maximum spider count and score 0, then moves on to
	 * maze loading.
	 */
	public void _Init(GL10 gl)
	{
		Log.d( "StepGame", "_Init" );
		_InitInt( gl );

		mWork.mWorld			= 0;
		mWork.mSpiderCount = GameWork.SPIDER_COUNT_MAX;
		mParent.SetScore( 0 );
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( mParent.mContext );
		// The auto-walk preference is written before ExecuteOption reads it back, so
		// mFlagDebugAutoSW keeps its current value instead of taking the stored one.
		sp.edit().putBoolean( "pref_key_checkbox_Auto", mFlagDebugAutoSW ).commit();
		
		ExecuteOption();
		mParent.Step1Set( 2 );
	}
	
	/**
	 * Resumes a game: it runs the full _Init, then replaces the path from saved history, and snaps
	 * the view to the restored position so the camera does not glide there.
	 */
	public void _Init2(GL10 gl)
	{
		Log.d( "StepGame", "_Init2" );
		_Init( gl );
		mHistory.Load( mParent.mContext, this );

		mViewX = mWork.mPosX;
		mViewY = mWork.mPosY;
	}
	
	/**
	 * Loads maze data for mWork.mWorld and restores the bonus progress index, then hands control
	 * to the play step.
	 */
	public void _MazeInit( GL10 gl )
	{
		Log.d( "StepGame", "_MazeInit" );
		mMazeMan = new MazeMan( mParent.mContext, R.raw.mazedata00 );
		mMazeMan.Init( gl, mWork.mWorld );
		mBonus.Init( mWork.mWorld );
		mBonus.SetIndex( mWork.mBonusIndex );
		
		mParent.isFrameSkip = true;
		mParent.Step1Set( 3 );
	}
	
	/**
	 * In auto-walk mode, runs up to 200 game steps per frame to fast-forward. It stops early once
	 * something such as the Back or Menu key clears the flag.
	 */
	public void _Move( GL10 gl )
	{
		int i;
		if( mFlagDebugAutoSW )
		{
			for( i = 0; i < 200; i++ )
			{
				_StepGame( gl );
				if( mFlagDebugAutoSW == false )			break;
			}
		}
		else
		{
			_StepGame( gl );
		}
	}
	
	/**
	 * Refill time in ms doubles every 80 refills, using integer division: counts 0..79 give 10000,
	 * 80 gives 20000, and the cap of 560 gives 10000*2^7 = 1280000.
	 */
	public long GetResurrecMax()
	{
		long		_v;
		_v = 10*1000 * (long)Math.pow(2.0,mWork.mResurrecCount / 80 ) ;
		return (_v);
	}
	
	/**
	 * Builds up real elapsed time toward spider refills. At the maximum count the clock just
	 * resets; otherwise each full mResurrecMax in the accumulator adds one spider.
	 */
	public void UpdateSpiderResurrec()
	{
		mWork.mResurrecMax = GetResurrecMax();
		if( mWork.mSpiderCount == GameWork.SPIDER_COUNT_MAX )
		{
			mWork.mCurrentTime = System.currentTimeMillis();
			mWork.mResurrecVal = 0;
		}
		else
		{
			long		_now;
			long		_sub;
			_now = System.currentTimeMillis();
			_sub = _now - mWork.mCurrentTime;
			// A negative difference, such as after the system clock moves back, counts as no time
			// passing.
			if( _sub < 0 )			_sub = 0;
			mWork.mCurrentTime = _now;
			mWork.mResurrecVal += _sub;
			// Several refills can land in one call. Example: max 10000, accumulated 25000 and two
			// spiders short gives +2 spiders and leaves 5000.
			while( mWork.mResurrecVal >= mWork.mResurrecMax &&
				   mWork.mSpiderCount < GameWork.SPIDER_COUNT_MAX )
			{
				mWork.mSpiderCount++;
				if( mWork.mResurrecCount < 80*7 )		mWork.mResurrecCount++;
				mWork.mResurrecVal -= mWork.mResurrecMax;
				mWork.mResurrecMax = GetResurrecMax();
			}
		}
	}
	
	/**
	 * One game step. It handles keys, buttons, zoom easing, eye-mode panning and steering, then
	 * applies mDir as a two-cell move and checks the clear boundary.
	 */
	public void _StepGame( GL10 gl )
	{
		if( mEyeMode == false )	mBtnSpy.SetMode( (mWork.mSpiderCount!=0) ? Button.MODE_NORMAL : Button.MODE_DISABLE );
		Button.MoveAll();
		mBonus.Move( mWork.mPosX,mWork.mPosY );

		// Debug Menu
		if( mParent.mParent.GetActivityResult() == 192 )
		{
			ExecuteOption();
		}
		
		if( (mParent.mKeyTrg&nnActivity.KEY_BACK)!=0 )
		{
			mFlagDebugAutoSW = false;
			mParent.SaveGameWork();
			mHistory.Save( mParent.mContext, this );
			PostLeaderbord();
			mParent.Step0Set( GameMain.STEP_TITLE );
		}
		
		if( (mParent.mKeyTrg&nnActivity.KEY_MENU)!=0 )
		{
			mFlagDebugAutoSW = false;
			Intent i2 = new Intent( mParent.mContext, DebugMenu.class );
			
			// Scores go to DebugMenu after passing through nn.ScranbleVal, the same way they are
			// read for display.
			i2.putExtra( "HiScore", nn.ScranbleVal( mParent.mWork.mHiScore ) );
			i2.putExtra( "Score", nn.ScranbleVal( mParent.mWork.mScore ) );
			i2.putExtra( "PlayStep", mParent.mWork.mStep );
			i2.putExtra( "PlayTime", mParent.mWork.mTimeSec );
			mParent.mParent.startActivityForResult( i2, 192 );
		}
		

		// While Update returns true, the entire player update below is skipped for this step.
		if( mSpider.Update( this ) == false )
		{
			UpdateSpiderResurrec();
			
			
			if( Math.abs( mTargetZoom - mPresentZoom ) < 0.01f )
			{
				mPresentZoom = mTargetZoom;
			}
			else
			{
				// Eases 10% of the remaining gap each step and snaps once within 0.01.
				mPresentZoom += ( mTargetZoom - mPresentZoom ) * 0.1f;
			}
			// The ring pulse repeats every 80 steps, wrapping from just over 1 back toward 0.
			mRingSize += 1.0f / 80.0f;
			if( mRingSize > 1.0f )		mRingSize -=1.0f;

			if( mParent.mTouchTrg )
			{
				if( mBtnZoom1.Touch( mParent.mTouchDownX, mParent.mTouchDownY ) )
				{
					mBtnZoom2.SetMode( Button.MODE_NORMAL );
					mZoomIndex-=1;
					if( HugeMaze.isDebugMaze )
					{
						if( mZoomIndex <= 0 )				{ mZoomIndex = 0; mBtnZoom1.SetMode( Button.MODE_DISABLE ); };
					}
					else
					{
						if( mZoomIndex <= 2 )				{ mZoomIndex = 2; mBtnZoom1.SetMode( Button.MODE_DISABLE ); };
					}
					mTargetZoom = ZOOM_TBL[mZoomIndex];	
					// Each button press consumes the touch with an early return, so it cannot also
					// steer the player.
					return;
				}
				else
				if( mBtnZoom2.Touch( mParent.mTouchDownX, mParent.mTouchDownY ) )
				{
					mBtnZoom1.SetMode( Button.MODE_NORMAL );
					mZoomIndex+=1;
					if( mZoomIndex >= 6 )				{ mBtnZoom2.SetMode( Button.MODE_DISABLE ); mZoomIndex = 6; };
					mTargetZoom = ZOOM_TBL[mZoomIndex];	
					return;
				}
				else
				if( mDir == 0 && mBtnBack.GetMode() == Button.MODE_NORMAL && mBtnBack.Touch( mParent.mTouchDownX, mParent.mTouchDownY ) )
				{
					if( mHistory.GetPos() != 0 )
					{
						int _Flag;
						_Flag = mHistory.GetFlag();
						if( _Flag == 0 )			mDir = 1;
						if( _Flag == 3 )			mDir = 2;
						if( _Flag == 1 )			mDir = 4;
						if( _Flag == 2 )			mDir = 3;
					}
				}

				if( mBtnEye.Touch( mParent.mTouchDownX, mParent.mTouchDownY ) )
				{
					if( mEyeMode )
					{
						mEyeMode = false;
						mBtnBack.SetMode( Button.MODE_NORMAL );
						mBtnSpy.SetMode( Button.MODE_NORMAL );
					}
					else
					{
						mEyeMode = true;
						mEyeDragMode = 0;
						mBtnBack.SetMode( Button.MODE_DISABLE );
						mBtnSpy.SetMode( Button.MODE_DISABLE );
					}
					return;
				}
				else
				if( mBtnSpy.GetMode() == Button.MODE_NORMAL && mBtnSpy.Touch( mParent.mTouchDownX, mParent.mTouchDownY ) )
				{
					// Spending a spider starts it at the player's cell and lowers the count; the
					// button is disabled at zero count.
					mParent.mParent.nnBeadShowAd_Opt();
					mWork.mSpiderCount--;
					mSpider.Start( this, mWork.mPosX, mWork.mPosY );
					return;
				}
			}

			if( mEyeMode )
			{
				switch( mEyeDragMode )
				{
				case 0:
					mEyeDragX3 = mViewX;
					mEyeDragY3 = mViewY;
					mEyeDragMode = 1;
					break;
				case 1:
					if( mParent.mTouchTrg )
					{
						mEyeDragX1 = mParent.mTouchMoveX;
						mEyeDragY1 = mParent.mTouchMoveY;
						mEyeDragX2 = mViewX;
						mEyeDragY2 = mViewY;
						mEyeDragMode = 2;
					}
					break;
				case 2:
					if( mParent.mTouchLev == false )
					{
						mEyeDragMode = 1;
					}
					else
					{
						// Screen drag distance is divided by the zoom to turn pixels into maze
						// units; the finger moving right pans the view left.
						mViewX = mEyeDragX2 + (mEyeDragX1 - mParent.mTouchMoveX)/mTargetZoom;
						mViewY = mEyeDragY2 + (mEyeDragY1 - mParent.mTouchMoveY)/mTargetZoom;
						if( HugeMaze.isDebugMaze == false )
						{
							float 		OfsX;
							float 		OfsY;
							float		_Limit = 114.0f;
							
							OfsX = mViewX - mEyeDragX3;
							OfsY = mViewY - mEyeDragY3;
							// Outside the debug maze, panning is clamped to a circle of radius 114
							// around the start view. Example: an offset of (200, 0) becomes (114,
							// 0).
							if( (OfsX*OfsX+OfsY*OfsY) > (_Limit*_Limit) )
							{
								float 		_len;
								_len = (float)Math.sqrt( OfsX*OfsX+OfsY*OfsY );
								mViewX = mEyeDragX3 + OfsX * _Limit / _len;
								mViewY = mEyeDragY3 + OfsY * _Limit / _len;
							}
						}
					}
					break;
				}
			}
			if( mEyeMode == false )
			{
				// The camera moves 2.5% of the way to the player each step.
				mViewX += ( mWork.mPosX - mViewX ) * 0.025f;
				mViewY += ( mWork.mPosY - mViewY ) * 0.025f;
			}
			if( mDir == 0 )
			{
				if( mFlagDebugAutoSW )
				{
					AutoMove();
				}
				else if( mParent.mTouchTrg && mEyeMode == false && Math.abs( mParent.mTouchDownY ) < 192 )
				{
					if( Math.abs(mParent.mTouchDownX) > Math.abs(mParent.mTouchDownY) )
					{
						mDir = (mParent.mTouchDownX >= 0) ? 1 : 2;
					}
					else
					{
						mDir = (mParent.mTouchDownY >= 0) ? 3 : 4;
					}
				}
			}
			if( mDir != 0 )
			{
				// Any move clears the spider state.
				mSpider.Clear();
			}
			
			if( mFlagClear )
			{
				mParent.Step1Set( 4 );
			}
			else
			{
				switch( mDir )
				{
				case 1:
					// Walls lie on odd offsets, so the cell one step away is checked and the
					// player jumps two cells to the next node. The history flag records the
					// direction travelled.
					if( ChkMaze( mWork.mPosX+1,mWork.mPosY ) == false )
					{
						mHistory.Add( 3, mWork.mPosX, mWork.mPosY );
						mWork.mPosX+=2;
						mParent.mWork.mStep++;
					}
					else
					{
						// When blocked, walk type 1 stops; other types try to turn along the
						// corridor with DirChk.
						mDir = ( mAutoWalkType == 1 ) ? 0 : DirChk( mWork.mPosX, mWork.mPosY, mDir );				// AutoWay
					}
					break;
				case 2:
					if( ChkMaze( mWork.mPosX-1,mWork.mPosY ) == false )
					{
						mHistory.Add( 0, mWork.mPosX, mWork.mPosY );
						mWork.mPosX-=2;
						mParent.mWork.mStep++;
					}
					else
					{
						mDir = ( mAutoWalkType == 1 ) ? 0 : DirChk( mWork.mPosX, mWork.mPosY, mDir );				// AutoWay
					}
					break;
				case 3:
					if( ChkMaze( mWork.mPosX,mWork.mPosY+1 ) == false )
					{
						mHistory.Add( 1, mWork.mPosX, mWork.mPosY );
						mWork.mPosY+=2;
						mParent.mWork.mStep++;
						break;
					}
					else
					{
						mDir = ( mAutoWalkType == 1 ) ? 0 : DirChk( mWork.mPosX, mWork.mPosY, mDir );				// AutoWay
					}
					break;
				case 4:
					if( ChkMaze( mWork.mPosX,mWork.mPosY-1 ) == false )
					{
						mHistory.Add( 2, mWork.mPosX, mWork.mPosY );
						mWork.mPosY-=2;
						mParent.mWork.mStep++;
						break;
					}
					else
					{
						mDir = ( mAutoWalkType == 1 ) ? 0 : DirChk( mWork.mPosX, mWork.mPosY, mDir );				// AutoWay
					}
					break;
				}
				
				// Once history is back at the start, any walking stops.
				if( mHistory.GetPos() == 0 )			mDir = 0;
				if( mAutoWalkType == 0 )				mDir = 0;
				if( mDir != 0 )					mLastDir = mDir;
				mFlagL = ( ChkMaze( mWork.mPosX-1,mWork.mPosY )==false ) ? 1 : 0;
				mFlagR = ( ChkMaze( mWork.mPosX+1,mWork.mPosY )==false ) ? 1 : 0;
				mFlagU = ( ChkMaze( mWork.mPosX,mWork.mPosY+1 )==false ) ? 1 : 0;
				mFlagD = ( ChkMaze( mWork.mPosX,mWork.mPosY-1 )==false ) ? 1 : 0;
				// More than two open sides marks a junction, so continuous walking halts there for
				// the player to choose.
				if( (mFlagL+mFlagR+mFlagU+mFlagD) > 2 )		mDir = 0;		// 3方向以上開いてたら困る
				
				UpdateGameWork();

				int ChkX,ChkY;
				// Clear when the position leaves the playfield: ChkX < 0 means mPosX < -4129, and
				// ChkX >= 0x1fff (8191) means mPosX >= 4062; the same holds for Y.
				ChkX = mWork.mPosX + 0x1000 + 32 + 1;
				ChkY = mWork.mPosY + 0x1000 + 32 + 1;
				if( ChkX < 0 )					mFlagClear = true;
				if( ChkY < 0 )					mFlagClear = true;
				if( ChkX >= 0x1fff )			mFlagClear = true;
				if( ChkY >= 0x1fff )			mFlagClear = true;
			}
		}
	}
	
	/**
	 * World-clear sequence: ramp mCFade to 4 and award the bonus, wait for touch or Back, ramp to
	 * 5, then advance the world and reload through step 2.
	 */
	public void _Clear( GL10 gl )
	{
		switch( mCStep )
		{
		case 0:
			mCStep++;
			mWFade = 0.0f;
			mCFade = 0.0f;
			break;
		case 1:
			mCFade+= 0.01f;
			if( mCFade > 4.0f )
			{
				// The display appends a literal 0 to the stored score, so adding 30000 shows as
				// the 300000 in the toast.
				mParent.AddScore( 30000 );
				mParent.ShowToast( "CLEAR BONUS! 300000" );
				mCFade = 4.0f;
				mCStep++;
			}
			break;
		case 2:
			if( mParent.mTouchTrg || (mParent.mKeyTrg&nnActivity.KEY_BACK)!= 0 )
			{
				mCStep = 3;
			}
			break;
		case 3:
			mCFade+= 0.01f;
			if( mCFade > 5.0f )
			{
				mCStep = 0;
				mFlagDebugAutoSW = false;
				mWork.mWorld++;
				_InitInt( gl );
				mParent.ShowToast( "WELCOME WORLD " + (mWork.mWorld+1) );
				mParent.Step1Set( 2 );
			}
			break;
		}
	}
	
	public boolean ChkMaze( int x, int y )
	{
		return mMazeMan.ChkMaze( x, y );
	}
	
	/**
	 * Turns at a dead end when exactly one side is open. For a horizontal move, bit 4 means +Y is
	 * blocked and bit 8 means -Y is blocked, so a value of 8 alone turns to +Y. It returns 0 when
	 * both sides are open or both are blocked.
	 */
	int DirChk( int x,int y, int Dir )
	{
		int Flag;
		Flag = 0;
		switch( Dir )
		{
		case 1:
		case 2:
			Flag += ChkMaze( x,y+1 ) ? 4 : 0;
			Flag += ChkMaze( x,y-1 ) ? 8 : 0;
			if( Flag==8 )			return( 3 );
			if( Flag==4 )			return( 4 );
			break;
		case 3:
		case 4:
			Flag += ChkMaze( x+1,y ) ? 1 : 0;
			Flag += ChkMaze( x-1,y ) ? 2 : 0;
			if( Flag==2 )			return( 1 );
			if( Flag==1 )			return( 2 );
			break;
		}
		return( 0 );
	}
	
	/**
	 * Reads every option from the default shared preferences. A walk-type string that is not
	 * numeric makes parseInt throw.
	 */
	public void ExecuteOption()
	{
		String	_Type;
		_Type = PreferenceManager.getDefaultSharedPreferences( mParent.mContext ).getString( "pref_key_WalkType", "1" );
		mAutoWalkType = Integer.parseInt( _Type );
		Log.d( "mAutoWalkType", "mAutoWalkType:" + mAutoWalkType );
		HugeMaze.isDebugMaze = PreferenceManager.getDefaultSharedPreferences( mParent.mContext ).getBoolean( "pref_key_checkbox_MazeDebug", false );
		mFlagDebugAutoSW = PreferenceManager.getDefaultSharedPreferences( mParent.mContext ).getBoolean( "pref_key_checkbox_Auto", true );
		mFlagDebugAutoDir = PreferenceManager.getDefaultSharedPreferences( mParent.mContext ).getBoolean( "pref_key_checkbox_AutoDir", true );
	}
	
	/**
	 * The dialogs are built inside runOnUiThread because Android dialogs must be created on the UI
	 * thread. Both buttons save GameWork and finish the activity, and only OK also saves history.
	 */
	void SaveHistory()
	{
		(( Activity )mParent.mContext).runOnUiThread( new Runnable()
		{
			public void run()
			{
		        AlertDialog.Builder		alertBuilder = new AlertDialog.Builder( mParent.mContext );
		        alertBuilder.setMessage( "Save History" );
		        
		        alertBuilder.setPositiveButton("ok",new DialogInterface.OnClickListener()
		        {
		        	public void onClick(DialogInterface dialog, int which)
		        	{
		        		mParent.SaveGameWork();
		        		mHistory.Save( mParent.mContext, StepGame.this );
		        		mParent.mParent.finish();
		        	}
		        });
		        alertBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
		        {
		        	public void onClick(
		        	DialogInterface dialog, int which)
		        	{
		        		mParent.SaveGameWork();
		        		mParent.mParent.finish();
		        	}
		        });
		        AlertDialog		alertDialog = alertBuilder.create();
		        alertDialog.show();
			}
		} );
	}

	/**
	 * OK replaces the current path with the saved history; Cancel does nothing.
	 */
	void LoadHistory()
	{
		(( Activity )mParent.mContext).runOnUiThread( new Runnable()
		{
			public void run()
			{
		        AlertDialog.Builder		alertBuilder = new AlertDialog.Builder( mParent.mContext );
		        alertBuilder.setMessage( "Load History" );
		        
		        alertBuilder.setPositiveButton(
		        "ok",new DialogInterface.OnClickListener()
		        {
		        	public void onClick(DialogInterface dialog, int which)
		        	{
		        		mHistory.Load( mParent.mContext, StepGame.this );
		        	}
		        });
		        alertBuilder.setNegativeButton(
		        "Cancel",new DialogInterface.OnClickListener()
		        {
		        	public void onClick(
		        	DialogInterface dialog, int which)
		        	{
		        	}
		        });
		        AlertDialog		alertDialog = alertBuilder.create();
		        alertDialog.show();
			}
		} );
	}	

	/**
	 * Called once per step. The clock counts steps, not real time: mTimeSec rises once every 60
	 * calls, so the auto loop's 200 calls per frame advance it faster.
	 */
	public void UpdateGameWork()
	{
		if( mWork.mStep > WORK_STEP_MAX )
		{
			mWork.mStep = WORK_STEP_MAX;
		}

		// Scores are compared after nn.ScranbleVal, and a new high score also records where it was
		// reached.
		if( nn.ScranbleVal( mWork.mScore ) > nn.ScranbleVal( mWork.mHiScore ) )
		{
			mWork.mHiScore = mWork.mScore;
			mWork.mHiPosX = mWork.mPosX;
			mWork.mHiPosY = mWork.mPosY;
		}
		
		mWork.mTimeFrame++;
		if( mWork.mTimeFrame >= 60 )
		{
			mWork.mTimeFrame = 0;
			mWork.mTimeSec++;
		}
		ChkAchievements();
	}
	
	/**
	 * Returns the first open direction in the table order, or 0 if all four are blocked. With
	 * mFlagDebugAutoDir the order becomes Tbl[2], Tbl[1], Tbl[0], Tbl[3].
	 */
	public int _AutoMove( int[] Tbl )
	{
		int i,_t;
		for( i = 0; i < 4; i++ )
		{
			_t = Tbl[i];
			if( mFlagDebugAutoDir )
			{
				_t = Tbl[ (((2-i)>=0) ? 2-i : 3) ];
			}
			
			switch( _t )
			{
			case 1:
				if( ChkMaze( mWork.mPosX+1,mWork.mPosY )==false )			return( _t );
				break;
			case 2:
				if( ChkMaze( mWork.mPosX-1,mWork.mPosY )==false )			return( _t );
				break;
			case 3:
				if( ChkMaze( mWork.mPosX,mWork.mPosY+1 )==false )			return( _t );
				break;
			case 4:
				if( ChkMaze( mWork.mPosX,mWork.mPosY-1 )==false )			return( _t );
				break;
			}
		}
		return( 0 );
	}
	
	/**
	 * In each table, entry 1 repeats mLastDir, entry 3 reverses it, and entries 0 and 2 are the
	 * two side turns. _AutoMove's order switch swaps which side is tried first, while going back
	 * always comes last. With mLastDir 0 no case matches and mDir keeps its value.
	 */
	public void AutoMove()
	{
		final int[] DIR_TBL_L = { 3, 2, 4, 1 };
		final int[] DIR_TBL_R = { 4, 1, 3, 2 };
		final int[] DIR_TBL_D = { 2, 4, 1, 3 };
		final int[] DIR_TBL_U = { 1, 3, 2, 4 };
		switch( mLastDir )
		{
		case 1:
			mDir = _AutoMove( DIR_TBL_R );
			break;
		case 2:
			mDir = _AutoMove( DIR_TBL_L );
			break;
		case 3:
			mDir = _AutoMove( DIR_TBL_U );
			break;
		case 4:
			mDir = _AutoMove( DIR_TBL_D );
			break;
		}
	}
	
	public void Draw( GL10 gl, nnSprite mSprite, nnFont mFont )
	{
		// Before the maze is loaded, only a plain white screen is drawn.
		if( mParent.Step1() < 3 || mMazeMan == null )
		{
			gl.glDisable( GL10.GL_BLEND );
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			gl.glDisable( GL10.GL_TEXTURE_2D );
			nnGraph.DrawRectPrim( gl, -HugeMaze.ClientWidth*0.5f, -HugeMaze.ClientHeight*0.5f, HugeMaze.ClientWidth*0.5f, HugeMaze.ClientHeight*0.5f );
			return;
		}

		// 背景
		gl.glDisable( GL10.GL_BLEND );
		gl.glColor4f( 0.4f, 0.4f, 0.4f, 1.0f );
		gl.glDisable( GL10.GL_TEXTURE_2D );
		nnGraph.DrawRectPrim( gl, -HugeMaze.ClientWidth*0.5f, -HugeMaze.ClientHeight*0.5f, HugeMaze.ClientWidth*0.5f, HugeMaze.ClientHeight*0.5f );
		gl.glEnable( GL10.GL_TEXTURE_2D );
		gl.glEnable( GL10.GL_BLEND );

		float _Zoom;
		float _PosX, _PosY;
		
		_Zoom = mPresentZoom;
		_PosX = mViewX;
		_PosY = mViewY;

		if( mMazeMan != null )
		{
			gl.glPushMatrix();
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			mMazeMan.Draw( _PosX, _PosY, _Zoom, mFont, mSprite );
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glScalef( _Zoom, _Zoom, _Zoom );
			gl.glTranslatef( -_PosX, -_PosY, 0.0f );

			gl.glDisable( GL10.GL_TEXTURE_2D );
			
			mSpider.Draw( gl );
			
			{
				// Each frame the history path is tinted with one of four colours chosen at random.
				float [][]		ErrCol = {{ 1, 0.5f, 0.5f }, { 1, 1, 1 }, { 0.5f, 1, 0.5f }, { 0.5f, 0.5f, 1f }};
				int				Num;
				Num = mRand.Get( 4 );
				gl.glColor4f( ErrCol[Num][0], ErrCol[Num][1], ErrCol[Num][2], 1.0f );
			}
			
			mHistory.Draw( gl );
			gl.glPopMatrix();
			
			gl.glEnable( GL10.GL_TEXTURE_2D );
		}

		gl.glPushMatrix();
		gl.glScalef( _Zoom, _Zoom, 0 );
		gl.glTranslatef( mWork.mPosX-_PosX, mWork.mPosY-_PosY, 0 );
		// Ease-out ring: radius 0.35*(1-(1-t)^2) and alpha 2(1-t) capped at 1. At t = 0.5 that
		// gives radius 0.2625 and full opacity, and the ring fades over the second half.
		float _r = 1.0f-(1.0f-mRingSize)*(1.0f-mRingSize);
		_r *= 0.35f;
		gl.glScalef( _r, _r, 0 );
		float _a;
		_a = (1.0f-mRingSize)*2.0f  ;
		if( _a > 1.0f )		_a = 1.0f;
		gl.glColor4f( 1.0f , 0.1f, 0.3f , _a );
		mSprite.Draw(gl, 22 );
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glScalef( _Zoom, _Zoom, 0 );
		gl.glTranslatef( -_PosX, -_PosY, 0 );
		mBonus.Draw( gl, mSprite );
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glScalef( _Zoom, _Zoom, 0 );
		gl.glTranslatef( mWork.mPosX-_PosX, mWork.mPosY-_PosY, 0 );
		gl.glScalef( 0.1f,0.1f,0 );
		gl.glColor4f( 1.0f, 0.1f, 0.3f, 1.0f );
		mSprite.Draw(gl, 20 );
		gl.glPopMatrix();
		
		gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		gl.glEnable( GL10.GL_BLEND );
		
		if( mEyeMode )
		{
			// Sprite 28 and four rectangles cover the band between 126 and 252 units around the
			// player, scaled by 1.25, hiding the maze outside a window. In the debug maze the
			// cover is half transparent.
			gl.glColor4f( 0.0f, 0.0f, 0.0f, HugeMaze.isDebugMaze ? 0.5f : 1.0f );
			gl.glPushMatrix();
			gl.glScalef( _Zoom,_Zoom, 1 );
			gl.glTranslatef( mWork.mPosX-_PosX, mWork.mPosY-_PosY, 0 );
			gl.glScalef( 1.25f,1.25f, 1 );
			mSprite.Draw(gl, 28 );
			nnGraph.DrawRectPrim( gl, -252.0f, 126.0f, -126.0f, -126.0f ); 
			nnGraph.DrawRectPrim( gl, 126.0f, 126.0f, 252.0f, -126.0f ); 
			nnGraph.DrawRectPrim( gl, -252.0f, -252.0f, 252.0f, -126.0f ); 
			nnGraph.DrawRectPrim( gl, -252.0f, 126.0f, 252.0f, 252.0f );
			gl.glPopMatrix();
			
			// The eye icon pulses twice per ring cycle around alpha 0.5.
			gl.glColor4f( 1,0.8f,0.2f, 0.5f + 0.25f*(float)Math.sin(2*mRingSize*6.28318532f) );
			gl.glPushMatrix();
			gl.glTranslatef( 0, 0, 0 );
			mSprite.Draw( gl, 31 );
			gl.glPopMatrix();
		}
		else
		{
			// UP##DW/LEFT##RIGHT->
			gl.glPushMatrix();
			gl.glTranslatef( 0, ARROW_DRAWRAD, 0 );
			// An arrow is bright only when its side is open and the player is idle.
			gl.glColor4f( 1.0f, 1.0f, 1.0f, (mFlagU!=0 && mDir == 0 ) ? 0.75f : 0.25f );
			mSprite.Draw(gl, 4 );
			gl.glPopMatrix();
	
			gl.glPushMatrix();
			gl.glTranslatef( 0, -ARROW_DRAWRAD, 0);
			gl.glColor4f( 1.0f, 1.0f, 1.0f, (mFlagD!=0 && mDir == 0 ) ? 0.75f : 0.25f );
			mSprite.Draw(gl, 5 );
			gl.glPopMatrix();
	
			gl.glPushMatrix();
			gl.glTranslatef( -ARROW_DRAWRAD, 0, 0 );
			gl.glColor4f( 1.0f, 1.0f, 1.0f, (mFlagL!=0 && mDir == 0 ) ? 0.75f : 0.25f );
			mSprite.Draw(gl, 6 );
			gl.glPopMatrix();
	
			gl.glPushMatrix();
			gl.glTranslatef( ARROW_DRAWRAD, 0, 0 );
			gl.glColor4f( 1.0f, 1.0f, 1.0f, (mFlagR!=0 && mDir == 0 ) ? 0.75f : 0.25f );
			mSprite.Draw(gl, 7 );
			gl.glPopMatrix();
		}

		// マンスROM
        if( mWork.mResurrecMax != 0 )
        {
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 0.75f );
			// The refill gauge shows 0..8 segments of 45 degrees each while the accumulator is
			// below max. Example: 5000 of 10000 gives 4.
			int _n = (int)(9.0f * mWork.mResurrecVal / mWork.mResurrecMax);
			for( int i = 1; i <= _n; i++ )
			{
				gl.glPushMatrix();
				gl.glTranslatef( 60, 280, 0 );
				gl.glRotatef( ((i-1)*-360/8), 0, 0, 1 );
				mSprite.Draw( gl, 15 );
				gl.glPopMatrix();
			}
        }

        gl.glEnable( GL10.GL_BLEND );
		Button.DrawAll( gl, mSprite );

		// マンス増殖カウント
        if( mWork.mSpiderCount != 0 )
        {
			int _u,_d;
			// Tens and ones digits select sprites 40 + digit.
			_u = mWork.mSpiderCount / 10;
			_d = mWork.mSpiderCount % 10; 
			gl.glColor4f( 1.0f, 0.6f, 0.7f, 1.0f );
        	gl.glPushMatrix();
        	gl.glTranslatef( 48, 232, 0 );
        	mSprite.Draw( gl, _u+40 );
        	gl.glPopMatrix();
        	gl.glPushMatrix();
        	gl.glTranslatef( 72, 232, 0 );
        	mSprite.Draw( gl, _d+40 );
        	gl.glPopMatrix();
        }
        
		// スコアとか書く
		gl.glPushMatrix();
		gl.glTranslatef( 0, 320, 0 );
		gl.glColor4f( 1,0.8f,0.3f, 1 );
		String _str;
		_str = String.format( "SCORE: %d0", nn.ScranbleVal( mWork.mScore ) );
		mFont.DrawStr( _str, -HugeMaze.ClientWidth*0.45f, 0, 1.0f );
		
		if( mWork.mWorld == 0 )
			_str = String.format( "X:%d Y:%d", mWork.mPosX, mWork.mPosY );
		else
			_str = String.format( "W:%d X:%d Y:%d", mWork.mWorld+1, mWork.mPosX, mWork.mPosY );
		gl.glTranslatef( 0, -32, 0 );
		mFont.DrawStr( _str, -HugeMaze.ClientWidth*0.45f, 0, 1.0f );
		
		gl.glPopMatrix();
		
		if( mParent.isDebug )
		{
			gl.glPushMatrix();
			_str = String.format( "PosX:%03x Y:%03x", mWork.mPosX, mWork.mPosY );
			gl.glTranslatef( 0, 170, 0 );
			mFont.DrawStr( _str, -100, 0, 0.5f );
			_str = String.format( "ViewX:%03x Y:%03x", (int)mViewX, (int)mViewY );
			gl.glTranslatef( 0, -20, 0 );
			mFont.DrawStr( _str, -100, 0, 0.5f );
			gl.glPopMatrix();
		}
		
		if( mParent.Step1() == 4 && mCStep > 0 )
		{
			float 		mCFade2;
			// The title sprite fades in over the first unit of mCFade while sliding down 40 and
			// growing 0.2 per unit.
			mCFade2 = (mCFade < 1.0f) ? mCFade : 1.0f ;
			gl.glColor4f( mCFade2, mCFade2, mCFade2, mCFade2 );
			gl.glPushMatrix();
			float _s;
			_s = 2.0f + mCFade * 0.2f;
			gl.glTranslatef( 0, 160.0f-mCFade*40.0f, 0 );
			gl.glScalef( _s, _s, 1 );
			mSprite.Draw( gl, 29 );
			gl.glPopMatrix();
			
			// Past 3.0 the screen whitens, reaching full white at 4.0, the value held while
			// waiting for a touch.
			if( mCFade > 3.0f )
			{
				gl.glEnable( GL10.GL_BLEND );
				gl.glColor4f( 1.0f, 1.0f, 1.0f, (mCFade-3.0f) );
				gl.glDisable( GL10.GL_TEXTURE_2D );
			    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				nnGraph.DrawRectPrim( gl, -HugeMaze.ClientWidth*0.5f, -HugeMaze.ClientHeight*0.5f, HugeMaze.ClientWidth*0.5f, HugeMaze.ClientHeight*0.5f );
			}
			
			if( mCFade > 2.0f )
			{
				float 		_cf;
				// Sprite 30 fades in from 2.0 to 4.0, with alpha (mCFade-2)*0.5, then fades out as
				// 5 - mCFade, reaching zero at 5.0.
				_cf = (mCFade-2.0f)*0.5f;
				if( mCFade > 4.0f )			_cf = 5.0f - mCFade;
				gl.glColor4f( 1.0f, 1.0f, 1.0f, _cf );
				gl.glPushMatrix();
				mSprite.Draw( gl, 30 );
				gl.glPopMatrix();
			}
		}
		
		
		// フェードアウト
		if( mWFade > 0.0f )
		{
			gl.glEnable( GL10.GL_BLEND );
			gl.glColor4f( 1.0f, 1.0f, 1.0f, mWFade );
			gl.glDisable( GL10.GL_TEXTURE_2D );
		    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			nnGraph.DrawRectPrim( gl, -HugeMaze.ClientWidth*0.5f, -HugeMaze.ClientHeight*0.5f, HugeMaze.ClientWidth*0.5f, HugeMaze.ClientHeight*0.5f );
		}
	}

	void ChkAchievements()
	{
		// The stored high score is multiplied by 10 to match the displayed value before checking
		// the thresholds.
		if( nn.ScranbleVal( mWork.mHiScore )*10 >= 5000 )		{	Garbevan.unlockAchievement( 1 );	}
		if( nn.ScranbleVal( mWork.mHiScore )*10 >= 30000 )		{	Garbevan.unlockAchievement( 2 );	}
		if( nn.ScranbleVal( mWork.mHiScore )*10 >= 100000 )		{	Garbevan.unlockAchievement( 3 );	}
		
		if( mWork.mTimeSec >= 1000 )					{	Garbevan.unlockAchievement( 4 );	}
		if( mWork.mTimeSec >= 5000 )					{	Garbevan.unlockAchievement( 5 );	}
		if( mWork.mTimeSec >= 30000 )					{	Garbevan.unlockAchievement( 6 );	}

		if( mWork.mStep >= 1000 )						{	Garbevan.unlockAchievement( 7 );	}
		if( mWork.mStep >= 5000 )						{	Garbevan.unlockAchievement( 8 );	}
		if( mWork.mStep >= 30000 )						{	Garbevan.unlockAchievement( 9 );	}

		if( mWork.mWorld > 0 )							{	Garbevan.unlockAchievement( 10 );	}
		
		// Each bonus index reached unlocks achievement 11 plus that index.
		for( int i = 0; i < mBonus.GetIndex(); i++ )	{	Garbevan.unlockAchievement( 11+i );	}
	}
	
	void PostLeaderbord()
	{
		// Nothing is posted while the debug menu is enabled. The high score is sent multiplied by
		// 10, the same as it is displayed.
		if( HugeMaze.isDebugMenu == false )
		{
			Garbevan.postScore( nn.ScranbleVal( mWork.mHiScore )*10, 2, false );
			Garbevan.postScore( mWork.mTimeSec, 5, false );
			Garbevan.postScore( mWork.mStep, 4, false );
		}
	}
}
