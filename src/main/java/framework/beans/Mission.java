/*
 * A quest entry whose state moves through NEW, GET, FINISH and DROP via putMission, finishMission
 * and dropMission. The constructor leaves state at 0, which is NEW. None of the methods checks the
 * current state, so any transition is accepted, even out of FINISH.
 */
package framework.beans;

import framework.Global;
import framework.notifier.InfoNotify;

public class Mission {

	public int id; //编号
	public String name; //名称
	public String descript;
	public int type; //任务的类型，0为主线
	public int state; //任务的状态，0未领取，1领取，2完成，3放弃
	
	public static final int MAIN_MISSION = 0;
	
	public static final int NEW = 0;
	public static final int GET = 1;
	public static final int FINISH = 2;
	public static final int DROP = 3;
	
	public Mission(int id, int type, String name,String descript) {
		super();
		this.id = id;
		this.type=type;
		this.name = name;
		this.descript=descript;
	}

	public String toString() {
		return name;
	}

	public void finishMission(){
		this.state = FINISH;
	}
	
	public void dropMission(){
		this.state =DROP;
		if(this.type ==MAIN_MISSION){
			// Only main missions post an on-screen notice when dropped; other types change state
			// silently.
			Global.notify.addElement(new InfoNotify("放弃任务："+this.name));
		}
	}
	
	public void putMission(){
		this.state =GET;
	}
	
}
