/*
 * Holds a public start time and an integer period read and written through getPeriod and
 * setPeriod; only code in this package can construct it.
 */
package com.zebra.rfid.api3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PeriodicTrigger {
    
    
    public SYSTEMTIME StartTime = new SYSTEMTIME();
    private int m_nPeriod;
    private String getDateTime(){
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
        Date date = new Date();
        return  dateFormat.format(date);
    } 
    
    PeriodicTrigger(){
    }
    
    public int getPeriod(){
        return m_nPeriod;
    }
    
    public void setPeriod(int param){
        m_nPeriod = param;
    }
}
