/*
 * Holds a short count N and an int timeout, both 0 at start; only code in this package can
 * construct it.
 */
package com.zebra.rfid.api3;

public class TriggerWithTimeout {
    private short m_nN = 0;
    private int m_nTimeout = 0;


    TriggerWithTimeout(){

    }

    public short getN(){
        return m_nN;
    }
    public int getTimeout(){
        return m_nTimeout;
    }
    public void setN(short n){m_nN=n;}
    public void setTimeout(int timeout){m_nTimeout=timeout;}
}
