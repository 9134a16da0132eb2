/*
 * Holds a script method's name, its parameter count and the script line where its body starts.
 */
package framework.script.bean;

public class Method {
	public String name;
	public int paramSum;
	public int entranceLine;
	public Method(String name,int paramSum,int entranceLine){
		this.name=name;
		this.paramSum=paramSum;
		this.entranceLine=entranceLine;
	}
}
