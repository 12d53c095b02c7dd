/*
 * Builds one 64x64 room by stamping 32x32 wall patterns from MazeData onto its four corners and
 * four edges. It then fills the rest with CreateMaze(0) and places the world exit if this room
 * holds it. Patterns come from GetWallIndex, which reseeds the generator from the shared corner or
 * edge coordinates. That way neighbouring rooms pick the same pattern for a border and stamp it at
 * mirrored offsets. Rooms on the outer border of the grid use fixed patterns instead. DrawTex
 * draws the room and its exit marker.
 */
package jp.Drarotix.HugeMaze;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnFont;
import jp.Drarotix.Lib.nnSprite;

// ルームデータ
public class Room extends Maze{
	public final static int ROOM_SIZE = 64;

	String          mKey;
	MazeData        mMazeData;
	int             mRoomX;
	int             mRoomY;
	int             mExitFlag = 0;
	int             mExitDir  = 0;
	int             mDoorFlag;
	private final static int MazeDataTbl[] = new int[16];
		
	public Room(String Key,int SeedA, int SeedB, int SeedC) {
		super(ROOM_SIZE, ROOM_SIZE, SeedA, SeedB, SeedC);
		mKey = Key;
	}

	// 塞がれた行き止まり領域を塞ぐ
	public void FillDeadEnd(int Num){
		for(int i = 0;i < Num;i++){
            int _x   = mRand.Get((ROOM_SIZE/2)-1) * 2 + 1;
            int _y   = mRand.Get((ROOM_SIZE/2)-1) * 2 + 1;
            int Flag = 0;
            int WallNum = 0;
            if(GetWallFlag(_x+1,_y))    {Flag+=1;WallNum++;}
            if(GetWallFlag(_x-1,_y))    {Flag+=2;WallNum++;}
            if(GetWallFlag(_x,_y+1))    {Flag+=4;WallNum++;}
            if(GetWallFlag(_x,_y-1))    {Flag+=8;WallNum++;}
            
            if(WallNum == 3){
            	SetWall(_x,_y,4);
            	SetWall(_x+1,_y,4);
            	SetWall(_x-1,_y,4);
            	SetWall(_x,_y+1,4);
            	SetWall(_x,_y-1,4);
            }
		}
	}
	
	// ルーム生成
	public void CreateRoom(MazeMan Parent,MazeData Data,int RoomX,int RoomY,int DoorFlag){
		mMazeData = Data;
		mRoomX  = RoomX;
		mRoomY  = RoomY;
    	// Corners are keyed by the corner point with selector 0, vertical edges by selector 1 and
    	// horizontal edges by selector 2. The room on the +x side computes its LL from (RoomX+1,
    	// RoomY, 1), the same values as this RR.
    	int LD = GetWallIndex(RoomX  ,RoomY  ,0);
    	int LL = GetWallIndex(RoomX  ,RoomY  ,1);
    	int DD = GetWallIndex(RoomX  ,RoomY  ,2);
    	int LU = GetWallIndex(RoomX  ,RoomY+1,0);
    	int UU = GetWallIndex(RoomX  ,RoomY+1,2);
    	int RD = GetWallIndex(RoomX+1,RoomY  ,0);
    	int RR = GetWallIndex(RoomX+1,RoomY  ,1);
    	int RU = GetWallIndex(RoomX+1,RoomY+1,0);
    	
    	
    	// Patterns are 32 cells wide and placed at -16 or 48, so each straddles a border: this
    	// room's column 64 is pattern column 16, which the +x neighbour stamps at its column 0
    	// (-16+16).
    	PutDataHV(RD,RoomX+1,RoomY  ,48,-16);
    	PutDataHV(RU,RoomX+1,RoomY+1,48, 48);
		PutDataHV(LD,RoomX  ,RoomY  ,-16,-16);
		PutDataHV(LU,RoomX  ,RoomY+1,-16,48);
    	// Door bits decide whether an edge gets an opening; the order matches
    	// MazeMan.EntryRoomMap.
    	PutDataV(RR,RoomX+1, 48,16,(DoorFlag & 1) != 0);
    	PutDataV(LL,RoomX  ,-16,16,(DoorFlag & 2) != 0);
    	PutDataH(DD,RoomY  ,16,-16,(DoorFlag & 4) != 0);
    	PutDataH(UU,RoomY+1,16, 48,(DoorFlag & 8) != 0);

    	CreateMaze(0);		// マップ生成
        
        mExitDir = Parent.mExitRoomDir;
        // The exit goes only into the border room on the side given by mExitRoomDir whose
        // coordinate along that side equals mExitRoomIndex; direction 1 marks room (127, index).
        switch(Parent.mExitRoomDir){
        case 0:
        	if(RoomY != ROOM_SIZE*2-1)						break;
        	if(RoomX != Parent.mExitRoomIndex)				break;
        	mExitFlag = 1;
        	SetWall(ROOM_SIZE/2+1,ROOM_SIZE-2,3);			// 扉設定
        	break;
        case 1:
        	if(RoomX != ROOM_SIZE*2-1)						break;
        	if(RoomY != Parent.mExitRoomIndex)				break;
        	mExitFlag = 1;
        	SetWall(ROOM_SIZE-2,ROOM_SIZE/2+1,3);			// 扉設定
        	break;
        case 2:
        	if(RoomY != 0)								break;
        	if(RoomX != Parent.mExitRoomIndex)			break;
        	mExitFlag = 1;
        	SetWall(ROOM_SIZE/2+1,0,3);					// 扉設定
        	break;
        case 3:
        	if(RoomX != 0)								break;
        	if(RoomY != Parent.mExitRoomIndex)			break;
        	mExitFlag = 1;
        	SetWall(0,ROOM_SIZE/2+1,3);					// 扉設定
        	break;
        }
	}
	
	/* 壁面情報ランダム取得 */
	public int GetWallIndex(int RoomX,int RoomY,int Seed){
		// The seed depends only on the two coordinates, the selector and mSeedC, not on which room
		// asks. It also replaces mRand's state for any later draw.
		mRand.SetSeed(RoomX,RoomY,Seed,mSeedC+Seed);         // 乱数生成
		return mRand.Get();
	}
	
	/* データ展開 */
	public void PutData(MazeData.Cell Cell1,int PosX,int PosY,int Wall){
		// Pattern rows are read bottom-up: room row PosY+y takes pattern row 31-y, and door Y
		// values are flipped the same way.
		for(int y = 0;y < ROOM_SIZE/2;y++){
			for(int x = 0;x < ROOM_SIZE/2;x++){
	    		if(Cell1.GetFlag(x,(ROOM_SIZE/2)-1-y) != 0){
			    	SetWall(PosX+x,PosY+y,Wall);	// 壁設定
		    	}
			}
		}
		int DoorNum = Cell1.GetDoorNum();
		for(int i = 0;i < DoorNum;i++){
	    	int _x = PosX + Cell1.GetDoorX(i);
	    	int _y = PosY + (ROOM_SIZE/2)-1 - Cell1.GetDoorY(i);
	    	SetWall(_x,_y,7);	// 壁設定
		}
	}

	/* データ展開 */
	public void PutDataHV(int Index,int RoomX,int RoomY,int PosX,int PosY){
		// Interior corners use cells 8..15. _Flag marks corners on the grid border (0 or 128). The
		// four outer corners (flags 5, 6, 9, 10) take cells 0..3, and other border corners take
		// 32..47, four per side, so MazeData needs at least 48 cells.
		int _Idx  = (Index & 7) + 8;
		int _Flag = 0;
		if(RoomX == 0              )_Flag |= 1;
		if(RoomX == ROOM_SIZE*2     )_Flag |= 2;
		if(RoomY == 0              )_Flag |= 4;
		if(RoomY == ROOM_SIZE*2     )_Flag |= 8;
		if(_Flag == 5)_Idx = 2;
		if(_Flag == 6)_Idx = 3;
		if(_Flag == 9)_Idx = 0;
		if(_Flag ==10)_Idx = 1;
		if(_Flag == 1)_Idx = (Index & 3)+40;
		if(_Flag == 2)_Idx = (Index & 3)+44;
		if(_Flag == 4)_Idx = (Index & 3)+36;
		if(_Flag == 8)_Idx = (Index & 3)+32;
        MazeData.Cell _Cell = mMazeData.GetCell(_Idx);
        PutData(_Cell,
        	    PosX,
        	    PosY,
        	    5);
	}

	/* データ展開 */
	public void PutDataV(int Index,int RoomX,int PosX,int PosY,boolean DoorFlag){
		// Vertical edges use cells 16..23, with cells 4 and 5 on the grid's -x and +x borders;
		// PutDataH uses 24..31, 6 and 7 likewise.
		int _Idx  = (Index & 7) + 16;
		if(RoomX == 0)      _Idx = 4;
		if(RoomX == ROOM_SIZE*2)_Idx = 5;
        MazeData.Cell _Cell = mMazeData.GetCell(_Idx);
        PutData(_Cell,
        	    PosX,
        	    PosY,
        	    6);
        // PutData has already marked every door of the pattern with value 7. One of them is then
        // set to 3, picked from bits 4 and up of the shared Index so both neighbours open the same
        // door: Index 0x35 with 3 doors picks 3 % 3 = 0.
        if(DoorFlag && (_Cell.GetDoorNum() > 0)){
        	int _idx = (Index >> 4)%_Cell.GetDoorNum();
    		int _x = _Cell.mDoorX[_idx                     ];
    		int _y = ROOM_SIZE/2-1-_Cell.mDoorY[_idx                     ];
    		SetWall(PosX+_x,PosY+_y,3);
    	}
	}
	
	/* データ展開 */
	public void PutDataH(int Index,int RoomY,int PosX,int PosY,boolean DoorFlag){
		int _Idx  = (Index & 7) + 24;
		if(RoomY == 0)     _Idx = 6;
		if(RoomY == ROOM_SIZE*2)_Idx = 7;
        MazeData.Cell _Cell = mMazeData.GetCell(_Idx);
        PutData(_Cell,
        	    PosX,
        	    PosY,
        	    6);
        // Same door choice as PutDataV, so the two rooms sharing this edge open the same door.
        if(DoorFlag && (_Cell.GetDoorNum() > 0)){
        	int _idx = (Index >> 4)%_Cell.GetDoorNum();
    		int _x = _Cell.mDoorX[_idx                     ];
    		int _y = ROOM_SIZE/2-1-_Cell.mDoorY[_idx                     ];
    		SetWall(PosX+_x,PosY+_y,3);
    	}
	}
	
	/** 描画 **/
	void DrawTex(GL10 gl,boolean isDebug,nnFont Font,nnSprite Sprite){
    	// テクスチャバインド
    	gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		// The marker transform changes the current matrix without its own push, so the caller must
		// wrap this call in push/pop, as MazeMan.Draw does.
		super.DrawTex(gl);
		if(mExitFlag != 0){
			// NEAREST filtering is set just for the marker, and LINEAR is restored after it.
			Sprite.SetTexFilter(gl,GL10.GL_NEAREST);
	    	switch(mExitDir){
	    	case 0: gl.glTranslatef((ROOM_SIZE/2),ROOM_SIZE,0.0f);
	    			gl.glRotatef(  0, 0, 0, 1);			break;
	    	case 1: gl.glTranslatef(ROOM_SIZE,(ROOM_SIZE/2)+3,0.0f);
	    			gl.glRotatef(270, 0, 0, 1);			break;
	    	case 2: gl.glTranslatef((ROOM_SIZE/2)+3,0,0.0f);
	    			gl.glRotatef(180, 0, 0, 1);			break;
	    	case 3: gl.glTranslatef(0,(ROOM_SIZE/2),0.0f);
	    			gl.glRotatef( 90, 0, 0, 1);			break;
	    	}
			Sprite.Draw(gl,19);
			Sprite.SetTexFilter(gl,GL10.GL_LINEAR);
		}
	}
}
