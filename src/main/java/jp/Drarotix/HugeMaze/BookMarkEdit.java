/*
 * Shows the bookmarkedit layout on creation and adds no other behaviour.
 */
package jp.Drarotix.HugeMaze;

import android.app.Activity;
import android.os.Bundle;

// ブックマーク編集
public class BookMarkEdit extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.bookmarkedit );
	}
}
