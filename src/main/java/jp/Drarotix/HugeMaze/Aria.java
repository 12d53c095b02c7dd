/*
 * Sets up a 16-by-16 Maze, applies SetWall along the cells with a 0 coordinate, and calls
 * CreateMaze(1) only once those edges are set.
 */
package jp.Drarotix.HugeMaze;

//=========================================================
// エリアクラス
//=========================================================
public class Aria extends Maze {
	public static final int ARIA_SIZE = 16;
	int					mRoomX,mRoomY;
	String				mKey;					// エリアキー

	// コンストラクタ
	public Aria( String Key,int SeedA,int SeedB,int SeedC ){
		super( ARIA_SIZE, ARIA_SIZE, SeedA, SeedB, SeedC );
		mKey = Key;
	}

	// エリア生成
	public void CreateAria( int DoorFlag ){
		for( int i=0; i<ARIA_SIZE; i++ ){
			// 外周壁作成
			SetWall( i, 0, 4 );
			SetWall( 0, i, 4 );
		}
		
		// Bits 2 and 4 of DoorFlag each reset one edge cell to 0 at the odd offset Get*2+1, e.g. 3
		// gives 7.
		if( (DoorFlag&2)!=0 ){
			// 壁をランダムに開ける
			SetWall( 0, mRand.Get(ARIA_SIZE/2)*2+1, 0 );
		}
		
		if( (DoorFlag&4)!=0 ){
			// 壁をランダムに開ける
			SetWall( mRand.Get(ARIA_SIZE/2)*2+1, 0, 0 );
		}
		
		CreateMaze(1);
	}

}
