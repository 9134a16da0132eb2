/*
 * Plays the opening cutscene as a step machine that logic advances once per frame. Each of the
 * eight text pages goes through three phases: its lines start fading in one every
 * MengObject.steptime frames, the prompt then waits for a press, and the lines fade out. Once all
 * lines have faded out, nowpage advances. A press during the fade-in shows the whole page at once.
 * picture1 fades in before page 3 and out with page 4, and picture2 does the same around pages 5
 * and 6. The last page is never faded out; the next step sets end. paint draws every object each
 * frame and relies on each one's own fade state.
 */
package framework.cover;

import framework.Global;
import framework.animation.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CG {
	
	/**
	 * Frame counter for the line reveal. It is reset to 0 when fade-out starts, so each page
	 * starts counting from zero.
	 */
	int ziDelay = 0;
	
	//每页若干行：文字及其纵坐标
	String string[][][]={
	{{"我","60"},{"即为顽石转世者！","110"}},
	{{"天为父，","60"},{"地为母，","110"},{"石为胎。","160"}},
	{{"我甘愿，","60"},{"压在五行山下，","110"},{"五百个","160"},{"春夏秋冬，严寒酷暑。","210"}},
	{{"300年前，","185"},{"灵台方寸山。","210"}},
	{{"为求长生，","185"},{"我来到这里。","210"},{"也是在这里，","235"},{"我开始拜师学艺。","260"}},
	{{"7年后，","185"},{"讲禅会中，","210"},{"师父暗示我，","235"},{"三更时分前去拜访。","260"}},
	{{"照此提示，","185"},{"我终学得绝技，","210"},{"七十二变。","235"}},
	{{"可轻狂的我却不知，","60"},{"现在的这一切，","110"},{"从那时起，","160"},{"都已经注定……","210"}}};
	
	/**
	 * Index into the eight pages below; each line holds its text and its y coordinate as a string.
	 */
	int nowpage = 0;
	/**
	 * The next line on the current page to start fading in.
	 */
	int nowline = 0;
	
	/**
	 * The current state of the cutscene. Pages 0 to 2 use three steps each, the picture pages use
	 * more, and step 26 is the final state.
	 */
	int step = 0;
	
	/**
	 * Set once the last page has been shown.
	 */
	boolean end = false;
	
	/**
	 * When set, paint shows the tap-to-continue prompt.
	 */
	boolean tishi5 = false;
	
	Playerr jian5;
	{
		jian5 = new Playerr(null, "/rpg/sprite/5JIAN");
	}
	
	
	
	/**
	 * One display object per text line, laid out like the string table.
	 */
	MengObject mengstring[][] = new MengObject[string.length][];
	
	MengObject picture1;
	
	MengObject picture2;
	
	public CG(){
		
		for(int i = 0; i < string.length; i++){
			mengstring[i] = new MengObject[string[i].length];
			for(int j = 0; j < string[i].length; j++){
				// Each line starts at x 0 with the y parsed from its table entry, for example 60
				// for the first line of page 0.
				mengstring[i][j] = new MengObject(string[i][j][0], 0, Integer.valueOf(string[i][j][1]).intValue());
			}
		}
		Image image1 = Tool.getImage("/rpg/add/c1.png");
		Image image2 = Tool.getImage("/rpg/add/c2.png");
		// Both pictures sit at x 0, y 10, above the text of pages 3 to 6, whose y values start at
		// 185.
		picture1 = new MengObject(image1, 0, 10);
		picture2 = new MengObject(image2, 0, 10);
	}
	
	public void logic(){
		// Every object is updated each frame, whatever page is current, so fades keep running
		// across step changes.
		picture1.logic();
		picture2.logic();
		for(int i = 0; i < mengstring.length; i++){
			for(int j = 0; j < mengstring[i].length; j++){
				mengstring[i][j].logic();
			}
		}
		switch(step){
		case 0:
			//片头：逐行显示文字
			if(Global.Fire()){
				// Skipping the reveal finishes every line of the page, including lines not yet
				// started; nowline is not needed after this.
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		// Waits for a press, then starts fading out every line of the current page and clears the
		// prompt.
		case 1:
			//片头等待按键，消失
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
			}
			break;
		// The page ends only when every line reports xiaoend; one unfinished line keeps the
		// machine in this step.
		case 2:
			//片头消失
			boolean zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				// The next page starts with its first line; ziDelay was already reset when the
				// fade-out began.
				nowline = 0;
			}
			break;
		case 3:
			//逐行显示文字
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 4:
			//等待按键，消失
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
			}
			break;
		case 5:
			//文字消失
			zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				nowline = 0;
			}
			break;
			
		case 6:
			//逐行显示文字
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 7:
			//等待按键，消失
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
			}
			break;
		case 8:
			//文字消失
			zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				nowline = 0;
			}
			break;
		case 9:
			//显示图1，准备淡入
			picture1.setXianBegin();
			step = 10;
			break;
		case 10:
			//图1淡入中
			if(Global.Fire()){
				// A press during the picture fade-in finishes both the picture and all of page 3's
				// lines, then jumps straight to the wait step 12, skipping 11.
				picture1.setXianEnd();
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step = 12;
				break;
			}
			// Without a press, the line reveal starts only after the picture has fully appeared.
			if(picture1.xianend){
				step = 11;
			}
			break;
		case 11:
			//图1下文字显示
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 12:
			//等待按键，文字淡出
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
			}
			break;
		case 13:
			//文字消失
			zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				nowline = 0;
			}
			break;
			
		case 14:
			//逐行显示文字
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 15:
			//等待按键，文字与图1消失
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
				// picture1 fades out together with page 4's text.
				picture1.setXiaoBegin();
			}
			break;
		case 16:
			//文字消失
			zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				nowline = 0;
			}
			break;
		case 17:
			//显示图2，准备淡入
			picture2.setXianBegin();
			step = 18;
			break;
			
		case 18:
			//图2淡入中
			if(Global.Fire()){
				// A press here finishes picture2 and page 5's lines, then skips to the wait step
				// 20.
				picture2.setXianEnd();
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				step = 20;
				tishi5 = true;
				break;
			}
			if(picture2.xianend){
				step = 19;
			}
			break;
		case 19:
			//图2下文字显示
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 20:
			//等待按键，消失
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
			}
			break;
		case 21:
			//文字消失
			zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				nowline = 0;
			}
			break;
		case 22:
			//逐行显示文字
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 23:
			//等待按键，文字与图2消失
			if(Global.Fire()){
				tishi5 = false;
				step ++;
				ziDelay = 0;
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXiaoBegin();
				}
				// picture2 fades out together with page 6's text.
				picture2.setXiaoBegin();
			}
			break;
		case 24:
			//文字消失
			zhendead = true;
			for(int i = 0; i < mengstring[nowpage].length; i++){
				if(mengstring[nowpage][i].xiaoend){
					
				}else{
					zhendead = false;
					break;
				}
			}
			if(zhendead){
				step ++;
				nowpage ++;
				nowline = 0;
			}
			break;
		case 25:
			//显示最后一页文字
			if(Global.Fire()){
				for(int i = 0; i < mengstring[nowpage].length; i++){
					mengstring[nowpage][i].setXianEnd();
				}
				tishi5 = true;
				step ++;
			}else if(ziDelay % MengObject.steptime == 0){
				if(ziDelay / MengObject.steptime < mengstring[nowpage].length){
					mengstring[nowpage][nowline].setXianBegin();
					nowline ++;
				}else{
					tishi5 = true;
					step ++;
				}
			}
			ziDelay ++;
			break;
		case 26:
			// end stays set, and logic keeps only updating the objects from here on.
			end = true;
			break;
		}
	}
	
	public void paint(Graphics g){
		// Clears the screen to black before the pictures, then the text, are drawn on top.
		g.setColor(0);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		picture1.paint(g);
		picture2.paint(g);
		for(int i = 0; i < mengstring.length; i++){
			for(int j = 0; j < mengstring[i].length; j++){
				mengstring[i][j].paint(g);
			}
		}
		if(tishi5){
			g.setColor(0xffffff);
			
			// The prompt is centred horizontally from the measured string width and placed 40
			// pixels above the bottom; anchor 0 means top-left in MIDP.
			g.drawString("点击屏幕继续", Global.scrWidth / 2 - Global.font.stringWidth("点击屏幕继续") / 2, Global.scrHeight - 40, 0);
		}
	}
	
	public void clear(){
		// After clear, picture1, picture2 and jian5 are null, so logic and paint must not be
		// called again.
		picture1.img = null;
		picture2.img = null;
		picture1 = null;
		picture2 = null;
		jian5.clear();
		jian5 = null;
	}
}
