/*
 * Robolectric tests that load a sprite file, give it one texture and draw each listed form through
 * GL10StandIn. GL10StandIn counts draw calls and records the last quad's width and height. A form
 * passes only when its Draw adds exactly one draw and both sizes are above zero. The second test
 * also feeds the file through a stream whose first part is empty.
 */
package jp.Drarotix.HugeMaze;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnSprite;
import standin.GL10StandIn;

// Every sprite form that the code draws is in the sprite files, with a quad of non-zero size.
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	static InputStream open( int id ){
		return RuntimeEnvironment.getApplication().getResources().openRawResource( id );
	}

	static void assertForms( InputStream is, int texId, int... forms ){
		Context c = RuntimeEnvironment.getApplication();
		GL10 gl = GL10StandIn.create();
		// sLast is the recorder behind the GL10 just created, and it is read back after each draw.
		GL10StandIn rec = GL10StandIn.sLast;
		nnSprite s = new nnSprite( is );
		s.LoadTextures( c, gl, new int[]{ texId } );
		for( int f : forms ){
			int draws = rec.mDraws;
			s.Draw( gl, f );
			assertTrue( "form " + f, rec.mDraws == draws+1 && rec.mLastW > 0 && rec.mLastH > 0 );
		}
	}

	@Test
	public void gameFormsHaveQuads(){
		assertForms( open( R.raw.maze ), R.raw.mazeimage00, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13, 14, 15, 19, 20, 22, 23, 28, 29, 30, 31,
			40, 41, 42, 43, 44, 45, 46, 47, 48, 49 );
	}

	@Test
	public void makerFormsHaveQuads(){
		assertForms( open( R.raw.drarotix ), R.raw.drarotix00, 1, 2, 4, 5, 7 );
		// a stream that tells none of its bytes available is still read whole
		InputStream none = new SequenceInputStream( new ByteArrayInputStream( new byte[0] ), open( R.raw.drarotix ) );
		assertForms( none, R.raw.drarotix00, 1, 2, 4, 5, 7 );
	}
}
