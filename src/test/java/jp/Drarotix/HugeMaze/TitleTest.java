/*
 * Robolectric tests that start a Player at the title and check the printed title state, the
 * settings activity and its extras, quitting, the maker and platform buttons, and the Garbevan
 * paths. The title taps used here are (0,-144) for the settings and (0,-252) for quitting.
 * (-195,-315) and (195,-315) are the maker and platform buttons.
 */
package jp.Drarotix.HugeMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garbevan.Garbevan;
import com.garbevan.InternalSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import jp.Drarotix.Lib.nn;

// Title, settings, QUIT, maker and platform buttons, BookMarkEdit and the SDK's paths.
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	ByteArrayOutputStream	mOut = new ByteArrayOutputStream();
	Player					mPlayer;

	Player start() throws Exception {
		mPlayer = new Player( new PrintStream( mOut, true ) );
		// Three frames bring up the title.
		mPlayer.run( "frames 3" );
		return mPlayer;
	}

	String out(){	return mOut.toString();	}

	@After
	public void end() throws Exception {
		if( mPlayer != null )	mPlayer.close();
		// These flags are static: isDebugMenu goes back to the build's debug value and the others
		// to false for the next test.
		HugeMaze.isDebugMenu = BuildConfig.DEBUG;
		HugeMaze.isDebugMaze = false;
		HugeMaze.isAmazon = false;
	}

	@Test
	public void startShowsTitleWithContinueDisabled() throws Exception {
		assertEquals( "TITLE:  [CONTINUE (disabled)] [NEW GAME] [OPTION] [QUIT] | maker on, platform on", start().state() );
		assertTrue( standin.GL10StandIn.sLast.mDraws > 0 );
	}

	@Test
	public void optionShowsPlayedValuesAndTitleStartsAgain() throws Exception {
		PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() ).edit()
			.putInt( "HiScore", nn.ScranbleVal( 12 ) ).putInt( "Time", 3725 ).putInt( "Step", 42 ).commit();
		Player p = start();
		p.run( "tap 0 -144" );
		p.run( "frames 30" );
		// The settings receive the scrambled HiScore back as 12, along with steps and seconds,
		// under request 10.
		assertTrue( out(), out().contains( "START: .DebugMenu request=10 HiScore=12 PlayStep=42 PlayTime=3725 Score=0" ) );
		// The hi-score is shown times ten, and 3725 s is 1 h 2 min 5 s.
		assertTrue( out(), out().contains( "Hi-score: 120\n  Score: 0\n  Play time: 1:02:05\n  Steps: 42" ) );
		assertTrue( out(), out().contains( "Version 1.0" ) && out().contains( "Walk type  (Straight on until a wall)" ) );
		assertFalse( out().contains( "Maze debug" ) );
		// Step1 is 224 while the settings are open and returns to 1 once the back key goes back to
		// the title.
		assertEquals( 224, p.mGame.Step1() );
		p.run( "key back" );
		p.run( "frames 3" );
		assertEquals( 1, p.mGame.Step1() );
	}

	@Test
	public void settingsWithoutExtrasShowZero() throws Exception {
		DebugMenu m = Robolectric.buildActivity( DebugMenu.class, new Intent() ).setup().get();
		assertEquals( "Hi-score: 0", m.findPreference( "pref_key_HiScore" ).getTitle().toString() );
		assertEquals( "Play time: 0:00:00", m.findPreference( "pref_key_PlayTime" ).getTitle().toString() );
	}

	@Test
	public void menuKeyInGameChangesWalkType() throws Exception {
		Player p = start();
		p.run( "tap 0 -72" );
		p.run( "frames 30" );
		p.run( "key menu" );
		p.run( "frames 2" );
		// From the game, the menu key opens the settings with request 192 rather than 10.
		assertTrue( out(), out().contains( "START: .DebugMenu request=192" ) );
		// Choosing walk type 0 updates its summary and, after returning, the game's mAutoWalkType.
		p.run( "pref pref_key_WalkType 0" );
		assertTrue( out(), out().contains( "Walk type  (One step a touch)" ) );
		p.run( "key back" );
		p.run( "frames 3" );
		assertEquals( 0, p.mGame.mStepGame.mAutoWalkType );
	}

	@Test
	public void debugCategoryTakesEffectInGame() throws Exception {
		HugeMaze.isDebugMenu = true;
		Player p = start();
		p.run( "tap 0 -72" );
		p.run( "frames 30" );
		StepGame g = p.mGame.mStepGame;
		for( String dir : new String[]{ "100 0", "-100 0", "0 100", "0 -100" } ){
			// Each direction is tried only while no step has been taken, so the loop stops after
			// the first open way.
			if( p.mGame.mWork.mStep == 0 ){	p.run( "tap " + dir );	p.run( "frames 60" );	}
		}
		p.run( "key menu" );
		p.run( "frames 2" );
		assertTrue( out(), out().contains( "Debug\n    Maze debug  [ ]\n    Auto walk  [ ]" ) );
		p.run( "pref pref_key_checkbox_MazeDebug true" );
		p.run( "pref pref_key_checkbox_Auto true" );
		p.run( "key back" );
		int steps = p.mGame.mWork.mStep;
		p.run( "frames 3" );
		assertTrue( HugeMaze.isDebugMaze );
		// With auto walk on, three frames take more than 100 steps.
		assertTrue( p.mGame.mWork.mStep - steps > 100 );
		// Five OUT taps reach zoom 1, which only the debug maze allows.
		for( int i = 0; i < 5; i++ )	p.run( "tap -180 -280" );
		assertEquals( 1.0f, g.mTargetZoom, 0.0f );
	}

	@Test
	public void quitAndBackKeyEndTheApp() throws Exception {
		Player p = start();
		p.run( "tap 0 -252" );
		p.run( "frames 30" );
		// Output ends with finish() once QUIT is tapped; a fresh Player then checks that the back
		// key does the same.
		assertTrue( out().endsWith( "finish()\n" ) );
		p.close();
		mOut.reset();
		p = start();
		p.run( "key back" );
		p.run( "frames 30" );
		assertTrue( out().endsWith( "finish()\n" ) );
	}

	@Test
	public void makerButtonOpensMarketWithNetwork() throws Exception {
		Player p = start();
		p.run( "tap -195 -315" );
		assertTrue( out(), out().contains( "START: android.intent.action.VIEW market://search?q=pub:" ) );
		// The tap also vibrates for 100 ms.
		assertEquals( 100, shadowOf( (Vibrator)p.mActivity.getSystemService( Context.VIBRATOR_SERVICE ) ).getMilliseconds() );
		HugeMaze.isAmazon = true;
		// With isAmazon set, the same button opens the other store's page instead.
		p.run( "frames 70" );
		p.run( "tap -195 -315" );
		assertTrue( out(), out().contains( "START: android.intent.action.VIEW http://www.amazon.com/gp/mas/dl/android?p=jp.Drarotix.HugeMaze" ) );
		p.run( "network off" );
		p.run( "frames 70" );
		mOut.reset();
		p.run( "tap -195 -315" );
		p.run( "tap 195 -315" );
		// With the network off, neither button starts anything, and both show off.
		assertFalse( out(), out().contains( "START" ) );
		assertTrue( p.state().endsWith( "maker off, platform off" ) );
	}

	@Test
	public void platformButtonShowsRecords() throws Exception {
		// Records made before start are listed on the dashboard screen that the platform button
		// opens.
		Garbevan.unlockAchievement( 99 );
		Garbevan.postScore( 987654321, 7, false );
		start().run( "tap 195 -315" );
		assertTrue( out(), out().contains( "SCREEN DashboardActivity:\n  Achievements: [" ) && out().contains( "99]" ) );
		assertTrue( out(), out().contains( "7=987654321" ) );
	}

	@Test
	public void bookMarkEditOpensItsLayout() throws Exception {
		BookMarkEdit b = Robolectric.buildActivity( BookMarkEdit.class ).setup().get();
		assertTrue( ((ViewGroup)b.findViewById( android.R.id.content )).getChildAt( 0 ) instanceof LinearLayout );
	}

	@Test
	public void sdkPathsLieUnderFilesFolder() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// All paths lie under .garbevan in the app's files folder; the web UI paths are split by
		// the default locale's language.
		String base = c.getFilesDir().getPath() + "/.garbevan";
		assertEquals( base, InternalSettings.getGarbevanResourcePath( c ) );
		assertEquals( base + "/icons", InternalSettings.getCachedIconPath( c ) );
		assertEquals( base + "/ui/default/cache/" + Locale.getDefault().getLanguage(), InternalSettings.getWebUIResourceCachePath( c ) );
		assertEquals( "file://" + base + "/ui/default/items/" + Locale.getDefault().getLanguage() + "/index.html", InternalSettings.getHomeScreenURL( c ) );
	}
}
