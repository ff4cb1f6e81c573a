/*
 * Exposes a reader's general-purpose output ports as Port objects numbered from 1, created once
 * from a handle and a count. Public calls resolve the 1-based index through GPOPort. The chosen
 * Port then reads or writes its level through API3Wrapper and caches the last state it saw.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class GPOs 
{
	int m_hReaderHandle;
	private ArrayList m_GPOPorts;
	
	GPOs(int hReaderHandle, int nNumberOfGPio)
	{
		m_hReaderHandle = hReaderHandle;
		m_GPOPorts = new ArrayList();
		
		for(int i = 0; i < nNumberOfGPio; i++)
		{
			Port port = new Port(m_hReaderHandle, i+1);
			m_GPOPorts.add(port);
		}
	}

	public GPO_PORT_STATE getPortState(int portIndex) throws InvalidUsageException, OperationFailureException 
	{
		Port port = GPOPort(portIndex);

		return port.getPortState();

	}

	public void setPortState(int portIndex, GPO_PORT_STATE portState) throws InvalidUsageException, OperationFailureException 
	{
		Port port = GPOPort(portIndex);

		port.setPortState(portState);

	}

	public int getLength() 
	{
		return m_GPOPorts.size();
	}

	Port GPOPort(int portIndex) throws InvalidUsageException 
	{
		// Accepts only 1 to size: with 2 ports, index 2 returns list position 1, and 3 throws
		// InvalidUsageException.
		if ( !((portIndex > 0) && (portIndex<= m_GPOPorts.size())))
		{
			throw new InvalidUsageException("GPO_PORT[] : ","ERROR_INDEXOUTOFRANGE");
		}
		return (Port)m_GPOPorts.get(portIndex-1);
	}

	public class Port 
	{
		int m_hReaderHandle;
		private int m_nIndex;

		private GPO_PORT_STATE m_ePortState;
		Port(int hReaderHandle, int nIndex)
		{
			m_ePortState = GPO_PORT_STATE.FALSE;
			m_nIndex = nIndex;
			m_hReaderHandle = hReaderHandle;

		}

		GPO_PORT_STATE getPortState() throws InvalidUsageException, OperationFailureException 
		{
			boolean [] pbBoolValue = new boolean[1];
			pbBoolValue[0] = false;
			
			RFIDResults result = API3Wrapper.GetGPOState(m_hReaderHandle, m_nIndex, pbBoolValue);

			if (RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle, "GPO Get PortState", result, true);

			// The reader reports a plain boolean: false maps to FALSE and true maps to TRUE.
			if(!pbBoolValue[0])
				m_ePortState = GPO_PORT_STATE.FALSE;
			else 
				m_ePortState = GPO_PORT_STATE.TRUE;

			return m_ePortState;
		}

		void setPortState(GPO_PORT_STATE ePortSate) throws InvalidUsageException, OperationFailureException 
		{
			// The cache takes the requested state before the reader is written, whatever the
			// result.
			m_ePortState = ePortSate;
			boolean isHigh = true;
			// This is an identity check against the FALSE constant, so only FALSE drives the port
			// low, and TRUE or null drives it high.
			if(ePortSate == GPO_PORT_STATE.FALSE)
			{
				isHigh = false;
			}

			RFIDResults result;
			result = API3Wrapper.SetGPOState(m_hReaderHandle, m_nIndex, isHigh);

			if (RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle, "GPO Set PortState", result, true);
		}
	}
}
