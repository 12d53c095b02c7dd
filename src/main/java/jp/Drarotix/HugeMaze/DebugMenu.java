/*
 * Preference screen that fills entry titles from the launching intent's extras: version name, high
 * score, score, play time and step count. The debug category is removed unless
 * HugeMaze.isDebugMenu is set, and the walk type list keeps its summary showing the chosen entry's
 * text.
 */
package jp.Drarotix.HugeMaze;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class DebugMenu extends PreferenceActivity {

	public		int			mWalkType = 1;		// 移動方法
	@Override
	public void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		addPreferencesFromResource( R.xml.preference );

		// インテントBOXを取得
		Intent intent = getIntent();
		
		// バージョン情報表示
		Preference preference = findPreference( "pref_key_Version" );
		Context	mContext = getBaseContext();
		String ver = "";
		try{
			ver = mContext.getPackageManager().getPackageInfo( mContext.getPackageName(), PackageManager.GET_ACTIVITIES ).versionName;
		} catch( PackageManager.NameNotFoundException e ){
		
		}
		
		preference.setTitle( getString( R.string.PrefVersionTitle )+" "+ver );
		
		// デバッグメニュー表示
		if( !HugeMaze.isDebugMenu ){
			getPreferenceScreen().removePreference( findPreference("pref_key_DebugCategory") );
		}

		// 移動方法表示
        final ListPreference pref = (ListPreference)findPreference( "pref_key_WalkType" );
        pref.setOnPreferenceChangeListener( listPreference_OnPreferenceChangeListener );

		// インテントよりハイスコア取得
		preference = findPreference( "pref_key_HiScore" );
		// Scores are shown times ten, e.g. an extra of 1234 shows as 12340; a missing extra shows
		// 0.
		preference.setTitle( preference.getTitle()+" "+(intent.getIntExtra( "HiScore", 0 )*10) );

		// インテントよりスコア取得
		preference = findPreference( "pref_key_Score" );
		preference.setTitle( preference.getTitle()+" "+(intent.getIntExtra( "Score", 0 )*10) );

		// インテントより秒数取得
		int		_Time = intent.getIntExtra( "PlayTime", 0 );
		int _h,_m,_s;
		// Hours are not wrapped, e.g. 3725 seconds gives 1:02:05 and 90000 gives 25:00:00.
		_h = _Time/3600;
		_m = (_Time/60)%60;
		_s = _Time%60;
		String _Str = String.format( "%d:%02d:%02d", _h, _m, _s );
		preference = findPreference( "pref_key_PlayTime" );
		preference.setTitle( preference.getTitle()+" "+_Str );

		// インテントより移動ステップ数取得
		preference = findPreference( "pref_key_PlayStep" );
		preference.setTitle( preference.getTitle()+" "+intent.getIntExtra( "PlayStep", 0 ) );

		// 方法表示更新
		WalkTypeRefresh();
	}
	
	// 方法表示更新
	public void WalkTypeRefresh(){
		final ListPreference pref = (ListPreference)findPreference( "pref_key_WalkType" );
        if( pref!=null ){
			// The stored value must be a numeric string that indexes R.array.entries, or parseInt
			// or the array lookup throws.
			int					_Idx = Integer.parseInt( pref.getValue() );
			pref.setSummary( getResources().getStringArray( R.array.entries )[_Idx] );
		}
	}

	// 方法変更
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange( Preference preference, Object newValue ){
			final ListPreference pref = (ListPreference)findPreference( "pref_key_WalkType" );
			// The value is set here before the refresh because the summary is read back from the
			// preference; returning true also accepts the change.
			pref.setValue( (String)newValue );
			WalkTypeRefresh();
			return( true );
		}
	};

}
