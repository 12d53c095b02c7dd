/*
 * Holds one colour as four float channels, opaque white until Set overwrites all four together.
 */
package jp.Drarotix.Lib;

//=========================================================
// 色情報
//=========================================================
public class nnRGBA {
	public float	r = 1.0f, g = 1.0f, b = 1.0f, a = 1.0f;

	// 色設定
	public void Set( float _r, float _g, float _b, float _a ){
		r = _r;	g = _g;	b = _b;	a = _a;
	}
}
