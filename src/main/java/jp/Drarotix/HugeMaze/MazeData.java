/*
 * Loads a raw resource of maze patterns and serves it as indexed Cell objects. ReadData reads the
 * whole resource and takes a cell count from its first 4 bytes. For each cell it then follows two
 * offsets, one to a door list and one to a 128-byte wall bitmap. Every integer is a little-endian
 * 32-bit value decoded by _ToInt.
 */
package jp.Drarotix.HugeMaze;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MazeData {
	
	int                               mDataNum = 0;
	ArrayList<Cell>                   CellList    = new ArrayList<Cell>();
	Cell[]                            CellBuf;
	
	// コンストラクタ
	public MazeData(Context Context,int DataID){
		ReadData(Context,DataID);
	}
	
	// データ取り込み
	public void ReadData(Context Context,int DataID){
		byte[] buf = null;
		Resources res = Context.getResources();	
		try (InputStream is = res.openRawResource(DataID)) {
			BufferedInputStream in = new BufferedInputStream(is);
			// available() may tell less than the resource holds, so it is read to its end.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] _b = new byte[4096];
			int n;
			while( (n = in.read( _b )) > 0 )	os.write( _b, 0, n );
			buf = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Header layout: with 2 cells the count sits at byte 0, cell 0's door and bitmap offsets
		// at 4 and 8, and cell 1's at 12 and 16.
		mDataNum = _ToInt(buf,0);
		for(int i = 0;i < mDataNum;i++){
			Cell _dat = new Cell(i);
			_dat.ReadDoorData(buf,_ToInt(buf,(i*2+1)*4));
			_dat.ReadData(buf,_ToInt(buf,(i*2+2)*4));
			CellList.add(_dat);
		}
	}
	// Byte値変換
	protected static int _ToInt(byte[] buf, int Index){
		int Res = (buf[Index + 0] & 0x00ff);
		Res = Res | ((buf[Index + 1] << 8) & 0x0000ff00);
		Res = Res | ((buf[Index + 2] <<16) & 0x00ff0000);
		Res = Res | ((buf[Index + 3] <<24) & 0xff000000);
		return (Res);
	}
	
	public Cell GetCell(int Index){
		return CellList.get(Index);
	}
	
	public class Cell {
		public final static int DOOR_MAX = 8;
		int         mIndex;
		int         mDoorNum = 0;
		int[]       mDoorX   = new int[DOOR_MAX];
		int[]       mDoorY   = new int[DOOR_MAX];
		byte[]      DataBuf  = new byte[32*4];
		
		// コンストラクタ
		Cell(int Index){
			mIndex = Index;
		}
		// ドア情報取得
		void ReadDoorData(byte[] buf,int Index){
			mDoorNum = _ToInt(buf,Index);
			for(int i = 0;i < mDoorNum;i++){
				mDoorX[i] = _ToInt(buf,i*8+Index+4);
				mDoorY[i] = _ToInt(buf,i*8+Index+8);
			}
		}
		// データ取得
		void ReadData(byte[] buf,int Index){
			for(int i = 0;i < 32*4;i++){
				DataBuf[i] = buf[Index+i];
			}
		}
		// フラグ取得
		int GetFlag(int x,int y){
			x = 31 - x;
			int Val = DataBuf[(x >> 3) +y*4];
			int Res = Val >> (x &7) & 1;
			return (Res == 1)?1:0;
		}
		// ドア数取得
		int GetDoorNum(){
			return mDoorNum;
		}
		// ドアX取得
		int GetDoorX(int Index){
			// Indexes at or past DOOR_MAX yield 0 instead of throwing; slots at or past mDoorNum
			// were never written and stay 0.
			return (Index >= DOOR_MAX)?0:mDoorX[Index];
		}
		// ドアY取得
		int GetDoorY(int Index){
			return (Index >= DOOR_MAX)?0:mDoorY[Index];
		}

	}

}
