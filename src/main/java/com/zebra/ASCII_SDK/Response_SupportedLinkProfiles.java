/*
 * Decodes one line describing an RF link profile into typed fields, reading each value from the
 * token position in METADATA_SupportedLinkProfiles. Numbers and flags go through
 * ASCIIUtil.ParseValueTypeFromString with a type name and are cast, and enumerated values go
 * through each enum's getEnum. Any index that is -1 or past the last token leaves the field at its
 * default: 0, false or null.
 */
package com.zebra.ASCII_SDK;

public class Response_SupportedLinkProfiles extends ResponseMsg
{
	/**
	 * Index of this profile, held as a byte, so it is filled by parsing with type "byte".
	 */
	public byte RFModeIndex;
	public ENUM_DEVIDE_RATIO DivideRatio;
	public int BDR;
	public ENUM_MODULATION M;
	public ENUM_FORWARD_LINK_MODULATION FLM;
	public int PIE;
	public int MinTari;
	public int MaxTari;
	public int StepTari;
	public ENUM_SPECTRAL_MASK_INDICATOR SpectralMaskIndicator;
	public boolean EPCHAGTCConformance;
	
	 public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
	}
	public static Response_SupportedLinkProfiles FromString(String resString, MetaData metaData)
	{
		// The metadata must be a METADATA_SupportedLinkProfiles; the field blocks do not depend on
		// each other, so reordering them does not change the result.
		METADATA_SupportedLinkProfiles metaDataObj = (METADATA_SupportedLinkProfiles)metaData;
		Response_SupportedLinkProfiles pResponse = new Response_SupportedLinkProfiles();
		// With limit -1 empty fields keep their place, so "1,,3" gives three tokens and the middle
		// field reads as an empty string.
		String[] tokens = resString.split(",",-1);
		String token = "";
		int index=0;
		if((-1 != metaDataObj.RFModeIndex_index) && (metaDataObj.RFModeIndex_index< tokens.length))
		{
			index = metaDataObj.RFModeIndex_index;
			token = tokens[index];
			if(null != token){
				pResponse.RFModeIndex = (byte)ASCIIUtil.ParseValueTypeFromString(token,"byte","");
			}
		}
		
		if((-1 != metaDataObj.DivideRatio_index) && (metaDataObj.DivideRatio_index < tokens.length))
		{
			index = metaDataObj.DivideRatio_index;
			token = tokens[index];
			if(null != token){
				
				// getEnum receives the raw token text; what it returns for text it does not know
				// is decided by the enum.
				pResponse.DivideRatio = ENUM_DEVIDE_RATIO.getEnum(token);
			}
		}
		if((-1 != metaDataObj.BDR_index) && (metaDataObj.BDR_index < tokens.length))
		{
			index = metaDataObj.BDR_index;
			token = tokens[index];
			if(null != token){
				pResponse.BDR = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		if((-1 != metaDataObj.M_index) && (metaDataObj.M_index < tokens.length))
		{
			index = metaDataObj.M_index;
			token = tokens[index];
			if(null != token){
				pResponse.M = ENUM_MODULATION.getEnum(token);
			}
		}
		if((-1 != metaDataObj.FLM_index) && (metaDataObj.FLM_index < tokens.length))
		{
			index = metaDataObj.FLM_index;
			token = tokens[index];
			if(null != token){
				pResponse.FLM = ENUM_FORWARD_LINK_MODULATION.getEnum(token);
			}
		}
		if((-1 != metaDataObj.PIE_index) && (metaDataObj.PIE_index < tokens.length))
		{
			index = metaDataObj.PIE_index;
			token = tokens[index];
			if(null != token){
				pResponse.PIE = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		// MinTari, MaxTari and StepTari are each parsed on their own, with no check here relating
		// one to another.
		if((-1 != metaDataObj.MinTari_index) && (metaDataObj.MinTari_index < tokens.length))
		{
			index = metaDataObj.MinTari_index;
			token = tokens[index];
			if(null != token){
				pResponse.MinTari = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		if((-1 != metaDataObj.MaxTari_index) && (metaDataObj.MaxTari_index < tokens.length))
		{
			index = metaDataObj.MaxTari_index;
			token = tokens[index];
			if(null != token){
				pResponse.MaxTari = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		if((-1 != metaDataObj.StepTari_index) && (metaDataObj.StepTari_index < tokens.length))
		{
			index = metaDataObj.StepTari_index;
			token = tokens[index];
			if(null != token){
				pResponse.StepTari = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		if((-1 != metaDataObj.SpectralMaskIndicator_index) && (metaDataObj.SpectralMaskIndicator_index < tokens.length))
		{
			index = metaDataObj.SpectralMaskIndicator_index;
			token = tokens[index];
			if(null != token){
				pResponse.SpectralMaskIndicator= ENUM_SPECTRAL_MASK_INDICATOR.getEnum(token);
			}
		}
		if((-1 != metaDataObj.EPCHAGTCConformance_index) && (metaDataObj.EPCHAGTCConformance_index < tokens.length))
		{
			index = metaDataObj.EPCHAGTCConformance_index;
			token = tokens[index];
			if(null != token){
				// Parsed the same way as the numeric fields but with type "boolean"; it stays
				// false when its index is -1.
				pResponse.EPCHAGTCConformance= (boolean)ASCIIUtil.ParseValueTypeFromString(token,"boolean","");
			}
		}
		return pResponse;
	}
}
