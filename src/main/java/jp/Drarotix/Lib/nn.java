/*
 * Scrambles an int by XOR with a fixed key, so a second call gives the original back; scores are
 * read through it.
 */
package jp.Drarotix.Lib;

//=========================================================
// 共通関数
//=========================================================
public class nn {
	private static final int SCRANBLE_KEY = 0x3a5c96e1;		// スクランブルキー

	// 値のスクランブル（２回かけると元に戻る）
	public static int ScranbleVal( int Val ){
		return( Val ^ SCRANBLE_KEY );
	}
}
