/*
 * Saves and restores a whole game in slot index. Each slot is its own record store, named
 * Global.rmsRoot plus the index. saveGame writes the date, time, hero level, progress, bag items,
 * hero and transformation stats, map position, money, mission states and script constants, then
 * lets each Saveable in needStore append its own data. loadGame reads the same fields back in the
 * same order. A change to the sequence in one method must be mirrored in the other, or every later
 * field is read wrongly.
 */
package framework.storage;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.beans.Mission;
import framework.map.fight.BBBox;
import framework.map.fight.HeroShuXing;
import framework.map.fight.MapXinXi;
import framework.map.fight.WuPing;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.util.CatLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

public class SaveManager {

    /**
     * Saveable parts are called after the fixed fields, in the order they were added; that order
     * must be the same at save and at load.
     */
    public Vector needStore = new Vector();
    /**
     * Set to false after a load gets through every field.
     */
    boolean diyici = true;
    
    public SimpleGame main;

    public SaveManager(SimpleGame main){
        this.main = main;
    }

    public void saveGame(int index){
        DataBase db = new DataBase(Global.rmsRoot+index);

        String date = getDate();
        // loadGame reads both the date and time strings and discards them.
        db.putUTF(date);

        String time = getTime();
        db.putUTF(time);
        
        // loadGame passes this level to heroShuXing.init before restoring hp, mp, exp and nq.
        db.putInt(Global.heroShuXing.level);
        
        

        db.putInt(Global.saveGameInWhere);
        for(int i=0;i<Global.HeroMoFaDengJi.length;i++){
            db.putInt(Global.HeroMoFaDengJi[i]);
        }
        db.putInt(Global.nextRenWuMapId);
        // Bag items are stored as a count followed by each item id; for example, two items write
        // 2, id, id.
        db.putInt(Global.herobox.beibaoVector.size());
        for(int i=0;i<Global.herobox.beibaoVector.size();i++){
            WuPing w = ((WuPing)Global.herobox.beibaoVector.elementAt(i));
            db.putInt(w.id);
        }
        db.putBool(Global.zhuanZhiKaiFlag);  //不转职开关
        
        db.putInt(Global.heroShuXing.hp);
        db.putInt(Global.heroShuXing.mp);
        db.putInt(Global.heroShuXing.exp);
        db.putInt(Global.heroShuXing.nq);
        // These money and jingyuan values are static fields of HeroShuXing, separate from
        // Global.money, which is written later.
        db.putInt(HeroShuXing.money);
        db.putInt(HeroShuXing.jingyuan);
        db.putInt(HeroShuXing.nowbianshendeagIndex);
        // Arrays are written with no length prefix, so their lengths must be the same at save and
        // at load.
        for(int i=0;i<HeroShuXing.bianshenDengJi.length;i++){
            db.putInt(HeroShuXing.bianshenDengJi[i]);
        }
        for(int i=0;i<HeroShuXing.bianshenExp.length;i++){
            db.putInt(HeroShuXing.bianshenExp[i]);
        }
        for(int i=0;i<HeroShuXing.bianshenTianFuBaseZhi.length;i++){
            db.putInt(HeroShuXing.bianshenTianFuBaseZhi[i]);
        }
        for(int i=0;i<HeroShuXing.bianshenRouTiQiangDu.length;i++){
            db.putInt(HeroShuXing.bianshenRouTiQiangDu[i]);
        }
        db.putBool(HeroShuXing.bianshenFlag);
        db.putInt(HeroShuXing.nowbianshenid);
        db.putInt(HeroShuXing.bangziDengJi);
        db.putInt(HeroShuXing.bangziNowJingYuan);


        db.putBool(HeroShuXing.shuangbei5jingyan);
        db.putBool(Global.jiaoxueFlag);


        db.putInt(MapXinXi.nowChangJingId);
        db.putInt(MapXinXi.nowMapXXX);
        db.putInt(MapXinXi.nowMapXXY);
        db.putInt(MapXinXi.lastMapXXX);
        db.putInt(MapXinXi.lastMapXXY);
        
        db.putInt(Global.money);
        if(Sys.ENABLE_LOG)
            System.out.println("put money"+ Global.money);
        
        for(int i=0;i<Global.missions.length;i++){
            Mission m = Global.missions[i];
            db.putInt(m.state);  //have to use same length as where loading store
        }

        int size = Global.sconst.size();
        if(Sys.ENABLE_LOG)
            System.out.println("saved const = "+size);
        // Constants go as a count followed by name and value pairs. getValue stores the live value
        // for names tied to system variables, such as MONEY.
        db.putInt(size);
        for(Enumeration enums = Global.sconst.elements();enums.hasMoreElements();){
            Const c = (Const)enums.nextElement();
            db.putUTF(c.name);
            db.putInt(c.getValue());
        }
        for(int i=0;i<needStore.size();i++){
            Saveable sub = (Saveable)needStore.elementAt(i);
            sub.save(db);
        }
        // Nothing reaches the record store until this call.
        db.storeRec();
        // Updates the in-memory slot summary arrays so they match the new record without reading
        // it back.
        Global.rmsExists[index]=true;
        Global.rmsDate[index]=date;
        Global.rmsTime[index]=time;
        Global.rmsDengJi[index]="\u7B49\u7EA7:"+Global.heroShuXing.level;
        Global.saveWhere[index]=Global.saveGameInWhere;
    }

    private String getDate(){
        // Calendar.MONTH is zero-based, hence the +1; for example, MONTH 2 becomes 3. The result
        // has the form year.month.day with a trailing dot.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));//在这里可设置默认时区
        return new StringBuilder().append(c.get(Calendar.YEAR)).append(".").append(c.get(Calendar.MONTH)+1).append(".").append(c.get(Calendar.DAY_OF_MONTH)).append(".").toString();
    }
    
    private String getTime(){

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // HOUR runs from 0 to 11, so PM adds 12; for example, 3 PM gives 15. Minutes under 10 get
        // a leading zero, as in 9:05.
        int h = c.get(Calendar.HOUR);
        if(c.get(Calendar.AM_PM)==1){
            h=h+12;
            if(h==24) h=0;
        }
        int m = c.get(Calendar.MINUTE);
        String mm = ":";
        if(m<10) mm = mm +0;
        return new StringBuilder().append(h).append(mm).append(m).toString();
    }
    
    public void loadGame(int index){
        DataBase db = new DataBase(Global.rmsRoot+index);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(db.getRec()));
        try{
          // The date and time strings are read only to move past them.
          in.readUTF();
          in.readUTF();
          int level = in.readInt();
          
          Global.saveGameInWhere = in.readInt();
          int i = 0;
          for(i = 0; i < Global.HeroMoFaDengJi.length; i++){
                Global.HeroMoFaDengJi[i] = in.readInt();
          }
          Global.nextRenWuMapId=in.readInt();
          // A fresh bag replaces the old one, so items are not added twice.
          Global.herobox = new BBBox();
          int boxnum = in.readInt();
          for(i = 0; i < boxnum; i++){
              int id = in.readInt();
              Global.herobox.add(new WuPing(id));
          }
          Global.zhuanZhiKaiFlag=in.readBoolean();

          // init runs with the saved level before the saved hp, mp, exp and nq are set, so those
          // values are applied after it.
          Global.heroShuXing.init(0, level);
          
          Global.heroShuXing.hp = in.readInt();
          Global.heroShuXing.mp = in.readInt();
          Global.heroShuXing.exp = in.readInt();
          Global.heroShuXing.nq = in.readInt();
          HeroShuXing.money = in.readInt();
          HeroShuXing.jingyuan = in.readInt();
          HeroShuXing.nowbianshendeagIndex = in.readInt();
          for(int ii=0;ii<HeroShuXing.bianshenDengJi.length;ii++){
              HeroShuXing.bianshenDengJi[ii] = in.readInt();
          }
          for(int ii=0;ii<HeroShuXing.bianshenExp.length;ii++){
              HeroShuXing.bianshenExp[ii] = in.readInt();
          }
          for(int ii=0;ii<HeroShuXing.bianshenTianFuBaseZhi.length;ii++){
              HeroShuXing.bianshenTianFuBaseZhi[ii] = in.readInt();
          }
          for(int ii=0;ii<HeroShuXing.bianshenRouTiQiangDu.length;ii++){
              HeroShuXing.bianshenRouTiQiangDu[ii] = in.readInt();
        }
          HeroShuXing.bianshenFlag = in.readBoolean();
          HeroShuXing.nowbianshenid = in.readInt();
          HeroShuXing.bangziDengJi = in.readInt();
          HeroShuXing.bangziNowJingYuan = in.readInt();
          
          // 双倍经验标志只读出，不恢复
          in.readBoolean();
          Global.jiaoxueFlag = in.readBoolean();

          // The scene is reset from its id first; then positions are set and reload is applied.
          MapXinXi.resetChangJingXinXi(in.readInt());
          MapXinXi.nowMapXXX = in.readInt();
          MapXinXi.nowMapXXY = in.readInt();
          MapXinXi.lastMapXXX = in.readInt();
          MapXinXi.lastMapXXY = in.readInt();
          MapXinXi.reload();
          
          Global.money = in.readInt();

          for(i=0;i<Global.missions.length;i++){
              Mission m = Global.missions[i];
              m.state = in.readInt();
          }

          int size = in.readInt();
          // Constants are rebuilt from the record. The constructor only stores the field; for
          // MONEY, getValue reads HeroShuXing.money, which was already restored above.
          Global.sconst.clear();
          for(i = 0; i < size; i++){
              String name = in.readUTF();
              int value = in.readInt();
              
              Calcable c = new Const(name,value);
              Global.sconst.put(name,c);
          }
          
          for(i=0;i<needStore.size();i++){
              Saveable sub = (Saveable)needStore.elementAt(i);
              // Each Saveable reads from the same stream, right after the constants, in needStore
              // order.
              sub.load(in);
          }
          in.close();
          diyici=false;
          
        }catch(Exception e){
            // A read error stops loading at that field. Fields before it stay restored and the
            // rest keep their old values.
            CatLog.printError(e);
        }
    }

}
