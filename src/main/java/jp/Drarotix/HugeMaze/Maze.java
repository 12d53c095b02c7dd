/*
 * Holds a W x H grid of wall types and fills it as a maze by extending walls from randomly ordered
 * pillars, using a random generator seeded at construction, so CreateMaze(1) replays the same
 * maze. Squares not yet decided hold UNSET during generation and become floor at the end.
 * _CreateTex turns the grid into a texture with one pixel per square and nearest filtering, and
 * DrawTex draws it over W x H units at the origin. Delete frees that texture through the last GL
 * object given.
 */
package jp.Drarotix.HugeMaze;

import android.graphics.Bitmap;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnGraph;
import jp.Drarotix.Lib.nnRand;

//=========================================================
// 迷路クラス
// 壁タイプ: 0 床（開いた通路）, 1 迷路の壁, 3 開いた扉・出口, 4 外周壁,
//           5 角タイル, 6 辺タイル, 7 閉じた扉
// 奇数座標がセル、偶数座標が壁。範囲外は壁。
//=========================================================
public class Maze {
	/**
	 * Undecided during generation; GetWallFlag also treats it as passable.
	 */
	private static final int	UNSET = -1;				// 未設定（床）
	private static final int	COL_TBL[] = {			// 壁タイプ別の色
		0xff202838, 0xffe0e0e0, 0xffe0e0e0, 0xff40c040, 0xff6080ff, 0xffffd040, 0xffff9030, 0xffc03030 };
	private static final int	DIR_X[] = { 1, -1, 0, 0 };
	private static final int	DIR_Y[] = { 0, 0, 1, -1 };

	int				mW, mH;
	int				mSeedA, mSeedB, mSeedC;
	int[]			mWall;
	nnRand			mRand = new nnRand();
	int				mAge = 0;
	int				mTex = 0;
	GL10			mGL;

	// コンストラクタ
	public Maze( int W, int H, int SeedA, int SeedB, int SeedC ){
		mW = W;
		mH = H;
		mSeedA = SeedA;
		mSeedB = SeedB;
		mSeedC = SeedC;
		mWall = new int[W*H];
		Arrays.fill( mWall, UNSET );
		// Seeds kept so CreateMaze can reset to them.
		mRand.SetSeed( SeedA, SeedB, SeedC, 0 );
	}

	// 壁設定（範囲外は無視）
	public void SetWall( int x, int y, int Type ){
		if( x < 0 || y < 0 || x >= mW || y >= mH )		return;
		mWall[y*mW+x] = Type;
	}

	// 壁タイプ取得（範囲外は外周壁）
	int GetWall( int x, int y ){
		// Squares outside the grid read as type 4, so they count as wall.
		if( x < 0 || y < 0 || x >= mW || y >= mH )		return( 4 );
		return( mWall[y*mW+x] );
	}

	// 壁判定（0と3は通れる）
	public boolean GetWallFlag( int x, int y ){
		int _Type = GetWall( x, y );
		return( _Type != UNSET && _Type != 0 && _Type != 3 );
	}

	// 迷路生成（壁のばし法）: 1 自分のシードから, 0 今の乱数の続きから
	public void CreateMaze( int Reset ){
		if( Reset != 0 )		mRand.SetSeed( mSeedA, mSeedB, mSeedC, 0 );
		// 柱（偶数,偶数）をランダムな順で
		int _Num = ((mW+1)/2)*((mH+1)/2);
		int[] _Pillar = new int[_Num];
		for( int i = 0; i < _Num; i++ )		_Pillar[i] = i;
		// Shuffles the pillar order by swapping each slot with one picked through mRand.Get(i+1).
		for( int i = _Num-1; i > 0; i-- ){
			int j = mRand.Get( i+1 );
			int t = _Pillar[i];	_Pillar[i] = _Pillar[j];	_Pillar[j] = t;
		}
		int[] _PathX = new int[_Num+1];
		int[] _PathY = new int[_Num+1];
		// Marks carry the pillar's loop index plus 1, so marks left by earlier pillars never match
		// and the array needs no clearing.
		int[] _OnPath = new int[mW*mH];		// 経路上の柱（i+1 で印）
		for( int i = 0; i < _Num; i++ ){
			int _x = (_Pillar[i] % ((mW+1)/2))*2;
			int _y = (_Pillar[i] / ((mW+1)/2))*2;
			// A pillar that already belongs to a wall starts no new path.
			if( GetWall( _x, _y ) != UNSET )		continue;
			// 既存の壁に届くまで伸ばす（自分の経路には戻らない）
			int _Len = 0;
			_PathX[0] = _x;	_PathY[0] = _y;	_OnPath[_y*mW+_x] = i+1;
			while( true ){
				int _cx = _PathX[_Len], _cy = _PathY[_Len];
				int[] _Dir = new int[4];
				int _n = 0;
				for( int d = 0; d < 4; d++ ){
					int _nx = _cx+DIR_X[d]*2, _ny = _cy+DIR_Y[d]*2;
					// The square between the two pillars must still be undecided.
					if( GetWall( _cx+DIR_X[d], _cy+DIR_Y[d] ) != UNSET )		continue;
					// An undecided pillar already on this path is skipped, so a path cannot close
					// a loop on itself.
					if( GetWall( _nx, _ny ) == UNSET && _OnPath[_ny*mW+_nx] == i+1 )	continue;
					_Dir[_n++] = d;
				}
				// With nowhere to go the path backs up one pillar; its mark stays, so that dead
				// end is not entered again. At the start pillar the path is given up.
				if( _n == 0 ){
					// 行き止まり：戻る
					if( _Len == 0 )		break;
					_Len--;
					continue;
				}
				int d = _Dir[mRand.Get( _n )];
				int _nx = _cx+DIR_X[d]*2, _ny = _cy+DIR_Y[d]*2;
				_Len++;
				_PathX[_Len] = _nx;	_PathY[_Len] = _ny;
				// Reaching a decided pillar turns every pillar on the path, and the square between
				// each consecutive pair, into type 1, joining the new wall to the old one.
				if( GetWall( _nx, _ny ) != UNSET ){
					// 壁に到達：経路を壁にする
					for( int k = 0; k < _Len; k++ ){
						SetWall( _PathX[k], _PathY[k], 1 );
						SetWall( (_PathX[k]+_PathX[k+1])/2, (_PathY[k]+_PathY[k+1])/2, 1 );
					}
					break;
				}
				_OnPath[_ny*mW+_nx] = i+1;
			}
		}
		// Everything still undecided becomes floor.
		for( int i = 0; i < mW*mH; i++ ){
			if( mWall[i] == UNSET )		mWall[i] = 0;
		}
	}

	//-----------------------------------------------------
	// テクスチャ
	//-----------------------------------------------------
	public void CreateTex( GL10 gl ){
		mGL = gl;
		_CreateTex( gl );
	}

	// テクスチャ再生成（新しいGLコンテキスト）
	public void _CreateTex( GL10 gl ){
		mGL = gl;
		int[] _Pix = new int[mW*mH];
		for( int y = 0; y < mH; y++ ){
			for( int x = 0; x < mW; x++ ){
				int _Type = mWall[y*mW+x];
				// Types outside the colour table use entry 0.
				_Pix[y*mW+x] = COL_TBL[ (_Type < 0 || _Type >= COL_TBL.length) ? 0 : _Type ];
			}
		}
		Bitmap _Bmp = Bitmap.createBitmap( _Pix, mW, mH, Bitmap.Config.ARGB_8888 );
		mTex = nnGraph.LoadTexture( gl, _Bmp );
		// Nearest filtering keeps each square a sharp block when magnified.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST );
		_Bmp.recycle();
	}

	// 描画（原点に W x H）
	public void DrawTex( GL10 gl ){
		nnGraph.DrawRectTex( gl, mTex, 0, 0, mW, mH, 0.0f, 1.0f, 1.0f, 0.0f );
	}

	// テクスチャ解放
	public void Delete(){
		// Frees the texture only when one exists and a GL object was given; mTex is reset either
		// way.
		if( mTex != 0 && mGL != null )		mGL.glDeleteTextures( 1, new int[]{ mTex }, 0 );
		mTex = 0;
	}

	public void ClsAge(){	mAge = 0;	}
	public void IncAge(){	mAge++;		}
	public int GetAge(){	return( mAge );	}
}
