package com.zebra.rfid.api3;

/**
 * class Triggerinfo
 */
public class TriggerInfo {
    public StartTrigger StartTrigger;
    public StopTrigger StopTrigger;
    public TagEventReportInfo TagEventReportInfo;
    public ReportTriggers ReportTriggers;
    private boolean m_bEnableTagEventReport;
    private int m_nTagReportTrigger;

    /**
     * Instantiates a new trigger info.
     */
    public TriggerInfo(){
        StartTrigger = new StartTrigger();
        StopTrigger = new StopTrigger();
        TagEventReportInfo = new TagEventReportInfo();
        ReportTriggers=new ReportTriggers();
        m_nTagReportTrigger=1;
        m_bEnableTagEventReport=false;
    }

    /**
     * Instantiates a new trigger info.
     *
     * @param startTrigger the start trigger
     * @param stopTrigger the stop trigger
     * @param nTagReportTrigger the n tag report trigger
     * @param reportTriggers the report triggers
     */
    public TriggerInfo(StartTrigger startTrigger,StopTrigger stopTrigger,int nTagReportTrigger, ReportTriggers reportTriggers){
        StartTrigger = startTrigger;
        StopTrigger = stopTrigger;
        m_bEnableTagEventReport=false;
        m_nTagReportTrigger=nTagReportTrigger;
        ReportTriggers=reportTriggers;
    }

    /**
     * Instantiates a new trigger info.
     *
     * @param startTrigger the start trigger
     * @param stopTrigger the stop trigger
     * @param tagEventReportInfo the tag event report info
     * @param nTagReportTrigger the n tag report trigger
     * @param reportTriggers the report triggers
     */
    public TriggerInfo(StartTrigger startTrigger,StopTrigger stopTrigger, TagEventReportInfo tagEventReportInfo,int nTagReportTrigger, ReportTriggers reportTriggers){
        StartTrigger = startTrigger;
        StopTrigger = stopTrigger;
        TagEventReportInfo = tagEventReportInfo;
        m_nTagReportTrigger=nTagReportTrigger;
        ReportTriggers=reportTriggers;
    }

    public int getTagReportTrigger(){return m_nTagReportTrigger;}
    public boolean isEnableTagEventReport(){return m_bEnableTagEventReport;}
    public void setEnableTagEventReport(boolean enable){m_bEnableTagEventReport=enable;}
    public void setTagReportTrigger(int trigger){m_nTagReportTrigger=trigger;}
}
