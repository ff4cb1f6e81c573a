package com.zebra.rfid.api3;

/**
 * 
 * Class to encapsulate the list of AntennaConfig and their various 
 * attributes and setting such as Antenna ID, Prefilter, SingulationControl 
 * and Power
 *
 */
public class AntennaConfig 
{
    private int m_AntennaId;
    private PreFilters m_PrefilterList;
    private Antennas.SingulationControl SingulationControl;
    private Antennas.AntennaRfConfig m_AntennaRfConfig;
     
    /**
     * Constructor to initialize AntennaConfig object
     */
    public AntennaConfig(int AntennaId,PreFilters PrefilterList,Antennas.AntennaRfConfig AntennaRfConfig,Antennas.SingulationControl SingulationControl) 
            throws InvalidUsageException, OperationFailureException             
    {
        m_AntennaId=AntennaId;
        // Always a new list. A null argument leaves it empty, and otherwise entries are added one
        // by one, so later adds or removals on the caller's list do not reach this config.
        m_PrefilterList=new PreFilters();
        Antennas objAntenna=new Antennas(0,this.m_AntennaId);
        
        if(PrefilterList!=null){
            for(int i=0; i<PrefilterList.length(); i++)
            {
                m_PrefilterList.add(PrefilterList.getPreFilter(i));
            }
        }                
        if(SingulationControl!=null)
        {
            new Antennas.SingulationControl();
            // Singulation and RF settings are kept by reference, not copied, and null stays null.
            this.SingulationControl = SingulationControl;
        }
        else
            this.SingulationControl=null;
        if(AntennaRfConfig!=null)
        {
            objAntenna.new AntennaRfConfig();            
            this.m_AntennaRfConfig = AntennaRfConfig;
        }
        else{
            this.m_AntennaRfConfig=null;
        }
                
    }
    
    /**
     * 
     * Constructor to construct AntennaConfig class
     * @param AntennaId
     */
    public AntennaConfig(int AntennaId) 
    {
        m_AntennaId=AntennaId;
        // Starts with an empty prefilter list and no singulation or RF settings, so those getters
        // return null until set.
        m_PrefilterList=new PreFilters();
        SingulationControl=null;
        this.m_AntennaRfConfig=null;
    }
    
    /**
     * 
     * Get antennaId
     * @return
     */
    public int getAntennaId() 
    {
        return m_AntennaId;
    }
    /**
     * 
     * Get antennaConfig
     * @return
     */    
    public Antennas.AntennaRfConfig getAntennaRfConfig() 
    {
        return this.m_AntennaRfConfig;
    }
    
    /**
     * 
     * Get perfilters
     * @return
     */
    public PreFilters getPrefilterList() 
    {
        return m_PrefilterList;
    }
    
    /**
     * 
     * Get singulation control
     * @return
     */
    public Antennas.SingulationControl getSingulationControl() 
    {
        return SingulationControl;
    }
    
    /**
     * 
     * Set antennaID
     * @param AntennaId
     */
    public void setAntennaId(int AntennaId) 
    {
        this.m_AntennaId = AntennaId;
    }
    
    /**
     * 
     * Set Antenna Config
     * @param AntennaRfConfig
     */    
    public void setAntennaRfConfig(Antennas.AntennaRfConfig AntennaRfConfig) 
    {
        this.m_AntennaRfConfig=AntennaRfConfig;
    }
    
    /**
     * 
     * Set perfilters
     * @param PrefilterList
     */
    public void setPrefilterList(PreFilters PrefilterList) 
    {
        // Stores the caller's object as is, and null is accepted, unlike the constructors, which
        // always create a list.
        m_PrefilterList = PrefilterList;
    }
    
    /**
     * 
     * set singulation control
     * @param SingulationControl
     */
    public void setSingulationControl(Antennas.SingulationControl SingulationControl) 
    {
        this.SingulationControl = SingulationControl;
    }    
}
