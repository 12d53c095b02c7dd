/*
 * Robolectric tests for saving and resuming through History: some drive a Player by script from
 * the title, others call History's Add, Save and Load directly. History keeps one entry per step,
 * holding a direction and the cell the step started from, and drops the last entry when a new step
 * reverses it. Save and Load also carry the game's position, score, spider and timer fields. The
 * direction codes seen here are 0 for -X, 1 for +Y, 2 for -Y and 3 for +X.
 */
package jp.Drarotix.HugeMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.Drarotix.Lib.nn;

// New game, Back button, save and CONTINUE, version notice; History's trail and save file.
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	ByteArrayOutputStream mOut = new ByteArrayOutputStream();
	Player p;

	@Before
	public void boot() throws Exception {
		p = new Player( new PrintStream( mOut, true ) );
	}

	@After
	public void close() throws Exception {
		p.close();
	}

	// runs script lines, returns what they printed
	String run( String... lines ) throws Exception {
		// Output is cleared first, so the returned text holds only what these lines printed.
		mOut.reset();
		for( String s : lines )	p.run( s );
		return mOut.toString();
	}

	void newGame( String walkType ) throws Exception {
		// Written before the game starts so that game picks it up; commit, unlike apply, stores it
		// before the next line runs.
		PreferenceManager.getDefaultSharedPreferences( p.mActivity ).edit().putString( "pref_key_WalkType", walkType ).commit();
		run( "frames 3", "tap 0 -72", "frames 30" );
	}

	void touchFile( String name ) throws Exception {
		// An empty file is enough for the title checks below.
		p.mActivity.openFileOutput( name, Context.MODE_PRIVATE ).close();
	}

	// ---- through the Player ----

	@Test
	public void newGameStartsAnewAfterAsking() throws Exception {
		newGame( "1" );
		assertTrue( p.state(), p.state().startsWith( "GAME: step 3 world 1 X:0 Y:0 score 00 hi 00 spiders 10 steps 0" ) );
		// Walk type 1 keeps walking after a tap, which is why the later step count is matched with
		// \d+.
		run( "tap 100 0", "frames 20", "tap 60 280", "frames 100", "key back", "frames 30" );
		String ask = "DIALOG: " + p.mActivity.getString( R.string.title_overwrite_mess ) + "  [ OK CANCEL ]";
		// With a save present, NEW GAME asks before overwriting; CANCEL, a back key and OK are
		// each tried.
		assertTrue( run( "tap 0 -72", "frames 30" ).contains( ask ) );
		run( "cancel", "frames 30" );
		assertTrue( p.state(), p.state().startsWith( "TITLE:  [CONTINUE] [NEW GAME]" ) );
		assertTrue( run( "tap 0 -72", "frames 30" ).contains( ask ) );
		run( "key back", "frames 30" );		// dismissed without a button: stays on the title
		assertTrue( p.state(), p.state().startsWith( "TITLE:  [CONTINUE] [NEW GAME]" ) );
		assertTrue( run( "tap 0 -72", "frames 30" ).contains( ask ) );
		run( "ok", "frames 30" );
		assertTrue( p.state(), p.state().matches( "GAME: step 3 world 1 X:0 Y:0 score 00 hi 00 spiders 10 steps \\d+ .*" ) );
		// After OK the trail is empty again.
		assertEquals( 0, p.mGame.mStepGame.mHistory.GetPos() );
	}

	@Test
	public void backButtonWalksTrailToStart() throws Exception {
		newGame( "0" );
		// With walk type 0 each tap is one step of 2 cells: (0,-2), (-2,-2), (-4,-2), (-4,0),
		// (-4,2), (-2,2).
		run( "tap 0 -100", "frames 2", "tap -100 0", "frames 2", "tap -100 0", "frames 2",
			"tap 0 100", "frames 2", "tap 0 100", "frames 2", "tap 100 0", "frames 2" );
		assertTrue( p.state(), p.state().contains( "X:-2 Y:2" ) );
		assertEquals( 6, p.mGame.mStepGame.mHistory.GetPos() );
		// The BACK button at (180,-280) retraces one step per tap, and the last tap, made at the
		// start, leaves the player at (0,0).
		for( String at : new String[]{ "X:-4 Y:2", "X:-4 Y:0", "X:-4 Y:-2", "X:-2 Y:-2", "X:0 Y:-2", "X:0 Y:0", "X:0 Y:0" } ){
			run( "tap 180 -280", "frames 2" );
			assertTrue( p.state(), p.state().contains( at ) );
		}
		assertEquals( 0, p.mGame.mStepGame.mHistory.GetPos() );
	}

	@Test
	public void backKeySavesAndContinueResumes() throws Exception {
		newGame( "0" );
		p.mGame.mWork.mResurrecCount = 80*7;	// a spider comes back only after 1280 s
		// Right, right and down end at (4,-2), and using the spider leaves 9.
		run( "tap 100 0", "frames 2", "tap 100 0", "frames 2", "tap 0 -100", "frames 2", "tap 60 280", "frames 100" );
		// SetScore(150) shows as 1500, since the score is shown times ten.
		p.mGame.SetScore( 150 );
		p.mGame.mStepGame.mBonus.SetIndex( 3 );
		run( "frames 2" );
		String game = p.state();
		assertTrue( game, game.contains( "X:4 Y:-2 score 1500" ) && game.contains( "spiders 9" ) );
		run( "key back", "frames 30" );
		assertTrue( p.mActivity.getFileStreamPath( History.FILE_NAME ).exists() );
		// Done twice with a restart between, so CONTINUE must work again from the same file.
		for( int i = 0; i < 2; i++ ){
			assertTrue( p.state(), p.state().startsWith( "TITLE:  [CONTINUE] [NEW GAME]" ) );
			run( "tap 0 0", "frames 30" );
			assertEquals( game, p.state() );
			assertEquals( 3, p.mGame.mStepGame.mBonus.GetIndex() );
			assertEquals( 3, p.mGame.mStepGame.mHistory.GetPos() );
			// GetFlag is the direction of the last entry, here 2 for the final -Y step.
			assertEquals( 2, p.mGame.mStepGame.mHistory.GetFlag() );
			run( "restart", "frames 3" );
		}
	}

	@Test
	public void oldHistoryShowsVersionNotice() throws Exception {
		// With only this older-named file present, a notice with just OK appears and CONTINUE
		// stays disabled; the notice comes back after a restart.
		touchFile( "History00.dat" );
		assertTrue( run( "frames 3" ).matches( "(?s).*DIALOG: .*  \\[ OK \\]\n.*" ) );
		run( "ok", "frames 3" );
		assertTrue( p.state(), p.state().startsWith( "TITLE:  [CONTINUE (disabled)]" ) );
		assertTrue( run( "restart", "frames 3" ).contains( "DIALOG: " ) );
		run( "key back", "frames 3" );
		assertTrue( p.state(), p.state().startsWith( "TITLE:  [CONTINUE (disabled)]" ) );
	}

	// ---- rules ----

	@Test
	public void historyAddUndoesReversingStep(){
		History h = new History( null );
		h.Add( 3, 0, 0 );
		h.Add( 0, 2, 0 );			// -X after +X: taken off
		assertEquals( 0, h.GetPos() );
		// GetFlag gives -1 when the trail is empty.
		assertEquals( -1, h.GetFlag() );
		h.Add( 1, 0, 0 );
		h.Add( 3, 0, 2 );			// +X after +Y: added
		h.Add( 2, 2, 2 );			// -Y after +X: added
		assertEquals( 3, h.GetPos() );
		assertEquals( 2, h.GetFlag() );
		h.Add( 1, 2, 0 );			// +Y after -Y: taken off
		assertEquals( 2, h.GetPos() );
		assertEquals( 3, h.GetFlag() );
		// The trail is not capped at 300: it holds 302 entries, the last with y 2*299.
		for( int i = 0; i < 300; i++ )	h.Add( 1, 2, i*2 );
		assertEquals( 302, h.GetPos() );
		assertEquals( 2*299, h.mY[301] );
	}

	@Test
	public void saveLoadRoundTrip(){
		GameMain g = p.mGame;
		StepGame s = g.mStepGame;
		GameWork w = g.mWork;
		s.mBonus = new Bonus( g );
		History h = new History( g );
		h.Add( 3, 0, 0 );
		w.mPosX = 2;
		h.Load( g.mContext, s );	// no file: nothing changes
		assertEquals( 2, w.mPosX );
		assertEquals( 1, h.GetPos() );
		h.Add( 1, 2, 0 );
		h.Add( 0, 2, 2 );
		w.mPosX = -4;	w.mPosY = 2;	w.mWorld = 2;	s.mBonus.SetIndex( 5 );	w.mScore = nn.ScranbleVal( 777 );
		w.mCurrentTime = 123456789L;	w.mResurrecVal = 4321L;	w.mResurrecCount = 81;	w.mSpiderCount = 3;
		h.Save( g.mContext, s );
		// A fresh GameWork, shared by the game and StepGame, so every field checked below must
		// come from the file.
		g.mWork = s.mWork = w = new GameWork();
		History r = new History( g );
		r.Load( g.mContext, s );
		// The score is stored scrambled and compared after descrambling.
		assertEquals( "-4 2 2 5 777 123456789 4321 81 3", w.mPosX + " " + w.mPosY + " " + w.mWorld + " " + w.mBonusIndex + " "
			+ nn.ScranbleVal( w.mScore ) + " " + w.mCurrentTime + " " + w.mResurrecVal + " " + w.mResurrecCount + " " + w.mSpiderCount );
		assertEquals( 3, r.GetPos() );
		for( int i = 0; i < 3; i++ ){
			assertEquals( h.mFlag[i] + " " + h.mX[i] + " " + h.mY[i], r.mFlag[i] + " " + r.mX[i] + " " + r.mY[i] );
		}
	}

	@Test
	public void continueEnabledOnlyWithHistory01() throws Exception {
		// Files accumulate across rounds: in the third round the current save from the second is
		// still present, so History00.dat brings no notice.
		String[] files = { null, History.FILE_NAME, "History00.dat" };
		String[] title = { "TITLE:  [CONTINUE (disabled)] [NEW GAME]", "TITLE:  [CONTINUE] [NEW GAME]", "TITLE:  [CONTINUE] [NEW GAME]" };
		for( int i = 0; i < 3; i++ ){
			if( files[i] != null )	touchFile( files[i] );
			String out = run( "restart", "frames 3", "state" );
			assertTrue( out, out.contains( title[i] ) && !out.contains( "DIALOG" ) );
		}
	}
}
