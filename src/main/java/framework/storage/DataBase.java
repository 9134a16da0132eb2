/*
 * Buffers typed values in memory and saves them as record 1 of a named RMS record store, or reads
 * that record back. Callers write with the put methods in a fixed order and then call storeRec;
 * readers must parse in the same order. Errors are logged, not thrown.
 */
package framework.storage;

import framework.Sys;
import framework.util.CatLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public class DataBase {
    private String databaseName;

    private RecordStore rs = null;

    private ByteArrayOutputStream bou;

    private DataOutputStream dou;

    public DataBase(String databaseName) {
        this.databaseName = databaseName;
        
        try{  
			// Opening with create set to true makes the store exist. It is closed at once and
			// reopened for each read or write.
			rs = RecordStore.openRecordStore(databaseName, true);	
			rs.closeRecordStore();
        }catch (Exception e){
			CatLog.printError(e);
        }
        
        bou = new ByteArrayOutputStream();
        dou = new DataOutputStream(bou);
    }
    
    public void resetStream(){
        // Drops the buffered bytes so the next save starts empty.
        bou.reset();
    }
    public void putInt(int i) {
        try {
            dou.writeInt(i);
        } catch (IOException e) {
            CatLog.printError(e);
        }
    }
    
    public void putShort(int i) {
        try {
            dou.writeShort(i);
        } catch (IOException e) {
            CatLog.printError(e);
        }
    }
    public void putChar(char c){
        try{
            dou.writeChar(c);
        }catch(IOException e){
            CatLog.printError(e);
        }
    }
    
    public void putByte(byte i) {
        try {
            dou.writeByte(i);
        } catch (IOException e) {
            CatLog.printError(e);
        }
    }
    
    public void putBool(boolean b){
        try{
            dou.writeBoolean(b);
        }catch(IOException e){
            CatLog.printError(e);
        }
    }
    
    public void putUTF(String string) {
        try {
            dou.writeUTF(string);
        } catch (IOException e) {
            CatLog.printError(e);
        }
    }
    
    // 用于存储数据
    public void storeRec(){
        try{
            dou.flush();
            byte[] b = bou.toByteArray();
            if(Sys.ENABLE_LOG)
                System.out.println("len=" + b.length);
            
            rs = RecordStore.openRecordStore(databaseName, true);
            if(Sys.ENABLE_LOG)
                System.out.println("databaseName=" + databaseName);
            // Only record 1 is used: it is overwritten once it exists, and added otherwise.
            if (rs.getNumRecords() > 0)
            {
                rs.setRecord(1, b, 0, b.length);
            }
            else
                rs.addRecord(b, 0, b.length);
            rs.closeRecordStore();
            // Runs only after a successful write; if writing fails, the buffered bytes stay.
            resetStream();
        }
        catch(Exception e)
        {
            CatLog.printError(e);
        }
    }
    
    public byte[] getRec()
    {
        byte[] b = null;
        try
        {
            rs = RecordStore.openRecordStore(databaseName, true);
            
            // Record ids start at 1. An empty store makes this throw; the error is logged and null
            // is returned.
            b = rs.getRecord(1);
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
            CatLog.printError(e);
        }
        
        return b;
    }
    

}
