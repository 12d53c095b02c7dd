package jp.Drarotix.HugeMaze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Runs Start's script inside Robolectric (not a test: surefire does not pick it up).
@RunWith(RobolectricTestRunner.class)
public class Session {
	@Test
	public void run() throws Exception {
		Player player = new Player( System.out );
		for( String line : System.getProperty( "hugemaze.script", "" ).split( "\n" ) ){
			if( !player.run( line ) )	break;
		}
		player.close();
	}
}
