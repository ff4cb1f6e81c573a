/*
 * Exposes a reader's general-purpose input ports as Port objects numbered from 1, built once from
 * a handle and a count. Each public call first turns the caller's 1-based index into a Port
 * through GPIPort. That Port then queries or changes the reader through API3Wrapper, using the
 * shared handle and its own index. Non-success results go to ProcessErrorCode.ThrowException, and
 * each Port caches the last value it read or set.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class GPIs {
	int m_hReaderHandle;
	private ArrayList m_GPIPorts;
	
	GPIs(int hReaderHandle, int nNumberOfGPio)
	{
		m_hReaderHandle = hReaderHandle;
		m_GPIPorts = new ArrayList();
		
		// Port numbers start at 1, so with nNumberOfGPio of 3 the list holds ports 1, 2 and 3 at
		// positions 0 to 2; a count of zero or less leaves the list empty.
		for(int i = 0; i < nNumberOfGPio; i++)
		{
			Port port = new Port(m_hReaderHandle, i+1);
			m_GPIPorts.add(port);
		}
	}

	public boolean isPortEnabled(int portIndex) throws InvalidUsageException, OperationFailureException 
	{
		Port port = GPIPort(portIndex);

		return port.isPortEnabled();
	}

	public void enablePort(int portIndex, boolean enabled) throws InvalidUsageException, OperationFailureException 
	{
		Port port = GPIPort(portIndex);

		port.enablePort(enabled);
	}

	public GPI_PORT_STATE getPortState(int portIndex) throws InvalidUsageException, OperationFailureException 
	{
		Port port = GPIPort(portIndex);

		return port.getPortState();

	}

	public int getLength() 
	{
		return m_GPIPorts.size();
	}

	private Port GPIPort(int portIndex) throws InvalidUsageException 
	{
		// Valid indexes run from 1 to size: with 4 ports, index 4 maps to list position 3, while 0
		// or 5 raises InvalidUsageException, and every index fails on an empty list.
		if ( !((portIndex > 0) && (portIndex<= m_GPIPorts.size())))
		{
			throw new InvalidUsageException("GPI_PORT[] : ","ERROR_INDEXOUTOFRANGE");
		}
		return (Port)m_GPIPorts.get(portIndex-1);
	}

	public class Port 
	{
		int m_hReaderHandle;
		private int m_nIndex;

		private boolean m_bIsEnabled;
		private GPI_PORT_STATE m_ePortState;
		Port(int hReaderHandle, int nIndex)
		{
			m_bIsEnabled = false;
			m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
			m_nIndex = nIndex;
			m_hReaderHandle = hReaderHandle;

		}

		boolean isPortEnabled() throws InvalidUsageException, OperationFailureException
		{
			// One GetGPIState call fills both one-element arrays; only the enabled flag is kept
			// here, and the defaults stand if the wrapper leaves the arrays untouched.
			boolean [] pbBoolValue = new boolean[1];
			pbBoolValue[0] = false;
			GPI_PORT_STATE [] pePortDirection =  new GPI_PORT_STATE[1];
			pePortDirection[0] = GPI_PORT_STATE.GPI_PORT_STATE_LOW;

			RFIDResults result = API3Wrapper.GetGPIState(m_hReaderHandle, m_nIndex, pbBoolValue, pePortDirection);

			if (RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle, "GPI-Port IsEnabled", result, true);

			m_bIsEnabled = pbBoolValue[0];

			return  m_bIsEnabled;
		}

		void enablePort(boolean bEnable) throws InvalidUsageException, OperationFailureException 
		{
			// The cached flag takes the requested value before the reader is called, so it holds
			// that value whatever the result.
			m_bIsEnabled = bEnable;

			RFIDResults result;
			result = API3Wrapper.EnableGPIPort(m_hReaderHandle, m_nIndex, bEnable);

			if (RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle, "GPI-Port Enabled", result, true);
		}

		GPI_PORT_STATE getPortState() throws InvalidUsageException, OperationFailureException 
		{
			boolean [] pbBoolValue = new boolean[1];
			pbBoolValue[0] = false;
			GPI_PORT_STATE [] pePortDirection =  new GPI_PORT_STATE[1];
			pePortDirection[0] = GPI_PORT_STATE.GPI_PORT_STATE_LOW;

			RFIDResults result = API3Wrapper.GetGPIState(m_hReaderHandle, m_nIndex, pbBoolValue, pePortDirection);

			if (RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle, "GPI-Port State", result, true);


			// Only HIGH and LOW pass through unchanged; any other returned value, null included,
			// becomes UNKNOWN.
			if(GPI_PORT_STATE.GPI_PORT_STATE_HIGH == pePortDirection[0])
				m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_HIGH;
			else if(GPI_PORT_STATE.GPI_PORT_STATE_LOW == pePortDirection[0])
				m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
			else m_ePortState = GPI_PORT_STATE.GPI_PORT_STATE_UNKNOWN;

			return m_ePortState;
		}
	}
}
