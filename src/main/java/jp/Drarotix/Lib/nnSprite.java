/*
 * Parses a little-endian binary sprite file into forms, which are lists of cells, and a shared
 * table of four-vertex quads. Positions and texture coordinates go into direct, native-order
 * IntBuffers that GL reads as GL_FIXED, which is 16.16 fixed point. Each cell names a texture bank
 * in mTexTbl, a blend attribute and a quad index, and Draw issues one four-vertex triangle strip
 * per cell. mTexTbl stays null until a LoadTextures overload runs, so one must be called before
 * any draw or filter call. DirectBegin, DirectDraw and DirectEnd split the GL setup from the
 * per-form drawing.
 */
package jp.Drarotix.Lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class nnSprite {
	
	/**
	 * When set, logs the header, every form and cell, and every vertex as it is parsed.
	 */
	private static boolean isDebug = false;
	
	private int ImgNum = 0;
	private int FormatNum = 0;
	private int VertexNum = 0;
	private int FormatTbl = 0;
	private int VertexAdr = 0;
	private nnSprForm mForm[];	
	private int[] mTexTbl;
	
	private class nnSprVert{
		
	};

	private class nnSprCell{
		
		int ImgBank;
		int ColAtb;
		int CellAtb;
		int Flg;
		int VertexIndex;
		
		/**
		 * A cell record is five consecutive 32-bit ints (20 bytes) starting at BufTop.
		 */
		public nnSprCell(int Index, byte[] buf, int BufTop){
			
			ImgBank = _ToInt(buf,BufTop+0);
			ColAtb = _ToInt(buf,BufTop+4);
			CellAtb = _ToInt(buf,BufTop+8);
			Flg = _ToInt(buf,BufTop+12);
			VertexIndex = _ToInt(buf,BufTop+16);
			if(isDebug) Log.d("nnSprite"," Cell:"+Index+" ImgBank:"+ImgBank+" ColAtb:"+ColAtb+" CellAtb:"+CellAtb+" Flg:"+Flg+" VertexIndex:"+VertexIndex);
		}
	};
	
	
	private class nnSprForm{
		
		int CellNum;
		private nnSprCell mCell[];

		public nnSprForm(int Index,byte[] buf,int BufTop){
			
			// A form record starts with its cell count, followed by the byte offset of its first
			// cell record.
			CellNum = _ToInt(buf,BufTop+0);
			mCell = new nnSprCell[CellNum];
			if(isDebug) Log.d("nnSprite","Form:"+Index+" CellNum:"+CellNum);
			for(int i=0;i<CellNum;i++){
				// Cell records are packed 20 bytes apart. With a cell offset of 0x100, cell 2 is
				// read at 0x100 + 40 = 0x128.
				mCell[i] = new nnSprCell(i,buf,_ToInt(buf,BufTop+4)+(i*4)*5);
			}
		}

	}
	
	private IntBuffer iVertex;
	private IntBuffer iCoord;
	BufferedInputStream in = null;
	Bitmap Bank;
	
	public void SetBmp(Bitmap bmp){
		Bank = bmp;
	}
	
	public void LoadTextures(Context context, GL10 gl,InputStream isTex){
		mTexTbl = new int[1];
		mTexTbl[0] = nnGraph.LoadTexture(context,gl,isTex);
	}
	
	public void LoadTextures(Context context, GL10 gl,int[] tbl){
		
		mTexTbl = new int[tbl.length];
		for(int i=0;i<tbl.length;i++){	
			// Loads one texture per entry of tbl, in order, so a cell's ImgBank is an index into
			// tbl.
			mTexTbl[i] = nnGraph.LoadTexture(context,gl,tbl[i]);
		}
	}
	
	public nnSprite(InputStream is){
		try{
			
			BufferedInputStream in = new BufferedInputStream(is);
			// The whole stream goes into one buffer, read to its end since available() may tell
			// less. Every offset in the header and tables is a byte offset into this buffer.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] _b = new byte[4096];
			int n;
			while( (n = in.read( _b )) > 0 )	os.write( _b, 0, n );
			byte[] buf = os.toByteArray();
			
			// The header is read as ints at bytes 8, 12, 16, 20 and 28. Bytes 0–7 and 24–27 are
			// not used.
			ImgNum = _ToInt(buf,8);
			if(isDebug) Log.d("nnSprite","ImgNum:"+ImgNum);
			FormatNum = _ToInt(buf,12);
			if(isDebug) Log.d("nnSprite","FormatNum:"+FormatNum);
			VertexNum = _ToInt(buf,16);
			if(isDebug) Log.d("nnSprite","VertexNum:"+VertexNum);
			FormatTbl = _ToInt(buf,20);
			if(isDebug) Log.d("nnSprite","FormatTbl:"+FormatTbl);
			VertexAdr = _ToInt(buf,28);
			if(isDebug) Log.d("nnSprite","VertexAdr:"+VertexAdr);
	
			mForm = new nnSprForm[FormatNum];  
			// FormatTbl points to an array of 32-bit offsets, one for each form.
			for(int i=0;i<FormatNum;i++)
				mForm[i] = new nnSprForm(i,buf,_ToInt(buf,FormatTbl+(i*4)));
			
			// Each quad fills 12 position ints (4 vertices × xyz) and 8 coordinate ints (4 × uv),
			// starting at quad × 12 and quad × 8.
			int[] mVertBuf = new int[VertexNum*12*4];
			int[] mCoordBuf = new int[VertexNum*8*4];
			for(int i=0;i<VertexNum;i++){
				
				// A vertex record is five ints (20 bytes) and a quad is 80 bytes. Quad 1, vertex 2
				// is read at VertexAdr + 80 + 40 = VertexAdr + 120.
				int VTop = VertexAdr + ((i*5)*4)*4;
				for(int j=0;j<4;j++){
					int Top = VTop + ((j*5)*4);
					int vTop = (i*12)+(j*3);
					int cTop = (i*8)+(j*2);
					mVertBuf[vTop+0] = _ToInt(buf,Top+0); //X
					mVertBuf[vTop+1] = _ToInt(buf,Top+4); //Y
					mVertBuf[vTop+2] = _ToInt(buf,Top+8); //Z
					mCoordBuf[cTop+0]= _ToInt(buf,Top+12);//U
					// In 16.16 fixed point, 65536 is 1.0, so this flips V: 0x4000 (0.25) becomes
					// 0xC000 (0.75).
					mCoordBuf[cTop+1]= 65536-_ToInt(buf,Top+16);//V
					if(isDebug){
						int x = _ToInt(buf,Top+0);
						int y = _ToInt(buf,Top+4);
						int z = _ToInt(buf,Top+8);
						int u = _ToInt(buf,Top+12);
						int v = _ToInt(buf,Top+16);
						Log.d("nnSprite",String.format("Vert:%2d-%2d 0x%08x 0x%08x 0x%08x 0x%08x 0x%08x",i,j,x,y,z,u,v));
					}
				}
			}
	
			iVertex = makeIntBuffer(mVertBuf);
			iCoord = makeIntBuffer(mCoordBuf);	

		} catch (IOException e){
			e.printStackTrace();
			// A read failure becomes unchecked, so the constructor never returns a half-parsed
			// sprite because of I/O errors.
			throw new RuntimeException(e);
		}
	}
	
	protected static IntBuffer makeIntBuffer(int[] arr) {
		
		// バッファを作る
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		// GL reads this memory directly, so the buffer is direct and in native byte order.
		// Resetting the position makes GL start at element 0.
		bb.order(ByteOrder.nativeOrder());
		
		// 頂点バッファにする
		IntBuffer ib = bb.asIntBuffer();
		ib.put(arr);
		ib.position(0);
		
		return ib;
	}
	
	protected static int _ToInt(byte[] buf, int Index){
				
		// little-endian 32-bit read
		int Res = (buf[Index+0]) & 0x000000ff;
		Res |= (buf[Index+1]<<8) & 0x0000ff00;
		Res |= (buf[Index+2]<<16) & 0x00ff0000;
		Res |= (buf[Index+3]<<24) & 0xff000000;

		return Res;
	}
		
	public void DirectBegin(GL10 gl, int Index){
		nnSprForm _Form = mForm[Index];
		
		gl.glEnable(GL10.GL_TEXTURE_2D);					// テクスチャ有効化

		gl.glVertexPointer(3, GL10.GL_FIXED, 0, iVertex);	// 頂点
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);		
	
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, iCoord);	// テクスチャ座標
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);		// 色
		
		nnSprCell _Cell = _Form.mCell[0];
		// Binds only the first cell's bank, so every cell drawn by DirectDraw uses that one
		// texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexTbl[_Cell.ImgBank]);		
	}
	
	public void DirectDraw(GL10 gl, int Index){
		
		nnSprForm _Form = mForm[Index];
		
		for(int i=0;i<_Form.CellNum;i++){
			nnSprCell _Cell = _Form.mCell[i];
			// A non-zero low byte of CellAtb selects additive blending; zero selects normal alpha
			// blending. DirectDraw leaves the last function set, and DirectEnd restores the normal
			// one.
			if((_Cell.CellAtb&0x000000ff)!=0){
				gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
			}else{
				gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
			// Quads are stored four vertices each in strip order, so a quad's first vertex is
			// VertexIndex × 4.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, _Cell.VertexIndex*4, 4);
		}

	}
	
	public void DirectEnd(GL10 gl){
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
		
	public void BindTexture(GL10 gl, int Index){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexTbl[Index]);		
	}
	
	public void Draw(GL10 gl, int Index){
		nnSprForm _Form = mForm[Index];
		
		gl.glEnable(GL10.GL_TEXTURE_2D);					// テクスチャ有効化

		gl.glVertexPointer(3, GL10.GL_FIXED, 0, iVertex);	// 頂点
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);		
	
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, iCoord);	// テクスチャ座標
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);	
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);		// 色

		for(int i=0;i<_Form.CellNum;i++){
			nnSprCell _Cell = _Form.mCell[i];
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexTbl[_Cell.ImgBank]);
			
			// The blend function only matters if the caller has enabled GL_BLEND. Normal blending
			// is restored straight after each additive cell.
			if((_Cell.CellAtb&0x000000ff)!=0){
				gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, _Cell.VertexIndex*4, 4);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			}else{
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, _Cell.VertexIndex*4, 4);
			}
		}
		// Disables texturing but leaves the vertex and texture-coordinate client states enabled.
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	/**
	 * Para is a GL filter constant and is applied to both min and mag filtering. The last texture
	 * in the table is left bound.
	 */
	public void SetTexFilter(GL10 gl,int Para){
		
		for(int i=0;i<mTexTbl.length;i++){
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexTbl[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, Para);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, Para);
		}
	}
}
