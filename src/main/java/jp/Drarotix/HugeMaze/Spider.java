/*
 * Grows an animated tree of lines through the maze from a start cell, then shrinks it back. Start
 * seeds up to four root lines. Each Update call moves newly added lines from LineListEntry into
 * LineList and steps every line: for SPIDER_MAX_LEN calls the lines grow, and after that dead-end
 * branches shrink back into their parents. Lines share the outer colour table and
 * VertBufUpdateFlag; any line update sets the flag, and Draw clears it once every line has rebuilt
 * its cached vertex and colour buffers.
 */
package jp.Drarotix.HugeMaze;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnGraph;

public class Spider {
	public static final int	SPIDER_MAX_LEN	= 40;

	int VertBufUpdateFlag = 1 ;

	ArrayList	LineListEntry = new ArrayList();
	LinkedList	LineList = new LinkedList();
	ArrayList	ChipListEntry = new ArrayList();
	ArrayList	ChipListDraw = new ArrayList();
	/**
	 * Colour for each age 0..SPIDER_MAX_LEN, computed once so lines only index it; a line's age
	 * never passes SPIDER_MAX_LEN because each growth step adds at most one.
	 */
	int[]		mColTbl	= new int[SPIDER_MAX_LEN+1];

	int mFade = 0;

	/**
	 * Growth steps left: Start sets it to SPIDER_MAX_LEN and Update counts it down to 0, after
	 * which lines can only shrink or wait.
	 */
	int	mPos = 0;
	
	Spider(){
		for(int i=0;i<=SPIDER_MAX_LEN;i++){
			mColTbl[i] = GetLineCol( i );
		}
	}

	/**
	 * Copies arr into a direct buffer in native byte order, as the GL pointer calls need, and
	 * rewinds it so GL reads from the first element.
	 */
	protected static IntBuffer makeIntBuffer(int[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		IntBuffer ib = bb.asIntBuffer();
		ib.put(arr);
		ib.position(0);
		return ib;
	}


	/**
	 * Blends from (128,255,200) at age 0 to (100,100,100) at age 40 along a cubic curve, since
	 * 40*40*40 is 64000. For example, age 20 gives 8000, so red is (56000*128+8000*100)/64000 =
	 * 124. Red sits in the low byte and alpha 0xff in the high byte, so read as GL_UNSIGNED_BYTE
	 * in little-endian native order the bytes come out as RGBA.
	 */
	public int GetLineCol( int Age ){
		int	_Age = Age * Age * Age;
		int	_r = (64000-_Age)*128 + _Age*100;
		_r = _r / 64000;
		int	_g = (64000-_Age)*255 + _Age*100;
		_g = _g / 64000;
		int	_b = (64000-_Age)*200 + _Age*100;
		_b  /= 64000;
		return 0xff000000 + _r + (_g<<8) + (_b<<16);
	}

	/**
	 * During growth the LineUpdate result is ignored and true is returned; afterwards the result
	 * is true only while some line still reports shrinking or releasing.
	 */
	boolean Update( StepGame game ){
		boolean _Res = true;
		if( mPos != 0 ){
			mPos--;
			LineUpdate( game, 1 );
		}
		else{
			_Res = LineUpdate( game, 0 );
		}
		return _Res;
	}

	void FadeOut(){
		if( mFade > 0 )mFade--;
	}

	/**
	 * Dir 0..3 means -X, +X, -Y, +Y. Returns null when ChkMaze reports the cell one step away;
	 * otherwise the new line ends two cells away, jumping over that passage cell to the next node.
	 * It is queued in LineListEntry, not LineList, because Line.Update calls this while LineList
	 * is being iterated.
	 */
	Line LineAdd( StepGame game, int X, int Y, int Dir, Line ParentLine, int Age ){
		Line	_cl;
		int	_x = 0;
		int _y = 0;
		if( Dir==0 ){ _x = -1; _y =  0; }
		if( Dir==1 ){ _x =  1; _y = 0; }
		if( Dir==2 ){ _x =  0; _y = -1; }
		if( Dir==3 ){ _x =  0; _y = 1; }
		if( game.ChkMaze( X+_x, Y+_y ) ){
			_cl = null;
		}
		else{ 
			_cl = new Line( game, X+_x*2, Y+_y*2, X, Y, Dir, ParentLine, Age );
			LineListEntry.add( _cl );
		}
		return _cl;
	}

	/**
	 * Because pending entries are merged first, lines added during this pass are stepped only from
	 * the next call. Released lines are removed through the iterator, and the result is true if
	 * any line's Update returned true.
	 */
	boolean LineUpdate( StepGame game, int move ){
		boolean _res = false;
		int _e = LineListEntry.size();
		for( int i=0;i<_e;i++ ){
			Line _l = (Line)LineListEntry.get( i );
			LineList.add( _l );
		}
		LineListEntry.clear();
		Line _l = null;
		for (Iterator<Line> iter = LineList.iterator() ; iter.hasNext() ;) {
			 _l = iter.next();
			if( _l.Update( game, move )){
				_res = true;
			}
			if( _l.isRelease==true ){
				iter.remove();
			}
		}
		return _res;
	}

	/**
	 * Resets all lists and starts SPIDER_MAX_LEN growth steps; a blocked direction simply adds no
	 * root line.
	 */
	void Start( StepGame game, int X, int Y ){
		mFade = 32;
		mPos = SPIDER_MAX_LEN;
		ChipListEntry.clear();
		ChipListDraw.clear();
		LineListEntry.clear();
		LineList.clear();
		LineAdd( game, X, Y, 0, null, 0 );
		LineAdd( game, X, Y, 1, null, 0 );
		LineAdd( game, X, Y, 2, null, 0 );
		LineAdd( game, X, Y, 3, null, 0 );
	}
	
	void Clear(){
		ChipListEntry.clear();
		ChipListDraw.clear();
	}

	
	
	void Draw( GL10 gl ){
		gl.glColor4f( 0.0f, 1.0f, 0.5f, 1.0f );
		Line _l = null;
		for (Iterator<Line> iter = LineList.iterator() ; iter.hasNext() ;) {
			 _l = iter.next();
			 _l.Draw( gl );
		}
		// Every live line has now refreshed its buffers, so later frames reuse them until some
		// Line.Update sets the flag again.
		VertBufUpdateFlag = 0 ;
	}




	
	/**
	 * One branch of the tree: a polyline of mBufPos segments whose points are in mXBuf/mYBuf, with
	 * mCol holding one colour per segment. mDir is the growth direction, or -1 once growth
	 * stopped. mEdaNum counts live child branches, and a stopped line only shrinks once all of
	 * them have released.
	 */
	public class Line{
		// A root line grows SPIDER_MAX_LEN steps from its first segment, so points run to index
		// SPIDER_MAX_LEN+1.
		int[]	mXBuf = new int[SPIDER_MAX_LEN+2];
		int[]	mYBuf = new int[SPIDER_MAX_LEN+2];
		int[]	mCol = new int[SPIDER_MAX_LEN+2];
		int		mXS;
		int		mYS;
		int		mBufPos = 0;
		int		mDir = 0;
		int		mEdaNum = 0;
		int		mAge = 0;
		Line	mParentLine = null;
		boolean	isRelease = false;
		private	IntBuffer iVertex;
		private	IntBuffer iColor;
		
		public Line( StepGame game, int xE, int yE, int xS, int yS, int Dir, Line ParentLine, int Age ){
			mDir = Dir;
			mAge = Age;
			mXS = xS;
			mYS = yS;
			mXBuf[0] = xS;
			mYBuf[0] = yS;
			mXBuf[1] = xE;
			mYBuf[1] = yE;
			mCol[0] = mColTbl[mAge];
			mBufPos = 1;
			mParentLine = ParentLine;
		}
		
		/**
		 * While growing with move 1, the line checks the three cells other than the one it came
		 * from. One open way extends it by two cells and ages it, none stops it, and two or more
		 * spawn a child per way at age+1 and stop this line. A stopped line with no children drops
		 * one point per call, then tells its parent and sets isRelease, returning true throughout.
		 * With move 0 a growing line waits.
		 */
		boolean Update( StepGame game, int move ){
			VertBufUpdateFlag = 1 ;
			boolean	_res = false;
			int		_flag = 0;
			int		_n = 0;
			int		_x = mXBuf[mBufPos];
			int		_y = mYBuf[mBufPos];
			// Index i matches flag bit i: bit 0 is +X (direction 1), bit 1 is -X (direction 0),
			// bit 2 is +Y (direction 3), bit 3 is -Y (direction 2); unset entries stay 0.
			int[]	_TblX = new int[4];
			_TblX[0] = 2;
			_TblX[1] = -2;
			int[]	_TblY = new int[4];
			_TblY[2] = 2;
			_TblY[3] = -2;
			int[]	_TblD = new int[4];
			_TblD[0] = 1;
			_TblD[2] = 3;
			_TblD[3] = 2;
			if( mDir == -1 ){
				if( mEdaNum != 0 ){ /*Wait*/ }
				else{
					if( mBufPos != 0 ){
						mBufPos--;
						_res = true;
					}
					else{
						if( isRelease==true ){
							/*Wait*/
							_res = true;
						}
						else{
							if( mParentLine!= null )mParentLine.mEdaNum--;
							isRelease = true;
							_res = true;
						}
					}
				}
			}
			else{
				if( move == 0 ){ /*Wait*/ }
				else{
					// Skipping the check opposite mDir keeps the line from turning back over its
					// own last segment.
					if( mDir != 0 ){ if( game.ChkMaze(_x+1, _y+0 )==false ){_flag |= 0x01;_n++;}}
					if( mDir != 1 ){ if( game.ChkMaze(_x-1, _y+0 )==false ){_flag |= 0x02;_n++;}}
					if( mDir != 2 ){ if( game.ChkMaze(_x+0, _y+1 )==false ){_flag |= 0x04;_n++;}}
					if( mDir != 3 ){ if( game.ChkMaze(_x+0, _y-1 )==false ){_flag |= 0x08;_n++;}}

					if( _n == 0 ){
						mDir = -1;
					}
					if( _n== 1 ){
						for( int i=0;i<4;i++ ){
							if( (_flag & (1<<i)) != 0 ){
								mDir = _TblD[i];
								mAge++;
								mCol[mBufPos] = mColTbl[mAge];
								mBufPos++;
								mXBuf[mBufPos] = _TblX[i]+_x;
								mYBuf[mBufPos] = _TblY[i]+_y;
								break;
							}
						}
					}
					else{
						// Also reached with _n 0, where no bit is set and only mDir = -1 runs
						// again.
						for( int i=0;i<4;i++ ){
							if( (_flag & (1<<i)) != 0 ){
								LineAdd( game, mXBuf[mBufPos], mYBuf[mBufPos], _TblD[i], this, mAge+1 );
								mEdaNum++;
							}
						}
						mDir = -1;
					}
				}
			}
			
			return _res;
		}

		void DrawPrim( GL10 gl, float x0, float y0, float x1, float y1 ){
			float	_l, _r, _t, _b;
			float	_w= 0.5f;
			if( x0 <= x1 ){ _l = x0; _r = x1; }
			else{ _l = x1; _r = x0; }
			if( y0 <= y1 ){ _t = y0; _b = y1; }
			else{ _t = y1; _b = y0; }
			nnGraph.DrawRectPrim( gl, _l-_w, _t-_w, _r+_w, _b+_w ); 
		}

		/**
		 * Each segment becomes an axis-aligned rectangle widened by 0.5 (32768 in 16.16 fixed
		 * point) on every side, drawn as two triangles: 6 vertices of 3 ints plus 6 copies of the
		 * segment colour. A segment from (0,0) to (2,0) becomes the rectangle x -0.5..2.5, y
		 * -0.5..0.5.
		 */
		void Draw( GL10 gl ){
			if( isRelease==false ){
				if( VertBufUpdateFlag != 0 ){
					int	[] VertBuf = new int[mBufPos*18];
					int	[] ColBuf = new int[mBufPos*6];
					for( int i=0;i<mBufPos;i++ ){
						for( int j=0;j<6;j++ ){
							ColBuf[i*6+j] = mCol[i];
						}
						int	x0 = (int)( 65536.0f * mXBuf[i] );
						int	y0 = (int)( 65536.0f * mYBuf[i] );
						int	x1 = (int)( 65536.0f * mXBuf[i+1] );
						int	y1= (int)( 65536.0f * mYBuf[i+1] );
						int	_l, _r, _t, _b;
						int	_w= 32768;
						int _idx=	i*18;
						if( x0 <= x1 ){ _l = x0-_w; _r = x1+_w; }
						else{ _l = x1-_w; _r = x0+_w; }
						if( y0 <= y1 ){ _t = y0-_w; _b = y1+_w; }
						else{ _t = y1-_w; _b = y0+_w; }
						VertBuf[_idx+0] = _l;		VertBuf[_idx+1] = _t;		VertBuf[_idx+2] = 0; 
						VertBuf[_idx+3] = _r;	VertBuf[_idx+4] = _t;	VertBuf[_idx+5] = 0; 
						VertBuf[_idx+6] = _l;		VertBuf[_idx+7] = _b;	VertBuf[_idx+8] = 0; 
						VertBuf[_idx+9] = _r;	VertBuf[_idx+10] = _t;	VertBuf[_idx+11] = 0; 
						VertBuf[_idx+12] = _r;	VertBuf[_idx+13] = _b;	VertBuf[_idx+14] = 0; 
						VertBuf[_idx+15] = _l;	VertBuf[_idx+16] = _b;	VertBuf[_idx+17] = 0; 
					}
					iVertex = makeIntBuffer( VertBuf );
					iColor = makeIntBuffer( ColBuf );
				}
			    gl.glVertexPointer( 3, GL10.GL_FIXED, 0, iVertex );
				gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, iColor );

			    gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
	    		gl.glEnableClientState( GL10.GL_COLOR_ARRAY );
	    		gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
	    		
	    		gl.glDrawArrays( GL10.GL_TRIANGLES, 0, mBufPos*6 );
			}
		}
		
	};

}
