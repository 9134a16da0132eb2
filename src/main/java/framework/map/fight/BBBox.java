/*
 * Keeps the bag as a flat Vector of WuPing items, one element per unit, and mirrors per-item
 * counts into fixed slot arrays of WuPingGe. Every add or removal rebuilds those counts by name
 * through resetBeiBaoList, so the num fields are current only after such a call. Other lookups
 * either scan the Vector directly or read those counts.
 */
package framework.map.fight;

import java.util.Vector;

public class BBBox{
	public Vector beibaoVector=new Vector();
	public Vector yaoListVector=new Vector();
	
	public Vector bianshenyongListVector=new Vector();
	public Vector wuqiyongListVector=new Vector();

	public WuPingGe []yaoArray=new WuPingGe[7];
	public WuPingGe []bianshenyongArray;
	public WuPingGe []wuqiyongArray;
	public WuPingGe []lianzhiyongArray;
	public WuPingGe []zhuanzhiyongArray;
	/**
	 * Slot items are built with constructor arguments 0-6, 7-12 and 13-18; the last two groups
	 * repeat 10-12 and 7-9, which bianshenyongArray already uses.
	 */
	public BBBox(){
		for(int i=0;i<yaoArray.length;i++){
			WuPing wp=new WuPing(i);
			yaoArray[i]=new WuPingGe(wp);
		}
		bianshenyongArray=new WuPingGe[6];
		for(int i=0;i<bianshenyongArray.length;i++){
			WuPing wp=new WuPing(i+7);
			bianshenyongArray[i]=new WuPingGe(wp);
		}
		wuqiyongArray=new WuPingGe[6];
		for(int i=0;i<wuqiyongArray.length;i++){
			WuPing wp=new WuPing(i+13);
			wuqiyongArray[i]=new WuPingGe(wp);
		}
		
		lianzhiyongArray=new WuPingGe[3];
		for(int i=0;i<lianzhiyongArray.length;i++){
			WuPing wp=new WuPing(i+10);
			lianzhiyongArray[i]=new WuPingGe(wp);
		}
		zhuanzhiyongArray=new WuPingGe[3];
		for(int i=0;i<zhuanzhiyongArray.length;i++){
			WuPing wp=new WuPing(i+7);
			zhuanzhiyongArray[i]=new WuPingGe(wp);
		}
	}

	public void add(WuPing wp){
		beibaoVector.addElement(wp);
		resetBeiBaoList();
	}
	/**
	 * Removes the first element whose id matches. If none matches, i ends at size and
	 * removeElementAt throws ArrayIndexOutOfBoundsException, so the item must be present.
	 */
	public void move(WuPing w){
		int i=0;
    	for(i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
    		if(wp.id==w.id){
    			break;
    		}
    	}
    	beibaoVector.removeElementAt(i);
    	resetBeiBaoList();
    }
    public boolean have(String wname){
    	for(int i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
    		if(wp.name.equals(wname))
    			return true;
    	}
        return false;
    }
    
	/**
	 * All counts are zeroed and recounted from scratch, so a removal lowers them without any
	 * decrement step.
	 */
	public void resetBeiBaoList() {
		bianshenyongListVector.removeAllElements();
		wuqiyongListVector.removeAllElements();
		yaoListVector.removeAllElements();
		//-------药区-------
		for(int i=0;i<yaoArray.length;i++){
			yaoArray[i].num=0;
		}
		for(int i=0;i<bianshenyongArray.length;i++){
			bianshenyongArray[i].num=0;
		}
		for(int i=0;i<wuqiyongArray.length;i++){
			wuqiyongArray[i].num=0;
		}
		for(int i=0;i<lianzhiyongArray.length;i++){
			lianzhiyongArray[i].num=0;
		}
		for(int i=0;i<zhuanzhiyongArray.length;i++){
			zhuanzhiyongArray[i].num=0;
		}
		for(int i=0;i<beibaoVector.size();i++){
			WuPing wp=(WuPing)beibaoVector.elementAt(i);
			// Matching is by name against each slot's item; an item whose name matches no slot of
			// its type, or whose type is not 0, 1 or 2, is counted nowhere.
			if(wp.type==0){
				for(int j=0;j<yaoArray.length;j++){
					WuPingGe wpg=yaoArray[j];
					if(wpg.wp.name.equals(wp.name)){
						wpg.num++;
						break;
					}
				}
				continue;
			}
			// A type 1 item is tested against three groups, so one unit can raise a count in
			// bianshenyongArray and also in lianzhiyongArray or zhuanzhiyongArray.
			if(wp.type==1){
				for(int j=0;j<bianshenyongArray.length;j++){
					WuPingGe wpg=bianshenyongArray[j];
					if(wpg.wp.name.equals(wp.name)){
						wpg.num++;
						break;
					}
				}
				for(int j=0;j<lianzhiyongArray.length;j++){
					WuPingGe wpg=lianzhiyongArray[j];
					if(wpg.wp.name.equals(wp.name)){
						wpg.num++;
						break;
					}
				}
				for(int j=0;j<zhuanzhiyongArray.length;j++){
					WuPingGe wpg=zhuanzhiyongArray[j];
					if(wpg.wp.name.equals(wp.name)){
						wpg.num++;
						break;
					}
				}
				continue;
			}
			if(wp.type==2){
				for(int j=0;j<wuqiyongArray.length;j++){
					WuPingGe wpg=wuqiyongArray[j];
					if(wpg.wp.name.equals(wp.name)){
						wpg.num++;
						break;
					}
				}
				continue;
			}
		}
	}
	private void insert(Vector zhuangbeiListVector,WuPingGe wpg){
		int i=0;
		for(i=0;i<zhuangbeiListVector.size();i++){
			WuPingGe wpg1=(WuPingGe)zhuangbeiListVector.elementAt(i);
			if(wpg1.wp.uselevel<wpg.wp.uselevel)
				break;
			if(wpg1.wp.uselevel==wpg.wp.uselevel && wpg1.wp.id>=wpg.wp.id)
				break;
		}
		zhuangbeiListVector.insertElementAt(wpg,i);
	}
	/**
	 * Returns a fresh Vector, possibly empty, of the bag items whose weizhi equals wz, in bag
	 * order.
	 */
	public Vector getZhuangBei(int wz){
		Vector vector=new Vector();
		for(int i=0;i<beibaoVector.size();i++){
			WuPing wp=(WuPing)beibaoVector.elementAt(i);
			if(wp.weizhi==wz){
				vector.addElement(wp);
			}
		}
		return vector;
	}
	public int getNum(WuPing nowWu){
		int temp=0;
		for(int i=0;i<beibaoVector.size();i++){
			WuPing wp=(WuPing)beibaoVector.elementAt(i);
			if(wp.id==nowWu.id)
				temp++;
		}
		return temp;
	}
	/**
	 * An id of -1 returns 0 without scanning.
	 */
	public int getNum(int id){
		int temp=0;
		if(id==-1)
			return temp;
		for(int i=0;i<beibaoVector.size();i++){
			WuPing wp=(WuPing)beibaoVector.elementAt(i);
			if(wp.id==id)
				temp++;
		}
		return temp;
	}
	
	/**
	 * For k 0, 1 and 2, checks slot pairs 0-1, 2-3 and 5-6 and returns the first slot with a
	 * positive count. Slot 4 is never returned, and any other k gives null.
	 */
	public WuPing getYao(int k){
    	if(k==0){
    		for(int j=0;j<=1;j++){
    			WuPingGe wpg=yaoArray[j];
				if(wpg.num>0){
					return wpg.wp;
				}
    		}
    	}else if(k==1){
    		for(int j=2;j<=3;j++){
    			WuPingGe wpg=yaoArray[j];
				if(wpg.num>0){
					return wpg.wp;
				}
    		}
    		return null;
    	}else if(k==2){
    		for(int j=5;j<=6;j++){
    			WuPingGe wpg=yaoArray[j];
				if(wpg.num>0){
					return wpg.wp;
				}
    		}
    	}
		return null;
	}
}
