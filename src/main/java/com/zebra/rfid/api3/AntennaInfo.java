/*
 * Holds antenna IDs and their operation qualifiers as plain arrays, which the constructors and
 * setters store by reference without copying or checking lengths.
 */
package com.zebra.rfid.api3;

/**
 * Antenna information
 * 
 *
 */
public class AntennaInfo
{
    private short[] m_nAntennaID;
    private OPERATION_QUALIFIER[] m_nAntennaOperationQualifier;
    /**
     * Constructor to get antenna info
     */
    public AntennaInfo()
    {
        // Both arrays start null; callers must check for null before using the getters' results.
        m_nAntennaID=null;
        m_nAntennaOperationQualifier=null;
    }
    
    public AntennaInfo(short[] AntennaID)
    {
        // When only IDs are given, the qualifiers stay null.
        this.m_nAntennaID=AntennaID;
        this.m_nAntennaOperationQualifier=null;        
    }
    
    public AntennaInfo(short[] AntennaID, OPERATION_QUALIFIER[] OperationQualifier)
    {   
        this.m_nAntennaOperationQualifier=OperationQualifier;
        this.m_nAntennaID=AntennaID;
    }
    
    
    /**
     * get AntennaID
     * @return
     */
    public short[] getAntennaID()
    {
        // Returns the stored array itself, so edits by the caller change this object's state.
        return m_nAntennaID;
    }
    
    /**
     * get operation qualifier
     * @return
     */
    public  OPERATION_QUALIFIER[] getAntennaOperationQualifier()
    {
        return m_nAntennaOperationQualifier;
    }
    
    /**
     * set AntennaID
     * @param AntennaID
     */
    public void setAntennaID(short[] AntennaID)
    {
        m_nAntennaID=AntennaID;
        
    }
    
    /**
     * set operation qualifier
     * @param Operation
     */
    public void setAntennaOperationQualifier(OPERATION_QUALIFIER[] Operation)
    {
        m_nAntennaOperationQualifier=Operation;
        
    }
}
