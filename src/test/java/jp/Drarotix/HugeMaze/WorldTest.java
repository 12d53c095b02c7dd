package jp.Drarotix.HugeMaze;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.Drarotix.Lib.nnRand;
import standin.GL10StandIn;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {
	/**
	 * JUnit makes a new test object for each test, so this starts empty each time, but all Players
	 * made within one test append to it.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	Player game( String walkType ) throws Exception {
		// The walk type is committed before the Player is built; null leaves the stored preference
		// as it is.
		if( walkType != null )	PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() ).edit().putString( "pref_key_WalkType", walkType ).commit();
		Player p = new Player( new PrintStream( out, true ) );
		// Fixed start-up script; the tests then expect the player at 0,0 after 0 steps.
		p.run( "frames 3" );	p.run( "tap 0 -72" );	p.run( "frames 30" );
		return p;
	}

	static void at( Player p, int x, int y, int steps ){
		// Position and step count are compared as one string, so a failure shows all three, e.g.
		// "0,-2 after 1".
		assertEquals( x + "," + y + " after " + steps, p.mGame.mWork.mPosX + "," + p.mGame.mWork.mPosY + " after " + p.mGame.mWork.mStep );
	}

	static MazeMan world( int seed ){
		MazeMan m = new MazeMan( RuntimeEnvironment.getApplication(), R.raw.mazedata00 );
		m.Init( GL10StandIn.create(), seed );
		return m;
	}

	static Room room( MazeMan m, int x, int y ){
		// A room must be entered into the map before GetRoomMap can return it.
		m.EntryRoomMap( x, y );
		return m.GetRoomMap( x, y );
	}

	// Cells (odd local 1..63) reached from (x, y) without leaving the room
	static boolean[] reach( Room r, int x, int y ){
		boolean[] seen = new boolean[64*64];
		ArrayDeque<Integer> q = new ArrayDeque<>();
		seen[y*64+x] = true;	q.add( y*64+x );
		while( !q.isEmpty() ){
			int c = q.poll(), cx = c%64, cy = c/64;
			for( int[] d : new int[][]{ {1,0}, {-1,0}, {0,1}, {0,-1} } ){
				// Cells sit on odd coordinates with wall slots between them. Stepping from (1,1)
				// to (3,1) needs the slot (2,1) and the cell (3,1) both open. The 1..63 bound
				// keeps the search inside the room.
				int nx = cx+d[0]*2, ny = cy+d[1]*2;
				if( nx < 1 || ny < 1 || nx > 63 || ny > 63 || seen[ny*64+nx] || r.GetWallFlag( cx+d[0], cy+d[1] ) || r.GetWallFlag( nx, ny ) )	continue;
				seen[ny*64+nx] = true;	q.add( ny*64+nx );
			}
		}
		return seen;
	}

	//--- through the Player

	@Test
	public void walkTypesByTouch() throws Exception {
		Player p = game( "0" );					// one step a tap
		p.run( "tap 0 -100" );	p.frames( 20 );
		at( p, 0, -2, 1 );
		// True here is a wall right of (0,-2), so the next tap right adds no step.
		assertTrue( p.mGame.mStepGame.ChkMaze( 1, -2 ) );
		p.run( "tap 100 0" );	p.frames( 20 );		// wall
		p.run( "tap -100 0" );	p.frames( 20 );
		at( p, -2, -2, 2 );
		p.close();

		p = game( "1" );						// straight on: no turn at the bend, stops at the wall
		p.run( "tap 0 -100" );	p.frames( 20 );
		at( p, 0, -2, 1 );
		p.run( "tap -100 0" );	p.frames( 20 );		// through (-2,-2) to the junction
		at( p, -4, -2, 3 );
		// (-5,-2) is open, so the stop at (-4,-2) is not caused by a wall ahead.
		assertFalse( p.mGame.mStepGame.ChkMaze( -5, -2 ) );
		p.close();

		p = game( "2" );						// follows the bend, stops at the junction
		p.run( "tap 0 -100" );	p.frames( 20 );
		at( p, -4, -2, 3 );
		p.close();
	}

	@Test
	public void exitClearsToWorld2() throws Exception {
		Player p = game( null );
		StepGame g = p.mGame.mStepGame;
		MazeMan m = g.mMazeMan;
		assertEquals( 1, m.mExitRoomDir );		// right edge: room 127, opening at (62,33)
		// World 0 is local (33,33) of room 64, because 64*64+33 = 4129. This puts the player at
		// local x 61, the last cell before the opening: 8128+61-4129 = 4060.
		p.mGame.mWork.mPosX = 127*64 + 61 - 4129;
		p.mGame.mWork.mPosY = m.mExitRoomIndex*64 + 33 - 4129;
		// The view coordinates are set to the same values as the new position.
		g.mViewX = p.mGame.mWork.mPosX;	g.mViewY = p.mGame.mWork.mPosY;
		assertTrue( p.state().contains( " score 00 " ) );
		// One tap right walks through the opening; the 450 frames let the clear bonus be shown.
		p.run( "tap 100 0" );	p.frames( 450 );
		assertTrue( out.toString().contains( "TOAST: CLEAR BONUS! 300000\n" ) );
		assertTrue( p.state(), p.state().contains( " score 300000 " ) );
		assertFalse( out.toString().contains( "WELCOME" ) );
		p.run( "tap 0 0" );		p.frames( 130 );
		assertTrue( out.toString().contains( "TOAST: WELCOME WORLD 2\n" ) );
		// World 2 starts again at 0,0 with the score kept.
		assertTrue( p.state(), p.state().startsWith( "GAME: step 3 world 2 X:0 Y:0 score 300000 " ) );
		assertNotSame( m, g.mMazeMan );
		assertEquals( 1, g.mMazeMan.mWorldSeed );
		p.close();
	}

	@Test
	public void roomsBuiltAroundPlayerEvictedAndRebuilt() throws Exception {
		Player p = new Player( new PrintStream( out, true ) );
		// Read after construction but before the start-up script, so it counts only the textures a
		// surface makes without rooms.
		int initTex = GL10StandIn.sLast.mTextures;	// textures one surface makes without rooms
		p.run( "frames 3" );	p.run( "tap 0 -72" );	p.run( "frames 30" );
		StepGame g = p.mGame.mStepGame;
		MazeMan m = g.mMazeMan;
		Room home = (Room)m.mRoomMap.get( "0040_0040" );
		int[] walls = home.mWall.clone();
		// Positions 1 to 5 go diagonally 640 units at a time; position 6 returns to 0.
		for( int i = 1; i <= 6; i++ ){
			int x = i < 6 ? i*640 : 0;
			p.mGame.mWork.mPosX = x;	p.mGame.mWork.mPosY = x;
			g.mViewX = x;	g.mViewY = x;
			p.frames( 2 );
			// Room index under the player, e.g. x 640 gives (640+4129)/64 = 74. Every cached room
			// must lie in the 5x5 block around it.
			int c = ( x + 4129 )/64;
			assertTrue( m.mRoomMap.size() + " rooms", m.mRoomMap.size() <= MazeMan.ROOMMAP_MAX );
			assertTrue( m.mAriaMap.size() + " arias", m.mAriaMap.size() <= MazeMan.ARIAMAP_MAX );
			for( Object o : m.mRoomMap.values() ){
				Room r = (Room)o;
				assertTrue( r.mKey, Math.abs( r.mRoomX - c ) <= 2 && Math.abs( r.mRoomY - c ) <= 2 );
			}
			if( i == 5 )	assertFalse( m.mAriaMap.containsKey( "0008_0008" ) );
		}
		assertEquals( 0, home.mTex );			// evicted: texture deleted
		Room again = (Room)m.mRoomMap.get( "0040_0040" );
		assertNotSame( home, again );
		// The rebuilt home room is a new object with the same walls.
		assertArrayEquals( walls, again.mWall );

		ArrayList<Integer> old = new ArrayList<>();
		for( Object o : m.mRoomMap.values() )	old.add( ((Room)o).mTex );
		int live = GL10StandIn.sLast.mTextures;
		p.run( "surface" );
		// The surface command adds initTex plus one texture per cached room. Each room gets a name
		// it did not have before.
		assertEquals( live + initTex + m.mRoomMap.size(), GL10StandIn.sLast.mTextures );
		for( Object o : m.mRoomMap.values() )	assertFalse( old.contains( ((Room)o).mTex ) );
		p.close();
	}

	//--- rules

	@Test
	public void roomIsPerfectMaze() throws Exception {
		MazeMan m = world( 0 );
		for( int[] rc : new int[][]{ {64,64}, {70,65}, {3,100} } ){
			Room r = room( m, rc[0], rc[1] );
			boolean[] seen = reach( r, 1, 1 );
			int cells = 0, open = 0;
			for( int y = 1; y < 64; y++ ){
				for( int x = 1; x < 64; x++ ){
					// The first test counts reachable cells; the second counts open wall slots
					// between cells, since border slots 0 and 64 fall outside 1..63.
					if( (x&y&1) == 1 && seen[y*64+x] )		cells++;
					if( ((x+y)&1) == 1 && !r.GetWallFlag( x, y ) )	open++;
				}
			}
			// All 1024 cells are connected and there are exactly 1023 openings, so the room forms
			// one tree without loops.
			assertEquals( r.mKey, 32*32, cells );
			assertEquals( r.mKey, cells-1, open );
		}
	}

	@Test
	public void presetWallsSurviveCreateMaze(){
		Maze z = new Maze( 16, 16, 1, 2, 3 );
		for( int i = 0; i < 16; i++ )	z.SetWall( 0, i, 4 );
		z.SetWall( 0, 5, 0 );		// opening in the border
		z.SetWall( 6, 7, 7 );		// closed door
		z.SetWall( 8, 3, 3 );		// open door
		z.SetWall( 10, 10, 5 );
		z.CreateMaze( 1 );
		assertEquals( 4, z.GetWall( 0, 4 ) );
		assertEquals( 0, z.GetWall( 0, 5 ) );
		assertEquals( 7, z.GetWall( 6, 7 ) );
		assertEquals( 3, z.GetWall( 8, 3 ) );
		assertEquals( 5, z.GetWall( 10, 10 ) );
		// CreateMaze leaves no negative entry.
		for( int w : z.mWall )	assertTrue( w >= 0 );
	}

	@Test
	public void sameSeedsSameMaze(){
		// c differs from a and b only in its last argument.
		Maze a = new Maze( 32, 32, 5, 6, 7 ), b = new Maze( 32, 32, 5, 6, 7 ), c = new Maze( 32, 32, 5, 6, 8 );
		a.CreateMaze( 1 );	b.CreateMaze( 1 );	c.CreateMaze( 1 );
		assertArrayEquals( a.mWall, b.mWall );
		assertFalse( java.util.Arrays.equals( a.mWall, c.mWall ) );
		MazeMan m1 = world( 0 ), m2 = world( 0 );	// build order does not matter
		room( m2, 10, 10 );	room( m2, 69, 70 );	room( m2, 70, 71 );
		assertArrayEquals( room( m1, 70, 70 ).mWall, room( m2, 70, 70 ).mWall );
	}

	@Test
	public void neighbourRoomsAgreeOnDoors(){
		MazeMan m = world( 0 );
		int opened = 0;
		for( int X = 60; X < 70; X++ ){
			for( int Y = 60; Y < 63; Y++ ){
				Room left = room( m, X, Y ), right = room( m, X+1, Y );
				// A false aria flag at (2X+1, 2Y) means the rooms are linked.
				boolean link = !m.GetAriaMapData( X*2+1, Y*2 );
				int rr = left.GetWallIndex( X+1, Y, 1 );
				// The low 3 bits of the wall index pick tile 16..23; the bits from 4 upward pick
				// the door, modulo that tile's door count.
				MazeData.Cell tile = m.mMazeData.GetCell( (rr & 7) + 16 );
				int k = (rr >> 4) % tile.GetDoorNum();
				int doorY = -1;
				// The left column of the right room may hold at most one opening.
				for( int y = 1; y < 64; y++ )	if( !right.GetWallFlag( 0, y ) )	{ assertEquals( -1, doorY );	doorY = y; }
				assertEquals( X + "," + Y, link, doorY >= 0 );
				if( link ){
					// This requires the tile's door x to be 16 and the opening row to be 47 minus
					// the door y.
					assertEquals( 0, 48 + tile.GetDoorX( k ) - 64 );
					assertEquals( 16 + 31 - tile.GetDoorY( k ), doorY );
					opened++;
				}
			}
		}
		// Of the 30 pairs, some are linked but not all.
		assertTrue( opened > 0 && opened < 30 );
	}

	@Test
	public void world1ExitReachableFromRoomMiddle(){
		MazeMan m = world( 0 );
		assertEquals( 1, m.mExitRoomDir );
		Room r = room( m, 127, m.mExitRoomIndex );
		assertTrue( reach( r, 33, 33 )[33*64+61] );
		// The edge cell beside (61,33) holds the value that presetWallsSurviveCreateMaze names an
		// open door.
		assertEquals( 3, r.GetWall( 62, 33 ) );
		m.mExitRoomDir = 3;		// the left edge gets the same door
		// Room 0 is built only here, so it is made with the changed direction.
		assertEquals( 3, room( m, 0, m.mExitRoomIndex ).GetWall( 0, 33 ) );
	}

	@Test
	public void randSeedsAndRange(){
		nnRand a = new nnRand(), b = new nnRand(), z = new nnRand();
		a.SetSeed( 1, 2, 3, 4 );	b.SetSeed( 1, 2, 3, 4 );	z.SetSeed( 0, 0, 0, 0 );
		java.util.HashSet<Integer> zs = new java.util.HashSet<>();
		for( int i = 0; i < 10000; i++ ){
			int v = a.Get();
			assertEquals( v, b.Get() );
			// z advances twice in each pass, through Get(7) and Get().
			assertTrue( v >= 0 && z.Get( 7 ) >= 0 );
			zs.add( z.Get() );
		}
		assertTrue( zs.size() > 9000 );
	}
}
