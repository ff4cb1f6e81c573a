package com.zebra.scannercontrol;

import java.util.ArrayList;

/**
 * ReadWeight Class to read the weight of scales.
 *
 */
public class ReadWeight 
{
	private double weight;
	private String weightMode;
	private int status;
	
	/**
	 * Instantiates a new ReadWeight instance.
	 *
	 * @param arrASTMAttr list of attributes holding the weight data
	 */
	public ReadWeight(ArrayList<RSMAttribute> arrASTMAttr)
	{
		ArrayList<Byte> result = (ArrayList<Byte>)(arrASTMAttr.get(0).getAttributeValue());
		
		status = result.get(0).byteValue() & 0xFF;
		
		//1=English, otherwise Metric
		int arrData = result.get(1).byteValue() & 0xFF;
		
		if((char)arrData == '\u0001')
		{
			weightMode = "English";
		}
		else
		{
			weightMode = "Metric";
		}

		weight = (result.get(2).byteValue() << 24 |
				(result.get(3).byteValue() & 0xFF) << 16 |
				(result.get(4).byteValue() & 0xFF) << 8 |
				(result.get(5).byteValue() & 0xFF))/1000.0;
	}
	
	/**
	 * Method to get status.
	 *
	 * @return int - status
	 */
	public int getStatus(){
		return this.status;
	}
	
	/**
	 * Method to get weight.
	 *
	 * @return double - weight
	 */
	public double getWeight()
	{
		return this.weight;
	}

	/**
	 * Method to get weight mode.
	 *
	 * @return String - mode (English or metric)
	 */
	public String getWeightMode()
	{
		return this.weightMode;
	}
}
