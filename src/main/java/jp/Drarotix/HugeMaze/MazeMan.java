/*
 * Generates and draws the maze on demand from one world seed, at three scales. A 32x32 world Maze
 * decides which areas connect, cached Aria objects decide which rooms connect, and cached Room
 * objects hold the 64x64 cells. Creating a room first creates the areas it consults, and every
 * lookup must go through EntryRoomMap before GetRoomMap. Init must run before drawing or ChkMaze,
 * because it builds the world map and stores the GL handle used for textures. Draw renders the
 * rooms near a position and then RefreshRoomMap trims both caches.
 */
package jp.Drarotix.HugeMaze;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.Lib.nnFont;
import jp.Drarotix.Lib.nnRand;
import jp.Drarotix.Lib.nnSprite;

//ゲーム管理
public class MazeMan {
    public static final int WORLD_SIZE   = 16;  // ワールドサイズ
    public static final int ARIA_SIZE    = 8;   // エリアサイズ
    /**
     * Cells per room side; the room grid is ROOM_SIZE*2 = 128 rooms across, indexed 0..127.
     */
    public static final int ROOM_SIZE    = 64;  // １ルームサイズ
    public static final int ARIAMAP_MAX  = 12; // 作成するエリア数
    public static final int ROOMMAP_MAX  = 36; // 作成するルーム数
	nnRand                  mRand        = new nnRand();
	int					    mWorldSeed;         // ワールドシード値
    int						mExitRoomDir;       // 出口の方向
    int						mExitRoomIndex;     // 出口のインデックス
    Maze                    mWorldMap;          // ダンジョンマップデータ
	HashMap                 mAriaMap     = new HashMap(); // エリア生成済みデータ
    HashMap                 mRoomMap     = new HashMap(); // ルーム生成済みデータ
	MazeData                mMazeData;          // ルームデータ
	GL10					mGL;                // GLデータ
	
	protected Context mContext;
	public MazeMan(Context Context,int MapID){
		mContext = Context;
		mMazeData = new MazeData(Context,R.raw.mazedata00);
	}

    // 初期化
	void Init(GL10 gl,int WorldSeed){
        mWorldSeed = WorldSeed;                         // シード値記憶
        // All four seed words come from the world seed, so the same seed gives the same exit
        // choice and world map.
        mRand.SetSeed(mWorldSeed,mWorldSeed,mWorldSeed,mWorldSeed);       // 乱数生成
        // The direction is matched against cases 0 to 3 in Room.CreateRoom, and the index against
        // the room coordinate along that edge.
        mExitRoomDir   = mRand.Get(4);                  // 出口の方向決定
        mExitRoomIndex = mRand.Get(ROOM_SIZE*2);        // 出口のインデックス決定

        mWorldMap = new Maze(32,32,WorldSeed,WorldSeed,WorldSeed);   // ワールドマップ生成
        // Row 0 and column 0 are set to wall value 4 before CreateMaze(1) runs.
        for(int i = 0; i < 32; i++){
            mWorldMap.SetWall(i, 0, 4);                 // 壁設定
            mWorldMap.SetWall(0, i, 4);
        }
        mWorldMap.CreateMaze(1);                        // マップ生成
        mWorldMap.CreateTex(gl);
		mGL = gl;
    }

	/** ドア情報取得(最大4方向) **/
	int GetAtb(int _PosX,int _PosY){
		return (0);
	}
	
	// 壁情報取得
	boolean ChkMaze(int x,int y){
		// 原点
		int _OriginX = x + 1 + (ROOM_SIZE/2) + ROOM_SIZE*ROOM_SIZE;
		int _OriginY = y + 1 + (ROOM_SIZE/2) + ROOM_SIZE*ROOM_SIZE;
		int RoomX    = _OriginX / ROOM_SIZE;
		int RoomY    = _OriginY / ROOM_SIZE;
		// Anything outside 0..8190 on either axis counts as wall, so no room beyond the grid is
		// generated.
		if(_OriginX < 0)              return (true);
		if(_OriginY < 0)              return (true);
		if(_OriginX >= ROOM_SIZE*ROOM_SIZE*2-1) return (true);
		if(_OriginY >= ROOM_SIZE*ROOM_SIZE*2-1) return (true);
		// ルームデータ取得
		EntryRoomMap(RoomX,RoomY); // ルーム生成
		Room _Room = GetRoomMap(RoomX,RoomY);
		return _Room.GetWallFlag(_OriginX % ROOM_SIZE,_OriginY % ROOM_SIZE);
	}
	
	/** エリア作成 **/
	void EntryAriaMap(int AriaX,int AriaY){
		String _Key = String.format("%04x_%04x", AriaX,AriaY);
		if(mAriaMap.get(_Key) == null){
			Log.d("EntryAria","Enery:"+_Key);
	        int DoorFlag = 0;
	        // Bit 1 is +x, 2 is -x, 4 is -y and 8 is +y; each bit is set when GetWallFlag is false
	        // for that neighbour of world cell (AriaX*2+1, AriaY*2+1).
	        DoorFlag |= (mWorldMap.GetWallFlag(AriaX*2+1+1, AriaY*2+1))?0:1;
	        DoorFlag |= (mWorldMap.GetWallFlag(AriaX*2+1-1, AriaY*2+1))?0:2;
	        DoorFlag |= (mWorldMap.GetWallFlag(AriaX*2+1, AriaY*2+1-1))?0:4;
	        DoorFlag |= (mWorldMap.GetWallFlag(AriaX*2+1, AriaY*2+1+1))?0:8;
	        
			Aria _Aria = new Aria(_Key,AriaX,AriaY,mWorldSeed);
	        _Aria.CreateAria(DoorFlag);		// ルーム生成
	        _Aria.CreateTex(mGL);			// テクスチャ生成
	        mAriaMap.put(_Key, _Aria);
		}
	}
	/** エリア取得 **/
	Aria GetAriaMap(int AriaX,int AriaY){
		String Key = String.format("%04x_%04x", AriaX,AriaY);
		Aria _Aria = (Aria)mAriaMap.get(Key);
		_Aria.ClsAge();
		return _Aria;
		
	}
	/** エリアマップデータ取得 **/
	boolean GetAriaMapData(int RoomX2,int RoomY2){
		// Each area spans ARIA_SIZE*2 = 16 doubled room coordinates; RoomX2 = 129 gives area
		// 130/16 = 8 and local position 130-128 = 2.
		int AriaX  = (RoomX2 + 1) / (ARIA_SIZE*2);
		int AriaY  = (RoomY2 + 1) / (ARIA_SIZE*2);
		EntryAriaMap(AriaX,AriaY);
		Aria _Aria = GetAriaMap(AriaX,AriaY);
		return _Aria.GetWallFlag((RoomX2+1)-AriaX*(ARIA_SIZE*2), (RoomY2+1)-AriaY*(ARIA_SIZE*2));
	}
	/** エリアマップ整理 **/
	void RefreshAriaMap(){
		// Eviction runs only above ARIAMAP_MAX entries and drops each area with a nonzero age.
		// Keys are gathered first because removing from the map while its keySet iterator is live
		// would throw ConcurrentModificationException.
		if(mAriaMap.size() > ARIAMAP_MAX){
			ArrayList _KeyList = new ArrayList();
			Iterator it = mAriaMap.keySet().iterator();
			while (it.hasNext()) {
	            Object key = it.next();
	            Aria _Aria = (Aria)mAriaMap.get(key);
	            if(_Aria.GetAge()!=0)_KeyList.add(_Aria.mKey);
	        }
			for(int i = 0;i < _KeyList.size();i++){
				String _Key = (String)_KeyList.get(i);
				Log.d("RefreshAriaMap","Remove:"+_Key);
				mAriaMap.remove(_Key);
			}
		}
		// Every surviving area is aged here, while GetAriaMap calls ClsAge on each lookup; the
		// zero test above depends on the two.
		Iterator it = mAriaMap.keySet().iterator();
		while (it.hasNext()) {
            Object key = it.next();
            Aria _Aria = (Aria)mAriaMap.get(key);
            _Aria.IncAge();
        }
	}
	
	// ルーム作成
	void EntryRoomMap(int RoomX,int RoomY){		
		String _Key = String.format("%04x_%04x", RoomX,RoomY);
        if (mRoomMap.get(_Key) == null){
        	Log.d("EntryRoom"+mRoomMap.size(),"Enery:"+_Key);
            int DoorFlag = 0;
            // マップ初期化
        	DoorFlag |= (GetAriaMapData(RoomX*2+1,RoomY*2))?0:1;
        	DoorFlag |= (GetAriaMapData(RoomX*2-1,RoomY*2))?0:2;
        	DoorFlag |= (GetAriaMapData(RoomX*2,RoomY*2-1))?0:4;
        	DoorFlag |= (GetAriaMapData(RoomX*2,RoomY*2+1))?0:8;
        	// Each room is seeded with its own coordinates and the world seed.
        	Room _Room = new Room(_Key,RoomX,RoomY,mWorldSeed);
            _Room.CreateRoom(this,mMazeData,RoomX,RoomY,DoorFlag);        // ルーム生成
            _Room.CreateTex(mGL);                                        // テクスチャ生成
            mRoomMap.put(_Key, _Room);
        }
	}
	
	// ルームデータ取得
	Room GetRoomMap(int RoomX,int RoomY){
		String Key = String.format("%04x_%04x", RoomX,RoomY);
		Room _Room = (Room)mRoomMap.get(Key);
		_Room.ClsAge();
		return _Room;
		
	}
	
	// ルームデータ整理
	void RefreshRoomMap(){
		if(mRoomMap.size() > ROOMMAP_MAX){
			ArrayList _KeyList = new ArrayList();
			Iterator it = mRoomMap.keySet().iterator();
			while (it.hasNext()) {
	            Object key = it.next();
	            Room _Room = (Room)mRoomMap.get(key);
	            if(_Room.GetAge()!=0)_KeyList.add(_Room.mKey);
	        }
			for(int i = 0;i < _KeyList.size();i++){
				String _Key = (String)_KeyList.get(i);
				Log.d("RefreshRoomMap","Remove:"+_Key);
				((Room)mRoomMap.get(_Key)).Delete();
				mRoomMap.remove(_Key);
			}
		}
		Iterator it = mRoomMap.keySet().iterator();
		while (it.hasNext()) {
            Object key = it.next();
            Room _Room = (Room)mRoomMap.get(key);
            _Room.IncAge();
        }
		// Areas are trimmed at the end of every room refresh.
		RefreshAriaMap();
	}
    
	// 描画
	void Draw(float PosX,float PosY,float Zoom,nnFont Font,nnSprite Sprite){
		// Same shift as ChkMaze but with 1.5 instead of 1; OfsX and OfsY are the position inside
		// the current room and place each room relative to it.
		float DataX   = PosX + 1.5f + (ROOM_SIZE/2) + ROOM_SIZE*ROOM_SIZE;
		float DataY   = PosY + 1.5f + (ROOM_SIZE/2) + ROOM_SIZE*ROOM_SIZE;
		int   CntRomX = (int)DataX/ROOM_SIZE;
		int   CntRomY = (int)DataY/ROOM_SIZE;
		float   OfsX = DataX-((int)(DataX/ROOM_SIZE))*ROOM_SIZE;
		float   OfsY = DataY-((int)(DataY/ROOM_SIZE))*ROOM_SIZE;
		// Visits the 5x5 block of rooms around the current one. It skips rooms off the 0..127 grid
		// and rooms whose centre lies more than 2.5 rooms (160 cells) away.
		for(int y = -2;y < 3;y++){
			int RoomY = CntRomY + y;
			if(RoomY < 0              )continue;
			if(RoomY >= ROOM_SIZE*2)continue;
			for(int x = -2;x < 3;x++){
				int RoomX = CntRomX + x;
				if(RoomX < 0              )continue;
				if(RoomX >= ROOM_SIZE*2)continue;
				
				float DX = (RoomX+0.5f)*ROOM_SIZE-DataX;
				float DY = (RoomY+0.5f)*ROOM_SIZE-DataY;
				if(DX*DX + DY*DY > (ROOM_SIZE*2.5f)*(ROOM_SIZE*2.5f))continue;
	    		EntryRoomMap(RoomX,RoomY); // ルーム生成
				Room _Room = GetRoomMap(RoomX,RoomY);
		        // Push and pop keep this room's scale and translation, and the exit marker
		        // transform from Room.DrawTex, away from the next room.
		        mGL.glPushMatrix();
		        mGL.glScalef(Zoom, Zoom, 1.0f);
		        mGL.glTranslatef(x * ROOM_SIZE - OfsX, y * ROOM_SIZE - OfsY, 0.0f);
				_Room.DrawTex(mGL,HugeMaze.isDebugMaze,Font,Sprite);
		        mGL.glPopMatrix();
			}
		}
		// Trimming runs only after every visible room has been fetched this frame.
		RefreshRoomMap();
	}
	
	/** テクスチャ再生成 **/
	void RefreshTex(GL10 gl){
		// Rebuilds the texture of every cached room with the given GL handle.
		Iterator it = mRoomMap.keySet().iterator();
		while (it.hasNext()) {
            Object key = it.next();
            Room _Room = (Room)mRoomMap.get(key);
            _Room._CreateTex(gl);
        }
		
	}
}
