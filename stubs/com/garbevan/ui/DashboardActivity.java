package com.garbevan.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garbevan.Garbevan;

// Stand-in for the game platform's dashboard: shows what the game has recorded.
public class DashboardActivity extends Activity {
	@Override
	public void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		TextView text = new TextView( this );
		text.setText( Garbevan.describe() );
		setContentView( text );
	}
}
