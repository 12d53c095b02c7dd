/*
 * Static helpers for OpenGL ES 1.x drawing. Textures come from a raw resource, a stream or a
 * Bitmap, and each path ends in the Bitmap upload that returns a texture name. Rectangles are
 * drawn as four-vertex triangle strips, either flat or textured with such a name. Every call uses
 * the GL10 it is given, so it must run on the thread that owns that context.
 */
package jp.Drarotix.Lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//=========================================================
// グラフィック関数
//=========================================================
public class nnGraph {

	// テクスチャ読み込み（リソース）
	public static int LoadTexture( Context context, GL10 gl, int ResID ){
		return( LoadTexture( context, gl, context.getResources().openRawResource( ResID ) ) );
	}

	// テクスチャ読み込み（ストリーム）
	public static int LoadTexture( Context context, GL10 gl, InputStream is ){
		Bitmap bmp = BitmapFactory.decodeStream( is );
		int Tex = LoadTexture( gl, bmp );
		// texImage2D has already copied the pixels into GL, so the Bitmap's memory can be freed
		// here.
		bmp.recycle();
		return( Tex );
	}

	// テクスチャ作成（ビットマップ）
	public static int LoadTexture( GL10 gl, Bitmap bmp ){
		int[] Tex = new int[1];
		gl.glGenTextures( 1, Tex, 0 );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, Tex[0] );
		// Only level 0 is uploaded, so the min filter is set to a non-mipmap mode; the default
		// mipmap filter would leave the texture incomplete.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bmp, 0 );
		return( Tex[0] );
	}

	// float配列をバッファに
	public static FloatBuffer MakeFloatBuffer( float[] arr ){
		// GL pointer calls need a direct buffer in native byte order, at 4 bytes per float.
		ByteBuffer bb = ByteBuffer.allocateDirect( arr.length*4 );
		bb.order( ByteOrder.nativeOrder() );
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put( arr );
		// put leaves the position at the end; rewinding to 0 lets GL read from the first float.
		fb.position( 0 );
		return( fb );
	}

	// 矩形描画（テクスチャなし）
	public static void DrawRectPrim( GL10 gl, float x0, float y0, float x1, float y1 ){
		// Corners in strip order (x0,y0), (x1,y0), (x0,y1), (x1,y1) make two triangles that cover
		// the rectangle.
		float[] Vert = { x0, y0, x1, y0, x0, y1, x1, y1 };
		gl.glVertexPointer( 2, GL10.GL_FLOAT, 0, MakeFloatBuffer( Vert ) );
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		// Arrays left enabled by a textured or coloured draw are switched off, so their stale
		// pointers are not read.
		gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
		gl.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
	}

	// 矩形描画（テクスチャあり）
	public static void DrawRectTex( GL10 gl, int Tex, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1 ){
		float[] Vert = { x0, y0, x1, y0, x0, y1, x1, y1 };
		// v1 pairs with y0 and v0 with y1, so with y1 above y0 the v0 edge is on top. For example,
		// 0,0,1,1 shows the whole uploaded image with its first row at the top.
		float[] Coord = { u0, v1, u1, v1, u0, v0, u1, v0 };
		gl.glEnable( GL10.GL_TEXTURE_2D );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, Tex );
		gl.glVertexPointer( 2, GL10.GL_FLOAT, 0, MakeFloatBuffer( Vert ) );
		gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, MakeFloatBuffer( Coord ) );
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
		gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
		gl.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, 4 );
	}
}
