package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.script.ScFuncLib;
import framework.util.Tool;

/**
 * 游戏内菜单
 */

public class InfoManager implements SubSys {
	   //{mapid,mapx,mapy}
    static int[][] mapdianArray;
   //{mapid,maptitle,bookid}
   static String[][] mapnameArray;
		
    public int sta; 
    ColorString daojuShuoMing;
    CollisionArea yaoshuomingkuang;//物品说明框box
    CollisionArea yijishuomingkuang; //一级物品说明框
    CollisionArea jnsjshuomingkuang;//技能升级说明框
    CollisionArea wqsjshuomingkuang;//武器升级说明框
    CollisionArea wqsjdbshuomingkuang;//武器升级对比说明框
    CollisionArea msgtishikuang;
    boolean chiyaoTiShiFlag=false;
	boolean maiTiShiFlag=false;
	boolean wqsjtishiFlag=false;
	boolean clearFlag=true;
	boolean saveTiShiFlag=false;
	public int saveBackSta=0;
	public int backSta=0;
	int shopnum;
	int leftorright=0;
	int mapx;
	int mapy;
	int jieshaoy=0;
	int daojuIndex=0;
	int beibaoIndex=0;
	int jnsjIndex=0;
	int rwztIndex=0;
	int jieshaox=0;
	int zhix=100;
	int zhiy=100;
	boolean zhiInDian=false;
	//当前指引点的地图ID
	int nowzhimapid=-1;
	int readSelect=0;
	int savegameSelect=0;
	boolean syserjiFlag=false;
	int syserjiSelect=0;
	int delay= 0;
	boolean selectTouFlag=false;

	public SimpleGame game;

	/**逻辑帮助*/
	private void logic_help(){
		if(Global.Confirm()||Global.Cancel()){ sta=7;}
	}

	/**大地图逻辑判断*/
	private void logic_damap(){
		 if(Global.Up()){
			 zhiInDian=false;
				if(zhiy>10){
					zhiy-=8;
					if(zhiy+mapy<Global.sceneHeight/2 && mapy<30){
						 mapy+=8;
					}
				}		
			} else if(Global.Down()){
			    zhiInDian=false;
				if(zhiy<350){
					zhiy+=8;
					if(zhiy+mapy>Global.sceneHeight/2 && mapy>Global.sceneHeight-360){
						 mapy-=8;
					}
				}		
			} else if(Global.Left()){
				zhiInDian=false;
				if(zhix>10){
					zhix-=8;
					if(zhix+mapx<Global.sceneWidth/2 && mapx<-10){
						 mapx+=8;
					}
				}		
			} else if(Global.Right()){
				zhiInDian=false;
				if(zhix<350){
					zhix+=8;
					if(zhix+mapx>Global.sceneWidth/2 && mapx>Global.sceneWidth-360){
						 mapx-=8;
					}
				}		
			}  else{
				
				// 指针靠近某个已开放的地图点时吸附到该点
				for(int i=0; i<mapdianArray.length && i <= Global.nowRenWuMapVisibleId;i++){
					if(getDistance(mapdianArray[i][1],mapdianArray[i][2],zhix,zhiy)< 25){
						zhix=mapdianArray[i][1];
						zhiy=mapdianArray[i][2];
						zhiInDian=true;
						nowzhimapid=i;
						break;
					}
				}
							
				if(zhiInDian&&Global.Fire()){
					Global.saveGameInWhere=0;
					game.setCurrSys(game.mm, -1, true, true, true);
					ScFuncLib
							.loadMap(game, mapnameArray[nowzhimapid][1], -1,-1);
					game.clearNotify();
					}
				if(Global.MagicKeys()==0){
					setSta(6);
					saveBackSta=1;
				}
				if(Global.Confirm() ){
					game.info.setSta(0);
					backSta=1;
				}	
	
				Global.resetKeyState(); 
			}
		}
	
	/**
	 * 欧氏距离计算
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @return
	 */
	public int getDistance(int x0,int y0,int x1,int y1){
		return (int)Tool.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1));
	}
	
	 /**逻辑保存*/
	private void logic_savegame(){
		 if(saveTiShiFlag){
			//是否存档提示框
				if(Global.Fire()||Global.Confirm()){
					game.save.saveGame(readSelect);//readSelect代表存在哪个户档
				    saveTiShiFlag=false;
				}
				if(Global.Cancel()){
					saveTiShiFlag=false;
				}
			}
				else{
				
					if(selectTouFlag){
				if(Global.Left()){
					leftorright=0;
					delay = 0;
					setSta(28);
				} else if(Global.Right()){
					leftorright=1;
					delay = 0;
					setSta(7);
				}
				
				if(Global.Down()){
					selectTouFlag=false;
				}
			}  else{
					if(Global.Up()){
						if(savegameSelect>0){
							savegameSelect--;
						}
					} else if(Global.Down()){
						if(savegameSelect<2){
							savegameSelect++;
						}
					}
			
			if(Global.Fire()||Global.Confirm()){
				if(savegameSelect<=1){
					if(Global.rmsExists[syserjiSelect]){
					
						saveTiShiFlag=true;
						msgChuLi("已有存档，是否覆盖？",msgtishikuang.width);
					}
					else{
						game.save.saveGame(syserjiSelect);
					}
						
				}
				else{
					if(Global.rmsExists[syserjiSelect]){
						if(Global.saveWhere[syserjiSelect]==2){
							saveTiShiFlag=true;
							msgChuLi("此存档为自动存档,手动记录后可能被覆盖,是否记录？",msgtishikuang.width);
						}
						else{
							saveTiShiFlag=true;
							msgChuLi("已有存档，是否覆盖？",msgtishikuang.width);
						}
							
					}
					else{
						game.save.saveGame(syserjiSelect);
					}
						
				}
			}

			if(Global.Cancel()){//取消
				syserjiFlag=false;
			}
	}
		}}
	
	/**逻辑人物状态*/
	private void logic_rwzt(){
		if(Global.zbbsJiaoXueFlag||
		   Global.zzJiaoXueFlag){
		    if(Global.Right()){
		    	setSta(18);
		    }
		    else if(Global.AnyKey()){
		    	ScFuncLib.showInfo("请向右选择", true, false);
		    }
		}
		else{
			if(Global.Up() ){
				rwztIndex=(rwztIndex+3-1)%3;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Down()){
				rwztIndex=(rwztIndex+1)%3 ;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Confirm()){
				switch(rwztIndex){
					case 0:
						setSta(15);
						break;
					case 1:
						setSta(16);
						break;
					case 2:
						setSta(17);
						break;
				}				
		     	}
			else if(Global.Cancel()){
				backToGame();
				
		     }
			else if(Global.Left()){
				setSta(27);
			}
			else if(Global.Right()){
				setSta(18);
			}
		}
			
	    }
	
	/**逻辑背包*/
	private void logic_beibao(){
		if(Global.zzJiaoXueFlag){
		    if(Global.Right()){
		    	setSta(22);
		    	ScFuncLib.showInfo("选择精炼转职", true, false);
		    }
		    else if(Global.AnyKey()){
		    	ScFuncLib.showInfo("请向右选择", true, false);
		    }
		}
		else if(Global.zbbsJiaoXueFlag){
			 if(Global.Right()){
			    	setSta(22);
			    	ScFuncLib.showInfo("选择装备变身", true, false);
			    	}
			    else if(Global.AnyKey()){
			    	ScFuncLib.showInfo("请向右选择", true, false);
			    	}
		}
		else{
			if(Global.Up() ){
				beibaoIndex=(beibaoIndex+3-1)%3;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Down()){
				beibaoIndex=(beibaoIndex+1)%3 ;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Confirm()){
				switch(beibaoIndex){
					case 0:
						setSta(19);
						break;
					case 1:
						setSta(20);
						break;
					case 2:
						setSta(21);
						break;
				}				
		     }
			else if(Global.Cancel()){
				backToGame();
		     }
			else if(Global.Left()){
				setSta(14);
			}
			else if(Global.Right()){
				setSta(22);
			}
		}
	    }

	private void backToGame(){
		//由人物状态返回游戏
		game.setCurrSys(game.mm, -1, true, false, true);
		game.clearNotify();
	}
	/**逻辑 技能升级*/
	private void logic_rwzt_jnsj(){
		 if(Global.Up() ){
			 jnsjIndex=(jnsjIndex+3-1)%3;
			 jieshaox=jnsjshuomingkuang.width/2;
			     }
			else if(Global.Down()){
				 jnsjIndex=(jnsjIndex+1)%3 ;
				 jieshaox=jnsjshuomingkuang.width/2;
			    }
			else if(Global.Confirm()){
				if(Global.HeroMoFaDengJi[jnsjIndex]>=0&&Global.HeroMoFaDengJi[jnsjIndex]<4){
					if(HeroShuXing.jingyuan>=HeroMoFa.getShengJiJingYuan(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex])){
						if(HeroShuXing.money>=HeroMoFa.getShengJiQian(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex])){
			         	    HeroShuXing.jingyuan-=HeroMoFa.getShengJiJingYuan(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]);
							HeroShuXing.money-=HeroMoFa.getShengJiQian(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]);
							Global.HeroMoFaDengJi[jnsjIndex]++;
							ScFuncLib.showInfo("升级成功",true,false);
						} else ScFuncLib.showInfo("金钱不足",true,false);
					}  else ScFuncLib.showInfo("精元不足",true,false);
				} else {
					if(Global.HeroMoFaDengJi[jnsjIndex]<0)
				    ScFuncLib.showInfo("此技能尚未学会",true,false);
					else
						ScFuncLib.showInfo("已满级",true,false);
				}
		     }
			else if(Global.Cancel()){
				setSta(14);
		     }
	
	}

	/**逻辑 武器升级*/
	private void logic_rwzt_wqsj(){
		if(wqsjtishiFlag){
			if(Global.Confirm()){
				if(Global.heroShuXing.level>=Global.heroShuXing.getBangZiShengJiLevel()){
					if(HeroShuXing.money>=Global.heroShuXing.getBangZiShengJiQian()){
						HeroShuXing.money-=Global.heroShuXing.getBangZiShengJiQian();
						HeroShuXing.bangziNowJingYuan=0;
						HeroShuXing.bangziShengJi();
						
						ScFuncLib.showInfo("升级成功"+HeroShuXing.getShengJiTiShi(),true,false);
					} else ScFuncLib.showInfo("金钱不足",true,false);
				} else ScFuncLib.showInfo("等级不够",true,false);
				wqsjtishiFlag=false;
				jieshaox=wqsjshuomingkuang.width/2;
			}
			if(Global.Cancel()){
				wqsjtishiFlag=false;
				jieshaox=wqsjshuomingkuang.width/2;
			}
		}
		else{
			if(Global.Confirm() ){
				if((HeroShuXing.bangziDengJi+1)%3==0){
					ScFuncLib.showInfo("等级已满，请去铁匠处进化武器",true,false);
				}
				else{
				clearFlag=false;
				if(HeroShuXing.bangziNowJingYuan< Global.heroShuXing.getBangZiShengJiJingYuan()){
					int temp=0;
					if(HeroShuXing.bangziNowJingYuan<10){
						temp=1;
					}else if(HeroShuXing.bangziNowJingYuan<100){
						temp=10;
					}else if(HeroShuXing.bangziNowJingYuan<1000){
						temp=100;
					}else if(HeroShuXing.bangziNowJingYuan<10000){
						temp=100;
					}
					
					if(HeroShuXing.bangziNowJingYuan+ temp>Global.heroShuXing.getBangZiShengJiJingYuan()){
						temp= Global.heroShuXing.getBangZiShengJiJingYuan()-HeroShuXing.bangziNowJingYuan;
					}
					
					if(HeroShuXing.jingyuan<temp){
						temp=HeroShuXing.jingyuan;
					}
		         	    HeroShuXing.jingyuan-=temp;
		         	    HeroShuXing.bangziNowJingYuan+=temp;
				}
				else{
					msgChuLi("精元足够,是否花费"+Global.heroShuXing.getBangZiShengJiQian()+"金钱升级？",msgtishikuang.width);
					wqsjtishiFlag=true;
					clearFlag=true;
					jieshaox=wqsjdbshuomingkuang.width/2;
				}
				}
		     }
			if(Global.MagicKeys()==7){//取回已投入武器的精元
				clearFlag=false;
				if(HeroShuXing.bangziNowJingYuan>0){
				int temp=0;
				if(HeroShuXing.bangziNowJingYuan<10){
					temp=1;
				}else if(HeroShuXing.bangziNowJingYuan<100){
					temp=10;
				}else if(HeroShuXing.bangziNowJingYuan<1000){
					temp=100;
				}else if(HeroShuXing.bangziNowJingYuan<10000){
					temp=100;
				}
				if(HeroShuXing.bangziNowJingYuan-temp<0){
					temp=HeroShuXing.bangziNowJingYuan;
				}
					HeroShuXing.jingyuan+=temp;
					HeroShuXing.bangziNowJingYuan-=temp;
				}
			}
			if(Global.Cancel()){
				setSta(14);
			}
		}
	}
	
	
	
	/**逻辑 物品*/
	private void logic_beibao_yao(){
		if(maiTiShiFlag){
			//卖出数量提示框
			if(Global.Up()){
				if(shopnum<Global.herobox.yaoArray[daojuIndex].num){
					shopnum++;
					
				} else shopnum=1;
			} else if(Global.Down()){
				if(shopnum>1){
					shopnum--;
				} else shopnum=Global.herobox.yaoArray[daojuIndex].num;
			}
			if(Global.Confirm()){
				for(int i=0;i<shopnum;i++){
					Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
				}
				HeroShuXing.money+=shopnum*Global.herobox.yaoArray[daojuIndex].wp.jiagemai4;
	 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.name+"卖出成功",false,false);
				maiTiShiFlag=false;
			}
			if(Global.Cancel()){
				maiTiShiFlag=false;
			}
		} else if(chiyaoTiShiFlag){
			//是否使用提示框
			if(Global.Confirm()){
				if(Global.herobox.yaoArray[daojuIndex].wp.yuanshenjia!=0){
					if(Global.heroShuXing.nq<100){
						Global.heroShuXing.nq+=Global.herobox.yaoArray[daojuIndex].wp.yuanshenjia;
						if(Global.heroShuXing.nq>100){
							Global.heroShuXing.nq=100;
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				} else if(Global.herobox.yaoArray[daojuIndex].wp.hpbaifenjia!=0){
					if(Global.heroShuXing.hp<Global.heroShuXing.getShuXing(7)){
						Global.heroShuXing.hp+=Global.heroShuXing.getShuXing(7)*Global.herobox.yaoArray[daojuIndex].wp.hpbaifenjia/100;
						if(Global.heroShuXing.hp>Global.heroShuXing.getShuXing(7)){
							Global.heroShuXing.hp=Global.heroShuXing.getShuXing(7);
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				} else if(Global.herobox.yaoArray[daojuIndex].wp.mpbaifenjia!=0){
					if(Global.heroShuXing.mp<Global.heroShuXing.getShuXing(8)){
						Global.heroShuXing.mp+=Global.heroShuXing.getShuXing(8)*Global.herobox.yaoArray[daojuIndex].wp.mpbaifenjia/100;
						if(Global.heroShuXing.mp>Global.heroShuXing.getShuXing(8)){
							Global.heroShuXing.mp=Global.heroShuXing.getShuXing(8);
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	     ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				} else if(Global.herobox.yaoArray[daojuIndex].wp.routijia!=0){
					if(HeroShuXing.nowbianshendeagIndex==0){
						ScFuncLib.showInfo("未学会变身",false,false);
					} else if(HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]<100){
						HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]+=Global.herobox.yaoArray[daojuIndex].wp.routijia;
						if(HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]>100){
							HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]=100;
						}
						if(HeroShuXing.bianshenFlag &&
								HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]>=25){
							game.mm.getMainHero().setSpeed(8, 6);
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				}
				chiyaoTiShiFlag=false;
			}
			if(Global.Cancel()){
				chiyaoTiShiFlag=false;
			}
		} else if(Global.Left() ){
			     daojuIndex=(daojuIndex+7-1)%7 ;
			     daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
			     jieshaoy=yaoshuomingkuang.height/2;
			     game.clearNotify();
			    }
			else if(Global.Right()){
				daojuIndex=(daojuIndex+1)%7 ;
				daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
				jieshaoy=yaoshuomingkuang.height/2;
				game.clearNotify();
			    }
			else if(Global.Up()){
				if(daojuIndex>4){
			     daojuIndex-=5;
			     daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
			     jieshaoy=yaoshuomingkuang.height/2;
			     game.clearNotify();
			    }
			}
			else if(Global.Down()){
				if(daojuIndex<2){
			     daojuIndex+=5;
			     daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
			     jieshaoy=yaoshuomingkuang.height/2;
			     game.clearNotify();
			    }
			}
			else if(Global.Fire() ){
				game.clearNotify();
				if(Global.herobox.yaoArray[daojuIndex].num>0){
		 	         chiyaoTiShiFlag=true;
 	    	msgChuLi("是否使用"+Global.herobox.yaoArray[daojuIndex].wp.name,msgtishikuang.width);}
 	    	else{
 	    		ScFuncLib.showInfo("商城中的随身商店可购买",false,false);
 	    	}
			}
			else if(Global.MagicKeys()==7){
				game.clearNotify();
				if(Global.herobox.yaoArray[daojuIndex].num>0){
		 	         maiTiShiFlag=true;
		 	         shopnum=1;
				}
				
			}
			else if(Global.Cancel()){
				setSta(18);
			}
	}

	private void logic_qianghua(){}
}
