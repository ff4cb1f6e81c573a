package com.zebra.rfid.api3.common;

import java.util.Vector;

/** 
 * Tag storage settings: the tag fields to report, the maximum number of tags,
 * the maximum memory bank data length, the maximum tag ID length and
 * whether tags are discarded on inventory stop.
 * <br>It internally defaults to ALL_TAG_FIELDS flag upon construction
 * @see TAG_FIELD
 */
public class TagStorageSettings {

	private final int MAX_TAG_COUNT = 1024*4;
	private final int MAX_SIZE_MEMORY_BANK = 64;
	private final int MAX_TAGID_LENGTH = 64;	
	private boolean m_bDiscardTagsOnInventoryStop; 
	private Vector m_nTagFields = new Vector();
	private int m_nMaxTagCount = MAX_TAG_COUNT;
	private int m_nMaxMemoryBankByteCount = MAX_SIZE_MEMORY_BANK;
	private int m_nMaxTagIDByteCount = MAX_TAGID_LENGTH;
	private boolean m_bEnableAccessReports; 
	
	/**
	 * Create an instance with storage settings with
	 * 
	 *   MaxTagCount – 4096
	 *   MaxMemoryBankByteCount – 64 bytes
	 *   MaxTagIDLength – 64 bytes
	 *   TagField - ALL_TAG_FIELDS
	 */
	public TagStorageSettings()
	{
		this.m_nMaxTagCount = MAX_TAG_COUNT;
		this.m_nMaxMemoryBankByteCount = MAX_SIZE_MEMORY_BANK;
		this.m_nMaxTagIDByteCount = MAX_TAGID_LENGTH;

	    m_nTagFields.add(TAG_FIELD.ALL_TAG_FIELDS);
	    this.m_bEnableAccessReports = false;
	}
	
	/**
	 * Create an instance with custom storage settings and TagField ALL_TAG_FIELDS
	 * 
	 * @param iMaxTagCount - MaxTagCount
	 * @param MaxMemoryBankByteCount - MaxMemoryBankByteCount
	 * @param MaxTagIDLength -  MaxTagIDLength
	 * @see TAG_FIELD
	 */
	public TagStorageSettings(int iMaxTagCount, int MaxMemoryBankByteCount, int MaxTagIDLength)
	{
		this.m_nMaxTagCount = iMaxTagCount;
		this.m_nMaxMemoryBankByteCount = MaxMemoryBankByteCount;
		this.m_nMaxTagIDByteCount = MaxTagIDLength;
	    m_nTagFields.add(TAG_FIELD.ALL_TAG_FIELDS);		
	}

	/**
	 * Create an instance with custom storage settings
	 * 
	 * @param iMaxTagCount - MaxTagCount
	 * @param MaxMemoryBankByteCount - MaxMemoryBankByteCount
	 * @param MaxTagIDLength -  MaxTagIDLength
	 * @param Tagfields  - TagField
	 * @param bEnableAccessReports -  Enable/disable reporting of Access success/failure status
	 * @see TAG_FIELD
	 */
	public TagStorageSettings(int iMaxTagCount, int MaxMemoryBankByteCount, int MaxTagIDLength, TAG_FIELD Tagfields, boolean bEnableAccessReports)
	{
		this.m_nMaxTagCount = iMaxTagCount;
		this.m_nMaxMemoryBankByteCount = MaxMemoryBankByteCount;
		this.m_nMaxTagIDByteCount = MaxTagIDLength;
	    m_nTagFields.add(Tagfields);
	    this.m_bEnableAccessReports = bEnableAccessReports;
	
	}

	/**
	 * Get TAG_FIELD - return the tag fields that are set - 
	 * By default ALL_TAG_FIELDS will be set.
	 * 
	 * @return Array of TAG_FIELD
	 * @see TAG_FIELD
	 */
	public TAG_FIELD[] getTagFields() 
	{
		TAG_FIELD[] Tagfields = new TAG_FIELD[m_nTagFields.size()];
		for (int i=0;i<m_nTagFields.size();i++)
			Tagfields[i] = (TAG_FIELD)m_nTagFields.get(i);
		return Tagfields;
	}

	/**
	 * Set TAG_FIELD
	 * 
	 * @param nTagFields - Tag Fields that will be parsed in each tag. 
	 * @see TAG_FIELD
	 */
	public void setTagFields(TAG_FIELD nTagFields) 
	{
        m_nTagFields.clear();
        m_nTagFields.add(nTagFields);
	}
	/**
	 * Set TAG_FIELD
	 * 
	 * @param nTagFields - Array of Tag Fields that will be parsed in each tag. 
	 * @see TAG_FIELD
	 */
	public void setTagFields(TAG_FIELD[] nTagFields)
	{
        m_nTagFields.clear();
        for (int i=0;i<nTagFields.length;i++)
        	m_nTagFields.add(nTagFields[i]);
	}	
	
	/**
	 * Discard tags on inventory stop
	 * 
	 * @param bDiscardFlag - whether tags are discarded on inventory stop
	 */
	public void discardTagsOnInventoryStop(boolean bDiscardFlag)
	{
		m_bDiscardTagsOnInventoryStop = bDiscardFlag;
	}
	
	/**
	 * Enable/disable reporting of Access success/failure status.
	 * 
	 * @param bEnable Enable/disable reporting of Access success/failure status.
	 */
	public void enableAccessReports(boolean bEnable)
	{
		this.m_bEnableAccessReports = bEnable;
	}
	
	/**
	 * Get maximum length of a buffer for storing memory bank data
	 * 
	 * @return Maximum length of a buffer for storing memory bank data
	 */
	public  int getMaxMemoryBankByteCount()
	{
		return this.m_nMaxMemoryBankByteCount;
	}	

	/**
	 * Get maximum number of tags for which information can be stored.
	 * 
	 * @return The maximum number of tags
	 */
	public int getMaxTagCount ()
	{
		return this.m_nMaxTagCount;
	}	

	/**
	 * Get maximum size (in bytes) allocated for tag ID.
	 * 
	 * @return The maximum size (in bytes) allocated for tag ID
	 */
	public int getMaxTagIDLength ()
	{
		return this.m_nMaxTagIDByteCount;
	}

	/**
	 * Check whether Access success/failure status reporting is enabled.
	 * 
	 * @return bool - Access success/failure status reporting status.
	 */
	public boolean isAccessReportsEnabled()
	{
		return this.m_bEnableAccessReports;
	}	

	/**
	 * Check whether tags are discarded on inventory stop
	 * 
	 * @return bool - Status of discarding tags on inventory stop
	 */
	public boolean isTagsOnInventoryStopDiscarded()
	{
		return this.m_bDiscardTagsOnInventoryStop;
	}	

	/**
	 * Set maximum length of a buffer for storing memory bank data
	 * 
	 * @param nByteCount - maximum length of a buffer for storing memory bank data.
	 */
	public void setMaxMemoryBankByteCount(int nByteCount)
	{
		this.m_nMaxMemoryBankByteCount = nByteCount; 
	}

	/**
	 * Set maximum number of tags for which information can be stored.
	 * 
	 * @param nTagCount - the maximum number of tags
	 */
	public void setMaxTagCount(int nTagCount)
	{
		this.m_nMaxTagCount = nTagCount;
	}	

	/**
	 * Set maximum size (in bytes) allocated for tag ID.
	 * 
	 * @param nByteCount - The maximum size (in bytes) allocated for tag ID
	 */
	public void setMaxTagIDLength(int nByteCount)
	{
		this.m_nMaxTagIDByteCount = nByteCount;
	}	
}
