/*
 * A GL10 proxy that renders nothing. Texture, vertex and draw calls only update counters and the
 * measured extent. Every other call does nothing and returns false, 0, 0.0f or null, where a real
 * GL10 draws and reports its state.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

// Stand-in for the GPU (not rebuilt here): a GL10 that draws nothing. It hands out
// texture names, counts the textures alive and the draw calls made, and measures the last draw.
public class GL10StandIn implements InvocationHandler {
	public int		mTextures = 0;		// 生存テクスチャ数
	public int		mDraws = 0;			// 描画呼び出し数
	public float	mLastW, mLastH;		// 最後の描画の大きさ
	private Buffer	mVertex;
	private int		mVertexSize;
	private int		mNextName = 1;

	public static GL10StandIn sLast;

	public static GL10 create(){
		sLast = new GL10StandIn();
		return (GL10)Proxy.newProxyInstance( GL10.class.getClassLoader(), new Class<?>[]{ GL10.class }, sLast );
	}

	// 描画した頂点の範囲
	private void measure( int first, int count ){
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for( int i = first; i < first+count; i++ ){
			int k = i*mVertexSize;
			float x = ( mVertex instanceof IntBuffer ) ? ((IntBuffer)mVertex).get( k )/65536.0f : ((FloatBuffer)mVertex).get( k );
			float y = ( mVertex instanceof IntBuffer ) ? ((IntBuffer)mVertex).get( k+1 )/65536.0f : ((FloatBuffer)mVertex).get( k+1 );
			x0 = Math.min( x0, x );	x1 = Math.max( x1, x );
			y0 = Math.min( y0, y );	y1 = Math.max( y1, y );
		}
		mLastW = x1 - x0;
		mLastH = y1 - y0;
	}

	@Override
	public synchronized Object invoke( Object proxy, Method method, Object[] args ){
		switch( method.getName() ){
		case "glGenTextures":
			int[] names = (int[])args[1];
			for( int i = 0; i < (Integer)args[0]; i++ )		names[(Integer)args[2]+i] = mNextName++;
			mTextures += (Integer)args[0];
			break;
		case "glDeleteTextures":
			mTextures -= (Integer)args[0];
			break;
		case "glVertexPointer":
			mVertexSize = (Integer)args[0];
			mVertex = (Buffer)args[3];
			break;
		case "glDrawArrays":
			mDraws++;
			measure( (Integer)args[1], (Integer)args[2] );
			break;
		case "hashCode":
			return System.identityHashCode( proxy );
		case "equals":
			return proxy == args[0];
		case "toString":
			return "GL10StandIn";
		}
		Class<?> r = method.getReturnType();
		if( r == boolean.class )	return false;
		if( r == int.class )		return 0;
		if( r == float.class )		return 0.0f;
		return null;
	}
}
