/*
 * Holds the token position of each link profile field, from the mode index through the tari range,
 * spectral mask and conformance, in a supported-link-profiles line; each starts at -1, the
 * not-present mark.
 */
package com.zebra.ASCII_SDK;

public class METADATA_SupportedLinkProfiles extends MetaData {
    public int RFModeIndex_index = -1;
    public int DivideRatio_index = -1;
    public int BDR_index = -1;
    public int M_index = -1;
    public int FLM_index = -1;
    public int PIE_index = -1;
    public int MinTari_index = -1;
    public int MaxTari_index = -1;
    public int StepTari_index = -1;
    public int SpectralMaskIndicator_index = -1;
    public int EPCHAGTCConformance_index = -1;
}
