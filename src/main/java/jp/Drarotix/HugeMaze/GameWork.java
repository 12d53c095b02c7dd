package jp.Drarotix.HugeMaze;

//=========================================================
// ゲーム制御用情報構造体
//=========================================================
class GameWork {
	public static final int SPIDER_COUNT_MAX 	= 10;		// スパイダー最大数
	int					mWorld = 0;			// ワールドインデックス
	int					mBonusIndex = 0;	// ボーナスインデックス
	/**
	 * Holds the scrambled value set by GameMain, not the plain score.
	 */
	int					mScore = 0;			// スコア
	int					mPosX = 0;			// 位置X
	int					mPosY = 0;			// 位置Y
	int					mHiScore = 0;		// ハイスコア
	int					mHiPosX = 0;		// ハイスコア表示位置X
	int					mHiPosY = 0;		// ハイスコア表示位置Y
	int					mStep = 0;			// ゲームフェーズ
	int					mTimeSec = 0;		// プレイ時間(秒)
	int					mTimeFrame = 0;		// プレイ時間(フレーム)
	long				mCurrentTime = 0;	// 保存時時間
	long				mResurrecVal = 0;	// 復活までの時間
	long				mResurrecMax = 0;	// 復活時間
	int					mResurrecCount = 0;	// 復活回数
	/**
	 * Starts at the maximum of 10.
	 */
	int					mSpiderCount = GameWork.SPIDER_COUNT_MAX;	// スパイダー数
}
