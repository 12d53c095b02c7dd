/*
 * Activity for the maze: on create it records whether the default locale's language is Japanese,
 * then installs a GameMain framework sized 480 x 800 client units with the build's debug flag,
 * which nnActivity.SetFramework hosts in a GL view.
 */
package jp.Drarotix.HugeMaze;

import android.os.Bundle;

import java.util.Locale;

import jp.Drarotix.Lib.nnActivity;

//=========================================================
// 巨大迷路 アクティビティ
//=========================================================
public class HugeMaze extends nnActivity {
	public static final int		ClientWidth		= 480;		// クライアント幅
	public static final int		ClientHeight	= 800;		// クライアント高さ
	public static boolean		isDebugMenu		= BuildConfig.DEBUG;	// デバッグメニュー
	public static boolean		isDebugMaze		= false;	// 迷路デバッグ
	public static boolean		isAmazon		= false;	// Amazon版
	public static boolean		isJapan			= false;	// 日本語

	@Override
	public void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		isJapan = Locale.getDefault().getLanguage().equals( Locale.JAPANESE.getLanguage() );
		SetFramework( new GameMain( this, ClientWidth, ClientHeight, BuildConfig.DEBUG ) );
	}
}
