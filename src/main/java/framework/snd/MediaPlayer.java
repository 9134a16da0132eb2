/*
 * Plays looping MIDI background music from /rpg/sound and chooses the track for each game screen.
 * getMediaPlayer builds a ready player for screen cs and records the track in the static
 * nowmusicName. getMediaPlayerName only works out which track a screen change needs and keeps it
 * in nextmusicName. Each instance owns one Player: play starts it, stop halts it, and release
 * closes it and drops the reference.
 */
package framework.snd;

import framework.SimpleGame;
import framework.SubSys;
import framework.map.fight.DaMap;
import framework.map.fight.MapXinXi;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

//音话播放类
public class MediaPlayer  
{
	
	/**
	 * Last name worked out by getMediaPlayerName; it is "-1" when no screen or scene type matched.
	 */
	public static String nextmusicName;
	public static  String nowmusicName=null;//现在播放的背景音乐的名字
	/**
	 * 创建播放器并且指定资源文件
	 * @param path /rpg/sound 下的文件名
	 */
     public MediaPlayer(String path)
    {
    	// Set before loading, so the name changes even when the player cannot be created and sound
    	// stays null.
    	nowmusicName=path;
		
			path = "/rpg/sound/" + path + ".mid";
	    			DataInputStream is =Tool.getDataInputStream(path);
			try  
			{
				sound=Manager.createPlayer(is,"audio/midi");
				sound.realize(); 
				sound.prefetch();
				// A loop count of -1 repeats the track until it is stopped.
				sound.setLoopCount(-1);
			}
			catch(Exception ioe)
			{
			}
	}
     /**
      * Compares cs with the game's screens. For the mm, info and movie screens, column 3 of the
      * current scene's row in DaMap.mapdianArray picks the track: for example 1 gives SL_1, and
      * both 4 and 5 give HS_1. Scene id 0 uses TT_1.
      */
     public static MediaPlayer getMediaPlayer(SimpleGame game,SubSys cs){
    	 
    	 MediaPlayer m=null;
    	 if(cs.equals(game.cover)){
    		 if(game.cover.menuIndex==255){
    			 m=new MediaPlayer("ZC_2");
    			 nowmusicName="ZC_2";
    		 }else{
    			 m=new MediaPlayer("fengmian");
    			 nowmusicName="fengmian";
    		 }
    		 
    	 }else if(cs.equals(game.mm)||cs.equals(game.info)||cs.equals(game.movie)){
    		
    		 if(MapXinXi.nowChangJingId==0){
    			 m=new MediaPlayer("TT_1");
    			 nowmusicName="TT_1";
    		 }else
    		if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==0){
    			 m=new MediaPlayer("ZC_2");
    			 nowmusicName="ZC_2";
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==1){
    			 m=new MediaPlayer("SL_1");
    			 nowmusicName="SL_1";
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==2){
    			 m=new MediaPlayer("SD_1");
    			 nowmusicName="SD_1";
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==3){
    			 m=new MediaPlayer("DX_1");
    			 nowmusicName="DX_1";
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==4){
    			 m=new MediaPlayer("HS_1");
    			 nowmusicName="HS_1";
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==5){
    			 m=new MediaPlayer("HS_1");
    			 nowmusicName="HS_1";
    		 }
    	 }else if(cs.equals(game.dm)){
    		 m=new MediaPlayer("DDT");
			 nowmusicName="DDT";
    	 }
    	 SimpleGame.tishiString2=nowmusicName +" "+m.toString();
    	 return m;
     }
     // 只算出下一首背景音乐的名字，不修改当前播放的名字
     public static  String getMediaPlayerName(SimpleGame game,SubSys cs,SubSys cc){
    	 
    	 // This local shadows the static field, so the static nowmusicName is never changed by
    	 // this method.
    	 String nowmusicName;
    	 // Going from the info screen (cs) back to mm (cc) keeps the current track as the next
    	 // one.
    	 if(cs!=null&& cs.equals(game.info) &&cc.equals(game.mm)){//说明是人物信息页返回
    		    nextmusicName=MediaPlayer.nowmusicName;
    		    nowmusicName=MediaPlayer.nowmusicName;
    		    return nowmusicName;
    	 }else if(cc.equals(game.cover)){
    		 if(game.cover.menuIndex==255){
    			    nextmusicName="ZC_2";
    			    nowmusicName=nextmusicName;
    		 }else{
    			 	nextmusicName="fengmian";
    			    nowmusicName="fengmian";
    		 }
    		 return nowmusicName;
    		 
    	 }else if(cc.equals(game.mm)||cc.equals(game.info)||cc.equals(game.movie)){
    		
    		 // Here scene id 0 maps to HS_1, while getMediaPlayer maps it to TT_1.
    		 if(MapXinXi.nowChangJingId==0){
    			 nextmusicName="HS_1";
    			 return nextmusicName;
    		 }else
    		if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==0){
    			 	nextmusicName="ZC_2";
    			 	return nextmusicName;
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==1){
    			 	nextmusicName="SL_1";
    			    return nextmusicName;
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==2){
    			 	nextmusicName="SD_1";
    			 	return nextmusicName;
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==3){
    			 	nextmusicName="DX_1";
    			 	return nextmusicName;
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==4){
    			 	nextmusicName="HS_1";
    			 	return nextmusicName;
    		 }else if(DaMap.mapdianArray[DaMap.getchangjingIndex(MapXinXi.nowChangJingId)][3]==5){
    			 	nextmusicName="HS_1";
    			 	return nextmusicName;
    		 }
    	 }else if(cc.equals(game.dm)){
    		 nextmusicName="DDT";
			 return nextmusicName;
    	 }
    	 // Reached when cc matches no screen, or when column 3 holds a value other than 0 to 5;
    	 // nextmusicName and the returned name both become "-1".
    	 nextmusicName="-1";
    	 nowmusicName="-1";
    	 return nowmusicName;
     }
     /**
      * Loads the same /rpg/sound path through getResourceAsStream and prints any failure.
      */
     public MediaPlayer(String name,int count)  
	{
	 	nowmusicName=name;
		String str=null;
		InputStream is=null;
		str="/rpg/sound/"+name+".mid";
        is=this.getClass().getResourceAsStream(str);
		try  
		{
			sound=Manager.createPlayer(is,"audio/midi");
			sound.realize(); 
			sound.prefetch();   
			sound.setLoopCount(-1); 
		}
    	catch(Exception ioe)
		{
    		ioe.printStackTrace();
		} 
    }
    
    public void stop()
    {
    	try
    	{
    		// Only a started player is stopped, so calling stop before play, or calling it twice,
    		// does nothing.
    		if(sound!=null&&sound.getState()==Player.STARTED)
    		{
    			sound.stop();
    		}
    	}
    	catch(MediaException ioe) 
		{
    		ioe.printStackTrace();
		} 
		
    }
    public void play()
    {
    	try 
		{
    		if(sound!=null)
    	  {
    		// Advances from the current state up to STARTED; a player that is already started is
    		// left as it is.
    		switch(sound.getState())
    		{
    		case Player.UNREALIZED:{
    				sound.prefetch();
    				sound.realize();
    				sound.start();break;} 
    		case Player.REALIZED:{
   				sound.prefetch();
   				sound.start();break;}
    			 
    		case Player.PREFETCHED:sound.start();break;   
    		case Player.STARTED:break;  
    		}   
    		// Prepends "play" to the debug string on every call.
    		SimpleGame.tishiString2="play"+SimpleGame.tishiString2;
    	  }
		} 
    	catch(MediaException ioe) 
		{
    		ioe.printStackTrace();
		}
    }
    
    public void release()
    {
    	// After release, play and stop do nothing because sound is null.
    	if(sound!=null)
    	{
    		sound.close(); 
    		sound=null;
    	}
    }
    
    /**
     * Null when creation failed or after release; play, stop and release all check it first.
     */
    private Player sound;
}
