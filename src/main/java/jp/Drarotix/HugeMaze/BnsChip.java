/*
 * A bonus pickup at one cell with a score, advanced and drawn by its owning Bonus. Move compares
 * the chip's array index with Bonus.mChipIndex to set mStep, and Draw picks an effect by mStep;
 * steps 0 and 2 draw nothing.
 */
package jp.Drarotix.HugeMaze;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnSprite;

//=========================================================
// ボーナスチップクラス
//=========================================================
class BnsChip{
	int					mPosX,mPosY;	// 位置
	int					mStep = 0;		// ステップ
	float				mTimer = 0.0f;	// タイマー
	int					mScore;			// スコア

	// コンストラクター
	BnsChip( int x,int y,int Score ){
		mPosX = x;
		mPosY = y;
		mScore = Score;
	}

	// 判定
	boolean Chk( int x,int y ){
		return( x==mPosX && y==mPosY );
	}
	
	// 移動
	void Move( Bonus Parent,int Index ){
		switch( mStep ){
		  // A chip whose index is already below mChipIndex at its first update jumps straight to
		  // 3, skipping 1 and 2; either jump returns before the timer advances.
		  case 0:
			if( Index==Parent.mChipIndex ){
				mStep++;
				return;
			} else
			if( Index<Parent.mChipIndex ){
				mStep=3;
				return;
			}
			break;
			
		  case 1:
			if( Index!=Parent.mChipIndex ){
				mStep++;
			}
			break;
		
		  case 2:
			mStep++;
			break;
		
		  case 3:
			if( Index>Parent.mChipIndex ){
			}
			break;
		}
		
		// 0.02 per call, wrapped by subtracting 1.0, makes one cycle every 50 updates.
		mTimer += 0.02f;
		if( mTimer>=1.0f ){
			mTimer -= 1.0f;
		}
	}
	
	// 描画
	void Draw( GL10 gl,nnSprite mSprite ){
		switch( mStep ){
		  case 1:
			{
			gl.glPushMatrix();
			gl.glTranslatef( mPosX,mPosY,0.0f );
			
			gl.glPushMatrix();
			// Eases from 0 toward 0.5 as mTimer rises, e.g. 0.5 gives (1-0.25)*0.5 = 0.375; the
			// inner push keeps this scale off the core sprite.
			float _s = (1.0f-(1.0f-mTimer)*(1.0f-mTimer))*0.5f;
			gl.glScalef( _s,_s,0.0f );
			gl.glColor4f( 1.0f, 0.8f, 0.2f, 1.0f-mTimer );
			mSprite.Draw( gl, 23 );
			gl.glScalef( 1.5f,1.5f, 0.0f );
			mSprite.Draw( gl, 23 );
			gl.glPopMatrix();
			
			_s = (float)Math.sin( mTimer * Math.PI )*0.08f + 0.08f;
			gl.glScalef( _s,_s, 0.0f );
			gl.glColor4f( 1.0f, 0.8f, 0.1f, 0.8f );
			mSprite.Draw( gl, 20 );
			
			gl.glPopMatrix();
			}
			break;
		
		  case 2:
			break;
		  
		  case 3:
			{
			gl.glPushMatrix();
			gl.glTranslatef( mPosX,mPosY,0.0f );
			
			float _s = (float)Math.sin( mTimer * Math.PI )*0.08f + 0.08f;
			gl.glScalef( _s,_s, 0.0f );
			gl.glColor4f( 1.0f, 0.4f, 0.1f, 0.8f );
			mSprite.Draw( gl, 20 );
			
			gl.glPopMatrix();
			}
			break;
		}
	}
}
