/*
 * Holds a named integer for script arithmetic. When the name matches an entry in SysVars.vars,
 * reads and writes go to live game state rather than the stored field. The arithmetic methods read
 * through getValue and write through setValue, so they start from that live state.
 */
package framework.script.bean;

import framework.Global;
import framework.map.fight.HeroShuXing;
import framework.script.SysVars;

public class Const implements Calcable {
	public String name;
	int value;
	public Const(String name,int val){
		this.name=name;
		value=val;
	}
	/**
	 * The position of the name in SysVars.vars picks the case. For example, BANGTOP gives 1 when
	 * bangziDengJi/3 is 7 (levels 21 to 23), and BANGMANJI gives 1 when bangziDengJi%3 is 2 (such
	 * as 5). Names that match nothing return the stored value.
	 */
	public int getValue() {
		for(int i=0;i<SysVars.vars.length;i++){
			if(name.equals(SysVars.vars[i])){
				switch (i) {
				case SysVars.BANGTOP:
					if(HeroShuXing.bangziDengJi/3==7){
						return 1;
					}
					return 0;
				case SysVars.BANGMANJI:
					if(HeroShuXing.bangziDengJi%3==2){
						return 1;
					}else{
						return 0;
					}
				case SysVars.BOSSMENSILE:
					if(Global.allBossDead){
						return 1;
					}else{
						return 0;
					}
				case SysVars.MONEY:
					return HeroShuXing.money;
				case SysVars.EXP:
					return 0;
					
				}
			}
		}
		return value;
	}
	public void setValue(int value) {
		// The field is always updated. For MONEY the value is also pushed to HeroShuXing.money;
		// for example, money 100 with add(50) sets both to 150.
		this.value=value;
		for(int i=0;i<SysVars.vars.length;i++){
			if(name.equals(SysVars.vars[i])){
			overHere:	switch (i) {
				case SysVars.MONEY:
					HeroShuXing.money=value;
					break overHere;
				}
			}
		}
	}
	public void add(int adder) {
			int value=getValue();
			value=value+adder;
			setValue(value);
	}
	public void sub(int subtracter) {
		int value=getValue();
		value=value-subtracter;
		setValue(value);
		
	}
	public void mul(int multiplier) {
		int value=getValue();
		value=value*multiplier;
		setValue(value);
		
	}
	public void div(int divider) {
		int value=getValue();
		// A divider of zero throws ArithmeticException.
		value=value/divider;
		setValue(value);
		
	}
	public String toString(){
		return name+" "+value;
	}

}
