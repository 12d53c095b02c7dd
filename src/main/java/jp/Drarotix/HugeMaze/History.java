/*
 * Keeps the player's path as a list of moves, each with a direction flag and the position before
 * the move. A move that reverses the last one removes that entry instead of adding one, so the
 * list holds only the route from the start with no doubling back. Draw joins the stored points and
 * the current position into one line strip. Save writes a header of GameWork fields followed by
 * the entries to a private file, and Load reads the same layout back.
 */
package jp.Drarotix.HugeMaze;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnGraph;

//=========================================================
// 移動履歴クラス
// フラグ: 3 +X, 0 -X, 1 +Y, 2 -Y（移動前の位置を記録）
//=========================================================
public class History {
	public static final String	FILE_NAME = "History01.dat";	// 保存ファイル

	GameMain		mParent;
	/**
	 * Number of valid entries; slots at mPos and beyond hold stale data.
	 */
	int				mPos = 0;				// 履歴数
	int[]			mFlag = new int[256];
	int[]			mX = new int[256];
	int[]			mY = new int[256];

	// コンストラクタ
	public History( GameMain Parent ){
		mParent = Parent;
	}

	// 履歴追加（直前の移動を戻す移動なら取り消し）
	public void Add( int Flag, int x, int y ){
		// Opposite directions add up to 3 (3 +X with 0 -X, 1 +Y with 2 -Y); after a +X move (3), a
		// -X move (0) gives 3-0 = 3, so the entry is dropped and the earlier point stays last.
		if( mPos > 0 && mFlag[mPos-1] == 3-Flag ){
			mPos--;
			return;
		}
		// Full arrays double in size, 256 to 512 and so on.
		if( mPos == mFlag.length ){
			mFlag = Arrays.copyOf( mFlag, mPos*2 );
			mX = Arrays.copyOf( mX, mPos*2 );
			mY = Arrays.copyOf( mY, mPos*2 );
		}
		mFlag[mPos] = Flag;
		mX[mPos] = x;
		mY[mPos] = y;
		mPos++;
	}

	public int GetPos(){	return( mPos );	}

	// 最後の移動フラグ
	public int GetFlag(){
		// -1 when the history is empty.
		return( (mPos > 0) ? mFlag[mPos-1] : -1 );
	}

	// 描画（スタートからプレイヤーまで、色と変換は呼び出し側）
	public void Draw( GL10 gl ){
		if( mPos == 0 )		return;
		// mPos stored points plus the current position: with mPos = 2 this makes 6 floats and 3
		// vertices.
		float[] _Vert = new float[(mPos+1)*2];
		for( int i = 0; i < mPos; i++ ){
			_Vert[i*2+0] = mX[i];
			_Vert[i*2+1] = mY[i];
		}
		_Vert[mPos*2+0] = mParent.mWork.mPosX;
		_Vert[mPos*2+1] = mParent.mWork.mPosY;
		gl.glVertexPointer( 2, GL10.GL_FLOAT, 0, nnGraph.MakeFloatBuffer( _Vert ) );
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		// Texture and colour arrays are turned off so only the positions are used, with the colour
		// the caller set.
		gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
		gl.glLineWidth( 2.0f );
		gl.glDrawArrays( GL10.GL_LINE_STRIP, 0, mPos+1 );
	}

	// 保存
	public void Save( Context context, StepGame Game ){
		GameWork _Work = Game.mWork;
		Header _Head = new Header();
		_Head.PosX = _Work.mPosX;
		_Head.PosY = _Work.mPosY;
		_Head.World = _Work.mWorld;
		_Head.BonusIndex = Game.mBonus.GetIndex();
		_Head.Score = _Work.mScore;
		_Head.CurrentTime = _Work.mCurrentTime;
		_Head.ResurrecVal = _Work.mResurrecVal;
		_Head.ResurrecCount = _Work.mResurrecCount;
		_Head.SpiderCount = _Work.mSpiderCount;
		// Entry count in the header; Load reads exactly this many records.
		_Head.ClasterSize = mPos;
		try{
			// Each entry is written as a flag byte and two ints after the header, the order Load
			// reads them in; flags 0 to 3 fit in a byte.
			ObjectOutputStream os = new ObjectOutputStream( context.openFileOutput( FILE_NAME, Context.MODE_PRIVATE ) );
			os.writeObject( _Head );
			for( int i = 0; i < mPos; i++ ){
				os.writeByte( mFlag[i] );
				os.writeInt( mX[i] );
				os.writeInt( mY[i] );
			}
			os.close();
		} catch( IOException e ){
			// IO errors are printed only; the caller gets no signal.
			e.printStackTrace();
		}
	}

	// 読み込み（ファイルがなければ何もしない）
	public void Load( Context context, StepGame Game ){
		GameWork _Work = Game.mWork;
		try{
			ObjectInputStream is = new ObjectInputStream( context.openFileInput( FILE_NAME ) );
			Header _Head = (Header)is.readObject();
			int _Num = _Head.ClasterSize;
			// At least 256 slots, so Add's doubling never starts from a zero-length array.
			int[] _Flag = new int[Math.max( _Num, 256 )];
			int[] _X = new int[_Flag.length];
			int[] _Y = new int[_Flag.length];
			for( int i = 0; i < _Num; i++ ){
				_Flag[i] = is.readByte();
				_X[i] = is.readInt();
				_Y[i] = is.readInt();
			}
			is.close();
			// Game fields change only after the whole file has been read, so a read failure leaves
			// both GameWork and the history as they were.
			_Work.mPosX = _Head.PosX;
			_Work.mPosY = _Head.PosY;
			_Work.mWorld = _Head.World;
			_Work.mBonusIndex = _Head.BonusIndex;
			_Work.mScore = _Head.Score;
			_Work.mCurrentTime = _Head.CurrentTime;
			_Work.mResurrecVal = _Head.ResurrecVal;
			_Work.mResurrecCount = _Head.ResurrecCount;
			_Work.mSpiderCount = _Head.SpiderCount;
			mFlag = _Flag;
			mX = _X;
			mY = _Y;
			mPos = _Num;
		} catch( FileNotFoundException e ){
		} catch( IOException e ){
			e.printStackTrace();
		} catch( ClassNotFoundException e ){
			e.printStackTrace();
		}
	}
}
