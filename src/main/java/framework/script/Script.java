/*
 * Holds one loaded script: per-line arrays of command codes, int arguments and string arguments,
 * indexed by currentScriptLine, along with its owner role and its run and pause state. localVar
 * belongs to the whole script, while tempVar is the current method frame. inMethod pushes that
 * frame onto tempVarStack and outMethod clears and pops it, so the two calls must come in matched
 * pairs. Int arguments at or above varOffset name variables instead of literals.
 */
package framework.script;

import framework.map.sprite.Role;
import framework.script.bean.Const;
import framework.script.bean.Method;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
* script define. dynamic can read from inn object type locate on script with some symbol.
*/
public class Script {
	public short[] cmdScript;
	public int[][] intScript;
	public String[][] strScript;
	public String name;
	
	public boolean multiMode;
	public boolean alive;
	public boolean isPaused;
	public long pauseTime;
	public Role owner;
	
	public boolean isQuickScript;
	public boolean isMonitorScript;
	
	public static final String initMethod="main";
	public int scriptSize;
	public int currentScriptLine;
	public Vector localVar=new Vector();
	public Vector tempVar=new Vector();
	public Stack tempVarStack=new Stack();
	public Hashtable method=new Hashtable();
	
	/**
	 * An int argument v >= 1048576 is read as variable slot v - 1048576. Slots below
	 * localVar.size() are locals and the rest index tempVar; with 3 locals, 1048580 reads
	 * tempVar[1].
	 */
	private static int varOffset=1<<20;
	
	public Script(Role owner){
		this.owner=owner;
	}
	
	public void resetScript(){
		Method m=getMethod(initMethod);
		if(m==null){
			currentScriptLine=0;
		}else{
			currentScriptLine=m.entranceLine;
		}
	}
	
	public Method getMethod(String name){
		return (Method)method.get(name);
	}
	
	public void release(){
		cmdScript=null;
		if(intScript!=null){
			for(int i=0;i<intScript.length;i++){
				intScript[i]=null;
			}
			intScript=null;
		}
		if(strScript!=null){
			for(int i=0;i<strScript.length;i++){
				strScript[i]=null;
			}
			strScript=null;
		}
		tempVar.removeAllElements();
		localVar.removeAllElements();
	}
	
	/**
	 * Needs both argument arrays to be loaded, because it reads the current line's entries
	 * directly.
	 */
	public String toString(){
		StringBuffer buf=new StringBuffer();
		buf.append("参数：");
		for(int i=0;i<intScript[currentScriptLine].length;i++){
			buf.append(intScript[currentScriptLine][i]);
			buf.append(" ");
		}
		for(int i=0;i<strScript[currentScriptLine].length;i++){
			buf.append("\"");
			buf.append(strScript[currentScriptLine][i]);
			buf.append("\"");
			buf.append(" ");
		}
		return buf.toString();
	}
	
	public int getIntValue(int index){
		int value=intScript[currentScriptLine][index];
		if(value>=varOffset){
			value=getValue(value-varOffset);
		}
		return value;
	}
	/**
	 * Unlike getIntValue, this takes the raw literal without variable lookup; any nonzero value is
	 * true.
	 */
	public boolean getBoolValue(int index){
		int value=intScript[currentScriptLine][index];
		return value!=0;
	}
	public String getStrValue(int index){
		return strScript[currentScriptLine][index];
	}
	
	private int getValue(int index){
		return (index<localVar.size())?((Const)localVar.elementAt(index)).getValue():((Const)tempVar.elementAt(index-localVar.size())).getValue();
	}
	
	public Const getTempVar(String name){
		Const con;
		for(int i=0;i<tempVar.size();i++){
			con=(Const)tempVar.elementAt(i);
			if(con.name.equals(name)){
				return con;
			}
		}
		return null;
	}
	
	public void inMethod(){
		tempVarStack.addElement(tempVar);
		tempVar=new Vector();
	}
	/**
	 * Must follow a matching inMethod, because popping an empty Stack throws EmptyStackException.
	 */
	public void outMethod(){
		tempVar.removeAllElements();
		tempVar=(Vector)tempVarStack.pop();
	}
}
