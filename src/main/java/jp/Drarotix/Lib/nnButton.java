/*
 * Panel buttons, each with an ID, a centre position, text, a mode, flag bits and a timer. Move
 * runs once per frame on the framework's touch state: a touch-down on a button presses it, release
 * over the same button moves it to mode 2 with sound and optional vibration, and release elsewhere
 * or a lost touch returns it to 0. Mode 2 counts FLASH_TIME frames and then becomes 3, where it
 * stays until the caller resets it through SetMode or SetAllMode. While any button is in mode 2 or
 * 3, no other button reacts to touches. Draw picks a quarter of the panel texture by state and
 * centres the text on it.
 */
package jp.Drarotix.Lib;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

//=========================================================
// パネルボタンクラス
// モード: 0 待機, 1 押下中, 2 決定（点滅中）, 3 決定完了
// フラグ: bit1 無効（グレー表示・タッチ無視）
//=========================================================
public class nnButton {
	public static final int		FLASH_TIME	= 24;		// 点滅フレーム数

	private class Item {
		int			mID;
		float		mPosX, mPosY;
		String		mText;
		int			mMode = 0;
		int			mFlag = 0;
		int			mTimer = 0;
	}

	private ArrayList<Item>		mItem = new ArrayList<Item>();
	private int					mTex;
	private nnFont				mFont;
	private SoundPool			mSound;
	private int					mSoundID;
	private nnVibration			mVibration;
	private int					mVibrationTime;
	private nnRGBA				mTextRGBA = new nnRGBA();
	/**
	 * Limits on panel width.
	 */
	private float				mPanelMin = 0, mPanelMax = 10000;
	private float				mPanelHeight = 32;
	/**
	 * Half the height of the touch area, measured from the button's centre.
	 */
	private float				mTuchHeight = 16;
	GL10						mGL;

	// コンストラクタ
	public nnButton( Context context, GL10 gl, int TexID, int TexW, int TexH, nnFont Font, SoundPool Sound, int SoundID, nnVibration Vibration, int VibrationTime ){
		mGL = gl;
		mTex = nnGraph.LoadTexture( context, gl, TexID );
		mFont = Font;
		mSound = Sound;
		mSoundID = SoundID;
		mVibration = Vibration;
		mVibrationTime = VibrationTime;
	}

	public void SetTextRGBA( float r, float g, float b, float a ){	mTextRGBA.Set( r, g, b, a );	}
	public void SetPanelMinMax( float Min, float Max ){	mPanelMin = Min;	mPanelMax = Max;	}
	public void SetPanelHeight( float Height ){	mPanelHeight = Height;	}
	public void SetTuchHeight( float Height ){	mTuchHeight = Height;	}

	// ボタン追加
	public void Add( int ID, float x, float y, String Text ){
		Item _Item = new Item();
		_Item.mID = ID;
		_Item.mPosX = x;
		_Item.mPosY = y;
		_Item.mText = Text;
		mItem.add( _Item );
	}

	private Item Find( int ID ){
		for( Item _Item : mItem ){
			if( _Item.mID == ID )		return( _Item );
		}
		return( null );
	}

	// パネル幅
	private float GetWidth( Item _Item ){
		// Text width plus the panel height, clamped: 4 characters give 60 + 32 = 92 with the
		// defaults.
		float _w = mFont.GetStrWidth( _Item.mText, 1.0f ) + mPanelHeight;
		return( Math.max( mPanelMin, Math.min( mPanelMax, _w ) ) );
	}

	// 当たり判定
	private boolean Hit( Item _Item, float x, float y ){
		// Inside when within half the width horizontally and within mTuchHeight vertically.
		return( Math.abs( x - _Item.mPosX ) < GetWidth( _Item )*0.5f && Math.abs( y - _Item.mPosY ) < mTuchHeight );
	}

	/**
	 * Find returns null for an unknown ID, so these accessors expect an ID already added.
	 */
	public int GetMode( int ID ){	return( Find( ID ).mMode );	}
	public void SetMode( int ID, int Mode ){	Find( ID ).mMode = Mode;	Find( ID ).mTimer = 0;	}
	public void SetAllMode( int Mode ){
		for( Item _Item : mItem ){	_Item.mMode = Mode;	_Item.mTimer = 0;	}
	}
	public int GetFlag( int ID ){	return( Find( ID ).mFlag );	}
	public void SetFlag( int ID, int Bit ){	Find( ID ).mFlag |= Bit;	}
	public void ResetFlag( int ID, int Bit ){	Find( ID ).mFlag &= ~Bit;	}

	// 効果音
	public void SoundPlay(){
		if( mSound != null )		mSound.play( mSoundID, 1.0f, 1.0f, 0, 0, 1.0f );
	}

	// 移動
	public void Move( nnFramework Framework ){
		boolean _Busy = false;
		for( Item _Item : mItem ){
			// Checked over all buttons before any changes, so the result does not depend on list
			// order.
			if( _Item.mMode >= 2 )		_Busy = true;
		}
		for( Item _Item : mItem ){
			if( _Item.mMode == 2 ){
				// After 24 frames of flashing the button reaches mode 3.
				if( ++_Item.mTimer >= FLASH_TIME )		_Item.mMode = 3;
				continue;
			}
			// Disabled buttons, and every button while one is busy, ignore touches.
			if( _Busy || (_Item.mFlag & 1) != 0 )		continue;
			// Pressed only on the frame the touch starts, at the touch-down position.
			if( _Item.mMode == 0 && Framework.mTouchTrg && Hit( _Item, Framework.mTouchDownX, Framework.mTouchDownY ) ){
				_Item.mMode = 1;
			}
			if( _Item.mMode == 1 && (Framework.mTouchOffTrg || !Framework.mTouchLev) ){
				// Decided only if release happens over the same button; setting _Busy stops later
				// buttons in this pass from reacting.
				if( Framework.mTouchOffTrg && Hit( _Item, Framework.mTouchMoveX, Framework.mTouchMoveY ) ){
					_Item.mMode = 2;
					_Item.mTimer = 0;
					_Busy = true;
					SoundPlay();
					if( mVibration != null )		mVibration.Vibrate( mVibrationTime );
				}
				else{
					_Item.mMode = 0;
				}
			}
		}
	}

	// 描画
	public void Draw( GL10 gl ){
		gl.glEnable( GL10.GL_BLEND );
		for( Item _Item : mItem ){
			int _Band = 0;
			if( _Item.mMode == 1 )							_Band = 1;
			// Timer bit 4 makes a flashing button blink in four-frame halves: frames 0 to 3 lit, 4
			// to 7 plain.
			if( _Item.mMode >= 2 && (_Item.mTimer & 4) == 0 )	_Band = 1;
			// Disabled wins over the other states; each band is a quarter of the texture height,
			// so band 2 uses v 0.5 to 0.75.
			if( (_Item.mFlag & 1) != 0 )					_Band = 2;
			float _w = GetWidth( _Item )*0.5f;
			float _h = mPanelHeight*0.5f;
			gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			nnGraph.DrawRectTex( gl, mTex, _Item.mPosX-_w, _Item.mPosY-_h, _Item.mPosX+_w, _Item.mPosY+_h, 0.0f, _Band*0.25f, 1.0f, _Band*0.25f+0.25f );
			gl.glColor4f( mTextRGBA.r, mTextRGBA.g, mTextRGBA.b, mTextRGBA.a );
			// Text is centred horizontally on the panel.
			mFont.DrawStr( _Item.mText, _Item.mPosX-mFont.GetStrWidth( _Item.mText, 1.0f )*0.5f, _Item.mPosY, 1.0f );
		}
		// White is restored so later drawing is not tinted with the text colour.
		gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
	}
}
