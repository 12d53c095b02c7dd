package jp.Drarotix.HugeMaze;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

// The start: plays a script of user steps against HugeMaze under Robolectric, its host here.
// Usage: Start <script file>  (or "-" / nothing for stdin). Commands: see Player.
public class Start {
	public static void main( String[] args ) throws Exception {
		BufferedReader in = ( args.length == 0 || args[0].equals( "-" ) )
			? new BufferedReader( new InputStreamReader( System.in ) )
			: new BufferedReader( new FileReader( args[0] ) );
		List<String> script = new ArrayList<String>();
		for( String line; (line = in.readLine()) != null; )	script.add( line );
		// Robolectric loads Session in its own class loader: the script goes over as a property.
		System.setProperty( "hugemaze.script", String.join( "\n", script ) );
		Result result = JUnitCore.runClasses( Session.class );
		for( Failure f : result.getFailures() )	System.out.println( "FAILED: " + f.getTrace() );
		System.exit( result.wasSuccessful() ? 0 : 1 );
	}
}
