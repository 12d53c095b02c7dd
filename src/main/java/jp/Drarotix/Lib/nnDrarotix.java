package jp.Drarotix.Lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import jp.Drarotix.FrameWork.R;

public class nnDrarotix {
	
	public Context mContext;
	public GL10 mGL;
	
	public nnSprite mSprite;
	public BtnMaker mBtnMaker;
	public BtnSwarm mBtnSwarm;
	
	private static final String MaketURL = "market://search?q=pub:%22Example%20Studio%22";
	private static final String AmazonMaketURL = "http://www.amazon.com/gp/mas/dl/android?p=com.example&showAll=1";
	private static final String BlogURL = "http://studio-blog.example/";
			
	public nnDrarotix(Context context, GL10 gl){
		
		mContext = context;
		mGL = gl;
		Resources res = context.getResources();
		// The first resource is parsed as the sprite layout and the second becomes texture 0, the
		// only entry in mTexTbl, so every cell in this set must use ImgBank 0.
		InputStream isSpr = res.openRawResource(R.raw.drarotix);
		InputStream isTex = res.openRawResource(R.raw.drarotix00);
		
		mSprite = new nnSprite(isSpr);
		mSprite.LoadTextures(mContext, gl,isTex);

		mBtnMaker = new BtnMaker();
		mBtnSwarm = new BtnSwarm();

	}
	
	public void Init(){
		
		mBtnMaker.Init();
		mBtnSwarm.Init();
	}
	
	public void Move(nnFramework Framework){

		mBtnMaker.Move(Framework);
		mBtnSwarm.Move(Framework);
	}
	
	public void DrawCopyright(float x, float y,float scl){
		
		// Defaults to sprite form 5.
		DrawCopyright(x,y,scl,5);
	}
	
	public void DrawCopyright(float x, float y,float scl,int SprIndex){
		
		// Push and pop keep the translate and scale local, so later draws see the caller's matrix;
		// the zero z scale flattens depth.
		mGL.glPushMatrix();
		mGL.glTranslatef(x, y, 0.0f);
		mGL.glScalef(scl, scl, 0.0f);
		
		mSprite.Draw(mGL,SprIndex);
		
		mGL.glPopMatrix();
	}

	public void DrawCopyright(float x, float y){
		
		DrawCopyright(x,y,1.0f);
	}
	
	public void DrawMaker(){
		
		// The maker button draws form 1 and the swarm button form 2; form 4 is the flash overlay
		// drawn by ButtonBase.Draw.
		mBtnMaker.Draw(1);

	}
	
	public void DrawSwarm(){
		
		mBtnSwarm.Draw(2);
	}
	
	/**
	 * An inner class, so every button draws through the enclosing object's mGL and mSprite.
	 */
	public class ButtonBase{
		
		float mPosX=0;
		float mPosY=0;
		
		float mTimer=0;
		float mFlash=0;
		float mScale = 1.0f;
		boolean mChkNetwork =true;
		public boolean mEnable=true;
		public boolean mVisible=true;
		
		public void Init(){
		}
		
		public void Move(nnFramework Framework){
			
			// Timing assumes one Move per frame at 60 per second: a flash of 1.0 lasts 60 calls,
			// and the pulse period is 1/(0.75/60) = 80 calls. The timer is held at 0 during a
			// flash, so the pulse restarts at full brightness.
			if(mFlash>0.0f){
				mTimer =0.0f;
				mFlash -= 1.0f/60.0f;
				if(mFlash<=0.0f) mFlash=0.0f;
			}else{
				mTimer += 0.75f / 60.0f;
				if(mTimer>=1.0f) mTimer-=1.0f;
			}

		}
		
		public void SetPos(float x, float y, float scl){
			
			mScale = scl;
			mPosX = x;
			mPosY = y;
		}
		
		public void SetPos(float x, float y){
			
			SetPos(x,y,1.0f);
		}
		
		public boolean Chk(nnFramework Framework){
			boolean IsHit = false;
			// No hit while disabled, hidden or still flashing, so a press cannot retrigger before
			// its flash ends. Squared distances avoid a square root: at scale 1.5 the radius is 48
			// (2304 = 1024 × 2.25), and an offset of (30, 30) gives 1800, a hit.
			if(mEnable && mVisible && !(mFlash>0.0f) && Framework.mTouchOffTrg){
				float _x = Framework.mTouchMoveX - mPosX;
				float _y = Framework.mTouchMoveY - mPosY; 
				if((_x*_x)+(_y*_y) < (32.0f*32.0f)*mScale*mScale){
					IsHit = true;
				}
			}
			return IsHit;
		}

		public void Execute(){

			mFlash = 1.0f;
		}
		
		public void SetChkNetwork(boolean sw){
			mChkNetwork=sw;
		}
		
		public void Draw(int SpriteIndex){
			
			if(mVisible){
				
				if(mEnable){
					// Brightness swings between 0.6 and 1.0; at mTimer 0.5, cos(π) = -1 gives 0.6.
					float _f = 0.8f + 0.2f*(float)Math.cos(2.0f*3.14159265f*mTimer);
					if(mFlash>0.0f) _f = 1.0f;
					mGL.glColor4f(_f,_f,_f, 1.0f);
				}else{
					mGL.glColor4f(0.5f,0.5f,0.5f, 0.5f);
				}
				
				mGL.glPushMatrix();
				mGL.glTranslatef(mPosX, mPosY, 0.0f);
				mGL.glScalef(mScale, mScale, 0.0f);
				
				mSprite.Draw(mGL,SpriteIndex);
				mGL.glPopMatrix();
				
				if(mFlash>0.0f){
					mGL.glPushMatrix();
					// The overlay fades as flash cubed and grows from 1× to 2× the button scale.
					// At flash 0.5, alpha is 0.125 and the scale is 1.75 × mScale.
					mGL.glColor4f(1.0f,1.0f,1.0f, mFlash*mFlash*mFlash);
					float _s = (1.0f + ((1.0f-(mFlash*mFlash))*1.0f)) * mScale;
					mGL.glTranslatef(mPosX, mPosY, 0.0f);
					mGL.glScalef(_s, _s, 1.0f);
					mSprite.Draw(mGL,4);
					mGL.glPopMatrix();
				}
				// Resets the colour so later draws are not left tinted or dimmed.
				mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		
	};
	
	public boolean ChkNetworkIsConnected(){
		boolean Res=false;
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, and then the result
		// stays false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if(ni != null){
			// ネットワーク接続手段が検出された場合の処理
			Res = ni.isConnected();
		}
		return Res;
	}
	
	public class BtnSwarm extends ButtonBase{
	
		@Override
		public void Move(nnFramework Framework){
			
			// While mChkNetwork is true, this overwrites mEnable every frame. Setting mEnable by
			// hand only sticks after SetChkNetwork(false).
			if(mChkNetwork) mEnable = ChkSwarm();
			super.Move(Framework);
		}
		
		@Override
		public void Execute(){
			super.Execute();
		}
	};
	
	public class BtnMaker extends ButtonBase{
		
		@Override
		public void Move(nnFramework Framework) {
			
			if(mChkNetwork) mEnable = ChkNetworkIsConnected();
			super.Move(Framework);
		}

		public void ExecuteMarket() {
			super.Execute();

			// The flash starts before the activity is launched, so the button shows its press even
			// though the view leaves the screen.
			Intent bi = new Intent("android.intent.action.VIEW",Uri.parse(MaketURL));
			mContext.startActivity(bi);
		}
		
		public void ExecuteAmazon(String AmazonMaketURL) {
			super.Execute();

			Intent bi = new Intent("android.intent.action.VIEW",Uri.parse(AmazonMaketURL));
			mContext.startActivity(bi);
		}
		
		public void ExecuteBlog() {
			super.Execute();

			Intent bi = new Intent("android.intent.action.VIEW",Uri.parse(BlogURL));
			mContext.startActivity(bi);
		}
	};
	
	public boolean ChkSwarm(){
				
		return ChkNetworkIsConnected();
	}
}
