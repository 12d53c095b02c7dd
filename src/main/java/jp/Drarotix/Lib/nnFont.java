/*
 * Builds a glyph texture at construction: the sheet bitmap is copied to a mutable one, ASCII 32 to
 * 127 are drawn on it in 32-pixel cells, 16 per row, with the font resource, and the result is
 * uploaded. The font is read by copying the raw resource to a cache file and loading it from
 * there, with monospace as the fallback on an IO error. Every character advances a fixed 15 units,
 * so GetStrWidth and DrawStr agree, which nnButton relies on for sizing and centring.
 */
package jp.Drarotix.Lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

//=========================================================
// フォントクラス（ASCII 32～127 を 16x6 のシートに展開）
//=========================================================
public class nnFont {
	public static final int		CELL_SIZE	= 32;		// 1文字のセルサイズ
	public static final float	FONT_SIZE	= 24.0f;	// 文字サイズ
	public static final float	ADVANCE		= 15.0f;	// 文字送り
	private int					mTex;
	private float				mSheetW, mSheetH;
	GL10						mGL;

	// コンストラクタ
	public nnFont( Context context, GL10 gl, int FontID, int SheetID ){
		mGL = gl;
		Bitmap _Sheet = BitmapFactory.decodeResource( context.getResources(), SheetID ).copy( Bitmap.Config.ARGB_8888, true );
		mSheetW = _Sheet.getWidth();
		mSheetH = _Sheet.getHeight();

		Paint _Paint = new Paint();
		_Paint.setAntiAlias( true );
		_Paint.setColor( Color.WHITE );
		_Paint.setTextSize( FONT_SIZE );
		_Paint.setTypeface( LoadTypeface( context, FontID ) );
		Canvas _Canvas = new Canvas( _Sheet );
		for( int c = 32; c < 128; c++ ){
			// Cell of character c: 'A' (65) is index 33, so column 1, row 2, at pixel (32, 64).
			int _x = ((c-32)%16)*CELL_SIZE;
			int _y = ((c-32)/16)*CELL_SIZE;
			// Each glyph is drawn 8 pixels in from the cell's left, with its baseline 8 pixels
			// above the cell bottom.
			_Canvas.drawText( String.valueOf( (char)c ), _x+8, _y+CELL_SIZE-8, _Paint );
		}
		mTex = nnGraph.LoadTexture( gl, _Sheet );
		_Sheet.recycle();
	}

	// フォントファイル読み込み
	private static Typeface LoadTypeface( Context context, int FontID ){
		File _File = new File( context.getCacheDir(), "font"+FontID+".ttf" );
		try{
			InputStream is = context.getResources().openRawResource( FontID );
			FileOutputStream os = new FileOutputStream( _File );
			byte[] buf = new byte[4096];
			int n;
			while( (n = is.read( buf )) > 0 )	os.write( buf, 0, n );
			os.close();
			is.close();
			return( Typeface.createFromFile( _File ) );
		} catch( IOException e ){
			return( Typeface.MONOSPACE );
		}
	}

	// 文字列の幅
	public float GetStrWidth( String Str, float Scale ){
		return( Str.length()*ADVANCE*Scale );
	}

	// 文字列描画（x=左端, y=中心）
	public void DrawStr( String Str, float x, float y, float Scale ){
		float _h = CELL_SIZE*0.5f*Scale;
		for( int i = 0; i < Str.length(); i++ ){
			int c = Str.charAt( i );
			// Characters outside 32 to 127 are drawn as '?'.
			if( c < 32 || c >= 128 )	c = '?';
			float _u = ((c-32)%16)*CELL_SIZE/mSheetW;
			float _v = ((c-32)/16)*CELL_SIZE/mSheetH;
			// Moved left by the 8-pixel inset so the glyph lands at x + i*ADVANCE; cells are wider
			// than the advance, so neighbours overlap.
			float _l = x + i*ADVANCE*Scale - 8*Scale;
			// Texture coordinates are the cell's fraction of the sheet size.
			nnGraph.DrawRectTex( mGL, mTex, _l, y-_h, _l+CELL_SIZE*Scale, y+_h, _u, _v, _u+CELL_SIZE/mSheetW, _v+CELL_SIZE/mSheetH );
		}
	}
}
