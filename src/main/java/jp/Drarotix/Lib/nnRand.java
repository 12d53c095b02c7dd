/*
 * Xorshift generator over four 32-bit words, seeded through an integer mixer; equal seeds give
 * equal sequences.
 */
package jp.Drarotix.Lib;

//=========================================================
// 乱数クラス（xorshift128）
//=========================================================
public class nnRand {
	private int		mX, mY, mZ, mW;

	// コンストラクタ
	public nnRand(){
		SetSeed( 0, 0, 0, 0 );
	}

	// 攪拌
	private static int Mix( int v ){
		v ^= v >>> 16;
		v *= 0x85ebca6b;
		v ^= v >>> 13;
		v *= 0xc2b2ae35;
		v ^= v >>> 16;
		return( v );
	}

	// シード設定（同じシードなら同じ系列、全て0でも使える）
	public void SetSeed( int a, int b, int c, int d ){
		mX = Mix( a + 0x9e3779b9 );
		mY = Mix( b ^ mX ) + 0x7f4a7c15;
		mZ = Mix( c ^ mY ) + 0x2545f491;
		mW = Mix( d ^ mZ ) + 0x6c078965;
		// An all-zero state would stay zero forever, so one word is forced non-zero.
		if( (mX|mY|mZ|mW) == 0 )		mW = 1;
		for( int i = 0; i < 4; i++ )	Get();
	}

	// 乱数取得（0以上）
	public int Get(){
		int t = mX ^ (mX << 11);
		mX = mY;
		mY = mZ;
		mZ = mW;
		mW = (mW ^ (mW >>> 19)) ^ (t ^ (t >>> 8));
		// The top bit is masked off, so results run from 0 to 2^31-1.
		return( mW & 0x7fffffff );
	}

	// 乱数取得（0～Num-1）
	public int Get( int Num ){
		// Num must be positive; 0 throws ArithmeticException.
		return( Get() % Num );
	}
}
