package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

// Stand-in for the GPU (not rebuilt here): a GL10 that draws nothing. It hands out
// texture names and counts the textures alive and the draw calls made.
public class GL10StandIn implements InvocationHandler {
	public int		mTextures = 0;		// 生存テクスチャ数
	public int		mDraws = 0;			// 描画呼び出し数
	private int		mNextName = 1;

	public static GL10StandIn sLast;

	public static GL10 create(){
		sLast = new GL10StandIn();
		return (GL10)Proxy.newProxyInstance( GL10.class.getClassLoader(), new Class<?>[]{ GL10.class }, sLast );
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
		case "glDrawArrays":
			mDraws++;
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
