/*
 * Splits a message carrying inline color marker characters into wrapped lines, then draws it
 * character by character in those colors. Construction strips the markers into a per-character
 * color table and breaks the plain text into lines. Each drawMsg overload walks every line with
 * colorIndex so the table stays aligned with the drawn characters.
 */
package framework.map.fight;

import framework.Global;
import framework.script.bean.Msg;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ColorString{
	public int msgHeight;
	int msgWidth;
	char []stringColor;//每个字符对应的颜色标记
	Vector msgStringVector;

	int colorIndex=0;
	int lastColor=0xffffff;//开始默认是白色
	
	
	public ColorString(String s,int w,int linenum){
		msgStringVector=new Vector();
		msgChuLi1(s,w,linenum);
	}
	private void msgChuLi1(String s,int duihuakuangwidth,int linenum){
		int w=duihuakuangwidth;
		msgStringVector=null;
		msgStringVector=new Vector();
		msgStringVector.removeAllElements();
		boolean addColor=true;
		// A message that does not start with one of Msg.LABELS gets a 'D' prefix; an empty string
		// fails here at charAt(0).
		for(int i=0;i<Msg.LABELS.length;i++){
			if(s.charAt(0)==Msg.LABELS[i]){
				addColor=false;
				break;
			}
		}
		if(addColor)
			s='D'+s;
		StringBuffer plainBuffer=new StringBuffer();
		for(int i=0;i<s.length();i++){
			if(Msg.getColorId(s.charAt(i))==-1){
				plainBuffer.append(s.charAt(i));
			}
		}
		String plainText=plainBuffer.toString();
		stringColor=new char[plainText.length()+1];//末尾的颜色标记也有位置
		int wz=0;
		// Each marker is stored at the index of the next drawn character; '|' does not advance wz
		// because it is never drawn. In "a|b", a marker placed before b lands at index 1.
		for(int i=0;i<s.length();i++){
			if(Msg.getColorId(s.charAt(i))!=-1){
				stringColor[wz]=s.charAt(i);
			}else if(s.charAt(i)=='|'){
			}else{
				wz++;
			}
		}

		//将字符串拆分成行
		int tempw=w;
		StringBuffer sb=new StringBuffer();//用于管理字符串
		for(int i=0;i<plainText.length();i++){
			// Width is measured before the character is added, so a line can run one character
			// past w minus 25; '|' always ends a line and is dropped.
			if(Global.font.stringWidth(sb.toString())>tempw-25 || plainText.charAt(i)=='|'){
				msgStringVector.addElement(sb.toString());
				sb.delete(0,sb.toString().length());
				if(plainText.charAt(i)!='|')
					sb.append(plainText.charAt(i));
				// For a two-line box, the limit is lifted after the first break, so only another
				// '|' can split the rest of the text.
				if(linenum==2){
					tempw=Integer.MAX_VALUE;
				}
			//如果字符串宽度还没有超过，且没碰到'|'，就要继续添加
			}else{
				sb.append(plainText.charAt(i));
			}
		}
		msgStringVector.addElement(sb.toString());
		// A trailing '|' leaves an empty last line, which is removed here.
		if(((String)msgStringVector.lastElement()).length()==0)
			msgStringVector.removeElement(msgStringVector.lastElement());

		colorIndex=0;
		lastColor=0xffffff;
		// Height is the line count times the font height plus 6; for example, three lines at
		// height 12 give 42.
		msgHeight=msgStringVector.size()*Global.fontHeight+6;
		// msgWidth is set only for an unbounded width, where it is the width of the last line
		// built.
		if(duihuakuangwidth==Integer.MAX_VALUE){
			msgWidth=Global.font.stringWidth(sb.toString());
		}
	}
	
	public void drawMsg(Graphics g,int msgkuangx,int msgkuangy){
		g.setColor(0xffffff);
		colorIndex=0;
		for(int i=0;i<msgStringVector.size();i++){
			String s=(String)msgStringVector.elementAt(i);
			int offx=msgkuangx+10;
			for(int j=0;j<s.length();j++){
				char c=s.charAt(j);
				// Positions without a recorded marker hold the char default; where getColorId
				// returns -1 for it, the previous color carries on.
				if(Msg.getColorId(stringColor[colorIndex])!=-1)
					g.setColor(Msg.COLORS[Msg.getColorId(stringColor[colorIndex])]);
				g.drawChar(c,offx,msgkuangy+6+Global.font.getHeight()*i,0);
				offx+=g.getFont().charWidth(c);
				colorIndex++;
			}
		}		
	}
	public void drawMsg(Graphics g,int msgkuangx,int msgkuangy,int msgkuangw,int maodian){
		g.setColor(0xffffff);
		colorIndex=0;
		for(int i=0;i<msgStringVector.size();i++){
			String s=(String)msgStringVector.elementAt(i);
			int centerX=msgkuangx+(msgkuangw-Global.font.stringWidth(s))/2;
			int offx=0;
			// maodian 0 left-aligns each line in msgkuangw, 1 centers it, and any other value
			// right-aligns it.
			if(maodian==0)
				offx=msgkuangx;
			else if(maodian==1)
				offx=msgkuangx+(msgkuangw-Global.font.stringWidth(s))/2;
			else
				offx=msgkuangx+msgkuangw-Global.font.stringWidth(s);
			for(int j=0;j<s.length();j++){
				char c=s.charAt(j);
				if(Msg.getColorId(stringColor[colorIndex])!=-1)
					g.setColor(Msg.COLORS[Msg.getColorId(stringColor[colorIndex])]);
				g.drawChar(c,offx,msgkuangy+6+Global.font.getHeight()*i,0);
				offx+=g.getFont().charWidth(c);
				colorIndex++;
			}
		}		
	}
	public void drawMsg(Graphics g,int msgkuangx,int msgkuangy,int lineIndex){
		g.setColor(0xffffff);
		colorIndex=0;
		for(int i=0;i<msgStringVector.size();i++){
			String s=(String)msgStringVector.elementAt(i);
			int offx=msgkuangx;
			for(int j=0;j<s.length();j++){
				char c=s.charAt(j);
				if(Msg.getColorId(stringColor[colorIndex])!=-1)
					g.setColor(Msg.COLORS[Msg.getColorId(stringColor[colorIndex])]);
				// Every line is walked so colorIndex advances past earlier lines, but only line
				// lineIndex is drawn, at the top of the box.
				if(i==lineIndex)
					g.drawChar(c,offx,msgkuangy+2+Global.font.getHeight()*0,0);
				offx+=g.getFont().charWidth(c);
				colorIndex++;
			}
		}		
	}
}
