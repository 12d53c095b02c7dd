/*
 * Circular on-screen buttons that register themselves in one static list when constructed, so
 * MoveAll and DrawAll reach every button made since the last Clear. Touch reports a hit inside the
 * radius and Draw dims disabled buttons; hidden buttons neither draw nor hit.
 */
package jp.Drarotix.HugeMaze;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnSprite;

//###########################################################
// ボタンクラス
//###########################################################
public class Button {
	public static final int MODE_NORMAL = 0;			// 通常
	public static final int MODE_DISABLE = 1;			// 無効
	public static final int MODE_HIDE = 2;				// 非表示
	
	public static final int STEP_INIT = 0;				// 初期化
	public static final int STEP_WAIT = 1;				// 待ち
	public static final int STEP_HIDE = 2;				// 非表示

	/**
	 * Shared by all instances; Clear is the only way buttons leave it.
	 */
	static ArrayList		ButtonList = new ArrayList();	// リスト
	int					mSpriteIndex;
	float				mPosX;
	float				mPosY;
	float				mRad = 16.0f;
	int					mMode = MODE_NORMAL;
	int					mStep = STEP_INIT;
	
	// コンストラクター
	public Button( int SpriteIndex, float PosX, float PosY, float Rad ){
		// リスト登録
		ButtonList.add( this );
		
		mSpriteIndex = SpriteIndex;
		mPosX = PosX;
		mPosY = PosY;
		mRad = Rad;
		
	}

	// モード取得
	public int GetMode() {return( mMode );
	}

	// モード設定
	public void SetMode( int Mode ){
		mMode = Mode;
	}


	// タッチ判定
	boolean Touch( float PosX, float PosY ){
		// Disabled buttons still report touches; only MODE_HIDE excludes them.
		if( mMode!=MODE_HIDE ){
			float _x = mPosX - PosX;
			float _y = mPosY - PosY;
			// Squared distances avoid a square root, e.g. radius 16 and offset (10,12):
			// 100+144=244 < 256, a hit.
			if( _x*_x + _y*_y<mRad*mRad ){
				return( true );
			}else{
				return( false );
			}
		}
		
		return( false );
	}
	
	// 移動
	public static void MoveAll(){
		for( int i=0; i<ButtonList.size(); i++ ){
			Button _p = (Button)ButtonList.get( i );
			_p.Move();
		}
	}
	
	// 移動
	public void Move(){
		
	}

	// 描画
	public void Draw( GL10 gl, nnSprite Sprite ){
		if( mMode!=MODE_HIDE ){
			gl.glPushMatrix();
			gl.glTranslatef( mPosX, mPosY, 0.0f );
			// Full alpha when normal, half when disabled.
			gl.glColor4f( 1.0f, 1.0f, 1.0f, mMode==MODE_NORMAL ? 1.0f : 0.5f );
			Sprite.Draw( gl, mSpriteIndex );
			gl.glPopMatrix();
		}
	}

	public static void DrawAll( GL10 gl, nnSprite Sprite ){
		for( int i=0; i<ButtonList.size(); i++ ){
			Button _p = (Button)ButtonList.get( i );
			_p.Draw( gl, Sprite );
		}
	}
	
	public static void Clear(){
		ButtonList.clear();
	}
	
}
