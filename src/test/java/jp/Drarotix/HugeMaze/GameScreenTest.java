/*
 * Robolectric tests that drive a Player through scripted taps, keys and frames from a freshly
 * started game. They check StepGame and GameWork fields, button modes, printed output and the
 * Garbevan records. Each test reaches its state by tapping, by setting work fields directly, or by
 * moving mCurrentTime back to make time pass.
 */
package jp.Drarotix.HugeMaze;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garbevan.Garbevan;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.Drarotix.Lib.nn;

// Zoom, eye mode, spider, bonus chips, score and hi-score, achievements and boards.
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	ByteArrayOutputStream	out = new ByteArrayOutputStream();
	Player					p;
	GameWork				w;
	StepGame				g;

	@Before
	public void newGame() throws Exception {
		// The Garbevan records are static, so they are emptied here by reflection, whether a field
		// holds a Map or a Collection, to keep one test's unlocks and posts out of the next.
		for( String f : new String[]{ "sAchievements", "sLeaderboards" } ){
			Field x = Garbevan.class.getDeclaredField( f );
			x.setAccessible( true );
			Object o = x.get( null );
			if( o instanceof Map )	((Map<?, ?>)o).clear();	else	((Collection<?>)o).clear();
		}
		p = new Player( new PrintStream( out ) );
		// Three frames reach the title, the tap at (0,-72) starts a new game, and thirty frames
		// let the game screen settle.
		p.run( "frames 3" );	p.run( "tap 0 -72" );	p.run( "frames 30" );
		w = p.mGame.mWork;
		g = p.mGame.mStepGame;
	}

	@After
	public void close() throws Exception {
		// These flags are static and outlive the test, so they are reset here.
		HugeMaze.isDebugMenu = false;
		HugeMaze.isDebugMaze = false;
		p.close();
	}

	void tap( int x, int y ) throws Exception {	p.run( "tap " + x + " " + y );	}

	// taps IN (-60,-280) or OUT (-180,-280); after each tap: the zoom and whether OUT, IN are grey
	void zoom( int x, float... want ) throws Exception {
		for( int i = 0; i < want.length; i += 3 ){
			tap( x, -280 );
			assertEquals( want[i], g.mTargetZoom, 0 );
			assertEquals( (int)want[i+1] + "" + (int)want[i+2], g.mBtnZoom1.GetMode() + "" + g.mBtnZoom2.GetMode() );
		}
	}

	// index 2..6 of ZOOM_TBL, greying the button at its end; the debug maze goes down to index 0
	@Test
	public void zoomStepsTableAndGreysEnds() throws Exception {
		// IN from the start gives 12, then 16 with IN greyed, where a further IN changes nothing;
		// OUT then walks 12, 8, 6, 4 and greys itself at 4.
		zoom( -60, 12,0,0, 16,0,1, 16,0,1 );
		zoom( -180, 12,0,0, 8,0,0, 6,0,0, 4,1,0, 4,1,0 );
		zoom( -60, 6,0,0 );
		HugeMaze.isDebugMaze = true;
		// With the debug maze, OUT goes on past 4 to 2 and 1, and greys at 1 instead.
		zoom( -180, 4,0,0, 2,0,0, 1,1,0, 1,1,0 );
		// Eighty frames let the shown zoom catch up with the target of 1.
		p.frames( 80 );
		assertEquals( 1.0f, g.mPresentZoom, 0 );
	}

	// EYE (180,280); a drag at zoom 4 moves the view by travel/4, held within 114
	@Test
	public void eyeDragHeldWithin114() throws Exception {
		// Two OUT taps take the zoom from 8 to 6 to 4, the divisor for the drag below.
		tap( -180, -280 );	tap( -180, -280 );
		tap( 180, 280 );
		assertTrue( p.state().endsWith( "zoom 4 EYE OUT(off) BACK(off) SPIDER(off)" ) );
		p.frames( 2 );
		tap( 60, 280 );
		// SPIDER is off in eye mode, so this tap leaves the count at 10.
		assertEquals( 10, w.mSpiderCount );
		p.frames( 1 );
		p.run( "down 200 350" );	p.run( "move 100 150" );
		// The finger travelled (-100,-200) from the down point, and the view moves the opposite
		// way by a quarter of that, to (25,50).
		assertEquals( 25f, g.mViewX, 1e-3 );
		assertEquals( 50f, g.mViewY, 1e-3 );
		p.run( "move -200 -350" );
		// Travel of (-400,-700) would give (100,175), about 201.6 long. The view is cut back to
		// length 114 in the same direction, keeping the ratio 175/100 = 1.75.
		assertEquals( 114f, Math.hypot( g.mViewX, g.mViewY ), 1e-3 );
		assertEquals( 1.75f, g.mViewY / g.mViewX, 1e-3 );
		p.run( "up -200 -350" );
		tap( 180, 280 );
		assertFalse( g.mEyeMode );
		// Leaving eye mode brings OUT back, still off because zoom 4 is its end.
		assertTrue( p.state().endsWith( "zoom 4 OUT(off)" ) );
	}

	// each search line keeps its own vertices: a frame without a move (a new surface) draws them all
	@Test
	public void spiderLinesDrawnOnFrameWithoutMove() throws Exception {
		tap( 60, 280 );
		p.frames( 20 );
		p.surface();
		assertTrue( p.frames( 2 ) );
	}

	// a root line runs all 40 steps along a corridor without a branch, and is drawn
	@Test
	public void spiderLineFollowsLongCorridor(){
		// ChkMaze is true on every row but y 0, which leaves that row as one straight corridor
		// from the start.
		StepGame corridor = new StepGame( p.mGame ){ public boolean ChkMaze( int x, int y ){ return y != 0; } };
		Spider s = new Spider();
		s.Start( corridor, 0, 0 );
		for( int i = 0; i < 40; i++ )	s.Update( corridor );
		// 41 vertices: the start point plus one for each of the 40 updates.
		for( Object o : s.LineList )	assertEquals( 41, ((Spider.Line)o).mBufPos );
		s.Draw( p.mGL );
	}

	// SPIDER (60,280); the way right of the start is open
	@Test
	public void spiderSearchesRetractsAndRevives() throws Exception {
		int ads = ShadowLog.getLogsForTag( "nnBead" ).size();
		tap( 60, 280 );
		// Using a spider takes one of the 10 and adds one log line under the nnBead tag.
		assertEquals( 9, w.mSpiderCount );
		assertEquals( ads+1, ShadowLog.getLogsForTag( "nnBead" ).size() );
		tap( 100, 0 );
		// While the search lines are out, a step to the right does not move the player.
		assertEquals( 0, w.mPosX );
		assertFalse( g.mSpider.LineList.isEmpty() );
		p.frames( 150 );
		for( Object o : g.mSpider.LineList ){
			Spider.Line l = (Spider.Line)o;
			// A line with no direction left and no branches is a dead end, and it must have been
			// removed by now.
			assertTrue( "dead end not retracted", l.mDir != -1 || l.mEdaNum != 0 );
		}
		tap( 100, 0 );
		assertTrue( w.mPosX > 0 );
		// Moving the stored time back by 10 s lets one revival interval pass at the next frame.
		w.mCurrentTime -= 10000;
		p.frames( 1 );
		assertEquals( 10, w.mSpiderCount );
		w.mSpiderCount = 0;
		p.frames( 1 );
		assertTrue( p.state().endsWith( "SPIDER(off)" ) );
		tap( 60, 280 );
		// With no spiders left the tap is ignored: none is used and no nnBead line is added.
		assertEquals( 0, w.mSpiderCount );
		assertEquals( ads+1, ShadowLog.getLogsForTag( "nnBead" ).size() );
		w.mCurrentTime -= 10000;
		p.frames( 1 );
		assertEquals( 1, w.mSpiderCount );
		p.frames( 1 );
		assertFalse( p.state().endsWith( "SPIDER(off)" ) );
	}

	// several returns in one go, the interval doubling at 80 returns; a clock moved back loses nothing
	@Test
	public void revivalDoublesAndIgnoresClockBack() throws Exception {
		// From 78 returns, 40 s pays out exactly three: 10 s to reach 79, 10 s to reach 80, then
		// the doubled 20 s to reach 81. That is 10000+10000+20000 = 40000, and the count goes from
		// 5 to 8.
		w.mSpiderCount = 5;
		w.mResurrecCount = 78;
		w.mResurrecVal = 0;
		w.mCurrentTime -= 40000;
		p.frames( 1 );
		assertEquals( 8, w.mSpiderCount );
		assertEquals( 81, w.mResurrecCount );
		assertEquals( 20000, w.mResurrecMax );
		w.mResurrecVal = 19000;
		// Moving the stored time into the future looks like a clock set back: nothing is paid out,
		// and the 19000 ms already built up is kept.
		w.mCurrentTime += 3600000;
		p.frames( 1 );
		assertEquals( 8, w.mSpiderCount );
		assertTrue( w.mResurrecVal >= 19000 );
		// One more second lifts 19000 to the 20000 interval, and a spider returns.
		w.mCurrentTime -= 1000;
		p.frames( 1 );
		assertEquals( 9, w.mSpiderCount );
	}

	// ChipSt1 in order: (100,0) 10 pts, then (166,0) 20 pts
	@Test
	public void bonusChipsTakenInOrder() throws Exception {
		// The game starts on the ChipSt1 table, whose chips must be taken in order.
		assertSame( g.mBonus.ChipSt1, g.mBonus.mChips );
		// Rows are (mPosX, descrambled score, next chip index). Standing on the second chip first
		// scores nothing; then 100 gives 10, and 166 adds 20 for 30.
		int[][] steps = { { 166, 0, 0 }, { 100, 10, 1 }, { 166, 30, 2 } };
		for( int[] s : steps ){
			w.mPosX = s[0];
			p.frames( 1 );
			assertEquals( s[1], nn.ScranbleVal( w.mScore ) );
			assertEquals( s[2], g.mBonus.GetIndex() );
		}
		String bonus = p.mActivity.getString( R.string.title_bonus_mess );
		// Two toasts, one per chip, showing the points times ten.
		assertEquals( 2, out.toString().split( "TOAST: " ).length - 1 );
		assertTrue( out.toString().contains( "TOAST: " + bonus + "\n 100 pts\n" ) );
		assertTrue( out.toString().contains( "TOAST: " + bonus + "\n 200 pts\n" ) );
	}

	// the settings show the score x10; the back key keeps hi-score (scrambled) and its place
	@Test
	public void hiScoreShownTimesTenAndKept() throws Exception {
		// Reaching 100 takes the 10-point chip; stepping back to 0 leaves the hi-score where it
		// was made.
		w.mPosX = 100;	p.frames( 1 );
		w.mPosX = 0;	p.frames( 1 );
		p.run( "key menu" );	p.frames( 1 );
		assertTrue( out.toString().contains( "  Hi-score: 100\n  Score: 100\n" ) );
		// Two back keys return to the title.
		p.run( "key back" );	p.frames( 2 );
		p.run( "key back" );	p.frames( 2 );
		assertTrue( p.state().startsWith( "TITLE" ) );
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( p.mActivity );
		assertEquals( nn.ScranbleVal( 10 ), sp.getInt( "HiScore", 0 ) );
		// HiPosX is 100, the place where the hi-score was reached, though the player stood at 0
		// when leaving.
		assertEquals( 100, sp.getInt( "HiPosX", -1 ) );
		assertEquals( 0, sp.getInt( "HiPosY", -1 ) );
	}

	// each threshold just below and at its edge; the back key posts boards 2, 5, 4
	@Test
	public void achievementsAtThresholdsAndPosts() throws Exception {
		// Each row sets hi-score, play seconds, steps, world and bonus index. The rows pair a
		// value just under a threshold with the threshold itself, so only the second of each pair
		// unlocks anything.
		int[][] steps = { { 499, 999, 999, 0, 0 }, { 500, 1000, 1000, 0, 0 }, { 2999, 4999, 4999, 0, 0 },
			{ 3000, 5000, 5000, 0, 0 }, { 9999, 29999, 29999, 0, 0 }, { 10000, 30000, 30000, 1, 2 } };
		// Unlocks accumulate: 500/1000/1000 give 1, 4 and 7, and 3000/5000/5000 add 2, 5 and 8.
		// The last row, which also sets world 1 and bonus index 2, brings the list up to 12.
		String[] want = { "[]", "[1, 4, 7]", "[1, 4, 7]", "[1, 2, 4, 5, 7, 8]", "[1, 2, 4, 5, 7, 8]",
			"[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]" };
		for( int i = 0; i < steps.length; i++ ){
			int[] s = steps[i];
			w.mHiScore = nn.ScranbleVal( s[0] );
			w.mTimeSec = s[1];
			w.mTimeFrame = 0;
			w.mStep = s[2];
			w.mWorld = s[3];
			g.mBonus.SetIndex( s[4] );
			p.frames( 1 );
			assertEquals( "Achievements: " + want[i] + "\nLeaderboards: {}", Garbevan.describe() );
		}
		w.mStep = 123;
		p.run( "key back" );	p.frames( 1 );
		// Board 2 holds the hi-score 10000 times ten, board 4 the 123 steps and board 5 the 30000
		// play seconds.
		assertTrue( Garbevan.describe().endsWith( "Leaderboards: {2=100000, 4=123, 5=30000}" ) );
	}

	@Test
	public void noPostWithDebugMenu() throws Exception {
		// With the debug menu on, leaving the game posts no board.
		HugeMaze.isDebugMenu = true;
		w.mStep = 5;
		p.run( "key back" );	p.frames( 1 );
		assertTrue( p.state().startsWith( "TITLE" ) );
		assertTrue( Garbevan.describe().endsWith( "Leaderboards: {}" ) );
	}
}
