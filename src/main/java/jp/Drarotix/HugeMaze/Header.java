/*
 * Serializable record of position, world, next bonus, score, timing and counts, with Version
 * starting at 1 plus eight int and eight float Rsv fields. No serialVersionUID is declared, so
 * Java computes one from the class, and changing its fields can make earlier serialized headers
 * fail to deserialize.
 */
package jp.Drarotix.HugeMaze;

import java.io.Serializable;

//=========================================================
// ゲーム情報ヘッダー
//=========================================================
class Header implements Serializable{
	int		Version = 1;			// バージョン
	int		PosX = 0;				// 位置X
	int		PosY = 0;				// 位置Y
	int		World = 0;				// ワールドインデックス
	int		BonusIndex=0;			// 次のボーナス
	int		Score = 0;				// スコア
	int		Scranble = 0;			// スクランブルビット
	long	CurrentTime = 0L;		// 保存時間
	long	ResurrecVal = 0L;		// 復活秒数
	int		ResurrecCount = 0;		// 復活回数
	int		SpiderCount = 0;		// Spiderの数
	int		ClasterSize = 0;		// クラスターのサイズ
	int		Rsvi0 = 0;
	int		Rsvi1 = 0;
	int		Rsvi2 = 0;
	int		Rsvi3 = 0;
	int		Rsvi4 = 0;
	int		Rsvi5 = 0;
	int		Rsvi6 = 0;
	int		Rsvi7 = 0;
	float	Rsvf0 = 0.0f;
	float	Rsvf1 = 0.0f;
	float	Rsvf2 = 0.0f;
	float	Rsvf3 = 0.0f;
	float	Rsvf4 = 0.0f;
	float	Rsvf5 = 0.0f;
	float	Rsvf6 = 0.0f;
	float	Rsvf7 = 0.0f;
}
