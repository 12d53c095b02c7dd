/*
 * Holds a fixed table of bonus chips for the current world and awards them in order. Init picks
 * the table and resets the index. Each Move checks the player cell against only the chip at
 * mChipIndex, adds its score through GameMain, then updates every chip so each sees the new index.
 */
package jp.Drarotix.HugeMaze;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnSprite;

//=========================================================
// ボーナスクラス
//=========================================================
public class Bonus {
	BnsChip		[]ChipSt0 = {
				new BnsChip(   10,   -2,    10 ),
				new BnsChip(   22,   -6,    20 ),
				new BnsChip(   26,  -14,    40 ),
				new BnsChip(   38,  -18,    80 ),
				new BnsChip(   52,  -16,   150 ),
				new BnsChip(   64,  -24,   300 ),
				new BnsChip(   78,  -18,   600 ),
				new BnsChip(   84,   -8,  1000 ),
				new BnsChip(   86,   -4,  2000 ),
				new BnsChip(  100,    0,  4000 ),
				new BnsChip(  102,   14,  8000 ),
				new BnsChip(  112,   24, 15000 ),
		};

	BnsChip		[]ChipSt1 = {
				new BnsChip(  100,    0,   10 ),
				new BnsChip(  166,    0,   20 ),
				new BnsChip(  304,  -24,   40 ),
				new BnsChip(  356,   38,   80 ),
				new BnsChip(  508,   94,  150 ),
				new BnsChip(  702,    0,  300 ),
				new BnsChip(  970,  154,  600 ),
				new BnsChip( 1462,  344, 1000 ),
				new BnsChip( 1772,  -14, 2000 ),
				new BnsChip( 2122, -590, 4000 ),
				new BnsChip( 2998,-1760, 8000 ),
				new BnsChip( 2556,-3468, 15000 ),
		};

	/**
	 * Stays null for any World other than 0, which turns Move and Draw into no-ops.
	 */
	BnsChip		[]mChips = null;
	int					mChipIndex = 0;
	GameMain			mParent;

	// コンストラクター
	public Bonus( GameMain Parent ){
		mParent = Parent;
	}

	// 初期化
	void Init( int World ){
		mChips = null;
		switch( World ){
		  case 0:
			mChips = ChipSt1;
			break;
		}
		
		SetIndex( 0 );
	}

	void SetIndex( int Index ){
		mChipIndex = Index;
	}

	int GetIndex(){
		return( mChipIndex );
	}

	// 判定
	void Move( int x,int y ){
		if( mChips!=null ){
			// After the last of the 12 chips is taken, mChipIndex equals the length, so no further
			// hit is checked.
			if( mChipIndex<mChips.length && mChips[mChipIndex].Chk( x, y ) ){
				mParent.AddScore( mChips[mChipIndex].mScore );
				// The appended 0 shows the score ten times larger, e.g. 15000 is shown as 150000
				// pts.
				mParent.ShowToast( mParent.mContext.getString(R.string.title_bonus_mess)+"\n " + mChips[mChipIndex].mScore+"0 pts" );
				mChipIndex++;
			}
			
			for( int i=0; i<mChips.length; i++ ){
				mChips[i].Move( this, i );
			}
		}
	}

	// 描画
	void Draw( GL10 gl,nnSprite mSprite ){
		if( mChips!=null ){
			for( int i=0; i<mChips.length; i++ ){
				mChips[i].Draw( gl, mSprite );
			}
		}
	}

}
