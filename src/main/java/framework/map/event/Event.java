/*
 * Holds one map event of five kinds and, on each checkEvent call, decides whether to load its
 * script and register it with ScInterPreter. Auto and monitor events run at once and remove
 * themselves from the map's event list. Drama and map events wait for the hero to stand inside
 * rect, and NPC events wait for the hero to be close and press fire.
 */
package framework.map.event;

import framework.Global;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Rectangle;

import javax.microedition.lcdui.Graphics;

public class Event {

    public static final int DRAMA_EVENT = 0;
    public static final int AUTO_EVENT = 1;
    public static final int NPC_EVENT = 2;
    public static final int MONITOR_EVENT = 3;
    public static final int MAP_EVENT = 4;
    public int type; 
    public String scriptName; 
    public Role npc; 
    public Rectangle rect;
    boolean isQuick;
   
	public boolean passable; 
    
    @Override
    public String toString(){
    	return "event[script=" + scriptName + " npc=" + npc.id + " rect=" + rect + " stype=" + type + "]";
    }

    public Event(boolean passable, Role npc) {
        this.passable = passable;
        this.npc = npc;
    }

    public void setLoacation(PMap map, int x, int y, int width, int height) {
        rect = new Rectangle(x, y, width, height);
    }

    /**
     * Returns true only when a drama, map or NPC script is started; auto and monitor events
     * register their script but fall through to false.
     */
    public boolean checkEvent(MapManager mm) {
        boolean handled = true;
    	
        Role hero = mm.getMainHero();
        PMap map = mm.map;
    	
        if (type == AUTO_EVENT) {
	        Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
	        ScInterPreter.regScript(script);
	        this.releaseEvent(map);
        } else if (type == DRAMA_EVENT && hero.notifyChangedTile) {
        	if (rect.inside(hero.x, hero.y)) {
        		Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
	        	ScInterPreter.regScript(script);
	        	return handled;
        	}
        } else if (type == MAP_EVENT) {
        	//英雄位于事件范围内时执行地图事件（转场景）
        	if (rect.inside(hero.x, hero.y)) {
        		Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
        		ScInterPreter.regScript(script);
        		this.releaseEvent(map);
        		return handled;
        	}
        } else if (type == NPC_EVENT) {
        	// An invisible NPC, or one that is the hero itself, never triggers.
        	if (!npc.isVisible() || hero.equals(npc)) {
        		return false;
        	}
        	
        	if ((hero.closeTo11(npc)) && Global.Fire()) {
	        	Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
		        ScInterPreter.regScript(script);
		        Global.resetKeyState();
		        return handled;
        	} else {
        		return false;
        	}
        } else if (type == MONITOR_EVENT) {
	        Script script = ScInterPreter.LoadScript(scriptName, npc, isQuick);
	        // The monitor flag is set on the script object before it is registered.
	        script.isMonitorScript = true;
	        ScInterPreter.regScript(script);
	        releaseEvent(map);
        }

        return false;
    }

    public synchronized void releaseEvent(PMap map) {
        map.evtList.removeElement(this);
    }

    public void setQuick(boolean isQuick) {
        this.isQuick = isQuick;
    }

    public void setEventStyle(MapManager mm, int style) {
        type = style;
    }
    
    /**
     * Outlines rect in screen space by subtracting the view origin.
     */
    public void paint(Graphics g, int viewX, int viewY){
    	
    	g.setColor(0xff0000ff);
    	g.drawRect(rect.x-viewX, rect.y-viewY, rect.width, rect.height);
    }
}
