/*
 * Holds per-reader state for the RFID API: the tag-access operation sequence, per-antenna
 * singulation controls, RF configs and prefilters, trigger and region settings, and cached reader
 * capabilities. The capabilities object supplies the antenna count and the limits that the add
 * methods check. Per-antenna lists are indexed by antenna ID minus one, and antenna ID 0 means
 * every antenna. AddPrefilter validates and counts, then calls InsertPrefilter for each target
 * antenna. preFilterList, m_UserPreFilterAction and OpSequence start null, so they must be set
 * through their setters before the add, insert and delete methods use them.
 */
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.TagStorageSettings;
import com.zebra.rfid.api3.common.UserNVM;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RfidGlobalData {
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(RfidGlobalData.class.toString());
	/**
	 * One entry per antenna at index antennaID - 1; each entry maps filter index to prefilter, or
	 * is null when that antenna has none.
	 */
	List<TreeMap<Integer, PRE_FILTER>> preFilterList;
	/**
	 * Filter action per antenna at index antennaID - 1; InsertPrefilter requires every prefilter
	 * on one antenna to share it.
	 */
	List<FILTER_ACTION> m_UserPreFilterAction;
	/**
	 * Keyed by IDs from GenerateUniqueID; assigned through the one-argument getOpSequence
	 * overload.
	 */
	protected TreeMap<Integer, TagAccess.Sequence.Operation> OpSequence;
	CommunicationStandardInfo activeCommunicationStandardInfo = null;
	TagStorageSettings tagStorageSettings;
	protected HANDHELD_TRIGGER_EVENT_DATA handheld_trigger_event_data;
	protected HANDHELD_TRIGGER_TYPE handheld_trigger_type;
	protected BATTERY_EVENT battery_event;
	protected short[] AntennaOlioMap;

	TreeMap<Short, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE> AntennaState;

	/**
	 * This field and the next record what the last AddOperationToAccessSequence call used. The
	 * method's index parameter is a local copy, so the generated index cannot reach the caller any
	 * other way.
	 */
	TagAccess.Sequence.Operation AddOperationToAccessSequence_operation;

	int AddOperationToAccessSequence_operationIndex;

	boolean IsBrandIDCheckEnable;

	ReportFilterRssi reportFilterRssi;

	public TagStorageSettings GetTagStorageSettings()
	{
		return tagStorageSettings;
	}

	public void SetTagStorageSettings(TagStorageSettings tagStorageSettings)
	{
		this.tagStorageSettings = tagStorageSettings;
	}

	public CommunicationStandardInfo getActiveCommunicationStandardInfo()
	{
		return activeCommunicationStandardInfo;
	}

	public ActiveRegionInfo getActiveRegionInfo() {
		return activeRegionInfo;
	}

	public short[] getAntennaOlioMap() {
		return AntennaOlioMap;
	}

	/**
	 * Returns the antennaState map that setAntennaState replaces, not the AntennaState field.
	 */
	public TreeMap<Short, ANTENNA_EVENT_TYPE> getAntennaState() {
		return antennaState;
	}

	public int getDebounceTime() {
		return debounceTime;
	}

	public List<GPI> getGpiPorts() {
		return gpiPorts;
	}

	public List<FILTER_ACTION> getM_UserPreFilterActionction() {
		return m_UserPreFilterAction;
	}

	public TreeMap<Integer, TagAccess.Sequence.Operation> getOpSequence() {
		return OpSequence;
	}

	/**
	 * Despite its name, this overload assigns OpSequence rather than reading it.
	 */
	public void getOpSequence(TreeMap<Integer, TagAccess.Sequence.Operation> OpSequence) {
		this.OpSequence = OpSequence;
	}

	public List<TreeMap<Integer, PRE_FILTER>> getPreFilterList() {
		return preFilterList;
	}

	public ReaderCapabilities getReaderCapabilities() {
		return readerCapabilities;
	}

	public ReportFilterRssi getReportFilterRssi() {
		return reportFilterRssi;
	}

	public List<SingulationControlInfo> getSingulationInfoArray() {
		return singulationInfoArray;
	}

	public TriggerInfo getTriggerInfo() {
		return triggerInfo;
	}

	/**
	 * A separate list from m_UserPreFilterAction; the prefilter methods here read and write only
	 * the latter.
	 */
	public List<FILTER_ACTION> getUserPreFilterAction() {
		return userPreFilterAction;
	}

	/**
	 * Antenna ID meaning "every antenna" in setSingulationControl and AddPrefilter;
	 * DeletePrefilters compares against the literal 0 instead.
	 */
	private int ALL_ANTENNA_CONFIG = 0;

	ActiveRegionInfo activeRegionInfo;

	public List<GPI> gpiPorts;
	protected UpdateStatus FirmwareUpdateStatus = new UpdateStatus();
	// RF config per antenna, keyed by antenna ID
	TreeMap<Short, ANTENNA_RF_CONFIG> antennaRfConfigList = new TreeMap<Short, ANTENNA_RF_CONFIG>();
	public Antennas.SingulationControl rfidGlobalDataSingulationControl;
	/**
	 * Source of the antenna count, the maximum access operations and the maximum prefilters.
	 * Deinit sets it to null, so the methods that read it need a new value set first.
	 */
	ReaderCapabilities readerCapabilities = new ReaderCapabilities();
	TreeMap<Short, ANTENNA_EVENT_TYPE> antennaState = new TreeMap<Short, ANTENNA_EVENT_TYPE>();
	/**
	 * Indexed by antennaID - 1; setSingulationControl pads it to the antenna count.
	 */
	List<SingulationControlInfo> singulationInfoArray = new ArrayList<SingulationControlInfo>();
	List<FILTER_ACTION> userPreFilterAction = new ArrayList<FILTER_ACTION>();
	AccessOperationParams currentAccessOpInfo = new AccessOperationParams();
	private UserNVM userNVM;
	private UserNVM userNVM2;

	ANTENNA_RF_CONFIG rfidGlobalDataAntennaRFConfig;
	private TriggerInfo triggerInfo = new TriggerInfo();
	/**
	 * Cycles through 1 to 9999 in GenerateUniqueID.
	 */
	private int msgIDCounter;
	protected int debounceTime;

	/**
	 * Defaults to a trigger that starts and stops immediately, with no debounce, until
	 * setTriggerInfo or setDebounceTime replaces these values.
	 */
	public RfidGlobalData() {
		// Default trigger: start and stop immediately
		triggerInfo = new TriggerInfo();
		triggerInfo.StartTrigger = new StartTrigger();
		triggerInfo.StopTrigger = new StopTrigger();
		triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
		triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
		debounceTime = 0;
	}

	/**
	 * Rejects the operation when OpSequence already holds the reader's maximum. Otherwise it
	 * ignores the passed index, generates a new one, and stores it both on the operation and as
	 * its key. Example: with a limit of 8 and 8 stored operations, the result is
	 * RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED, and the recorded index stays the caller's value.
	 */
	protected RFIDResults AddOperationToAccessSequence(TagAccess.Sequence.Operation operation, int m_nOperationIndex) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;

		if (this.OpSequence.size() >= this.readerCapabilities.getMaxNumOperationsInAccessSequence()) {
			results = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
		} else {

			// Generate operations index for this operation and set it in
			// operation
			m_nOperationIndex = GenerateUniqueID();
			operation.m_nOperationIndex = m_nOperationIndex;

			new TreeMap<Integer, TagAccess.Sequence.Operation>();

			// Once the counter wraps past 9999, an ID still present in the map is overwritten by
			// put.
			OpSequence.put(m_nOperationIndex, operation);

		}

		// These fields are recorded on success and on failure alike.
		AddOperationToAccessSequence_operation = operation;
		AddOperationToAccessSequence_operationIndex = m_nOperationIndex;
		return results;
	}

	/**
	 * Index 0 clears every operation by swapping in a new empty map, so a map fetched earlier
	 * through getOpSequence keeps its old contents. Any other index must be a stored key;
	 * otherwise the result is RFID_API_PARAM_ERROR.
	 */
	protected RFIDResults DeleteOperationFromAccessSequence(int m_nOperationIndex) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if (m_nOperationIndex == 0) {
			OpSequence = new TreeMap<Integer, TagAccess.Sequence.Operation>();
		} else if (OpSequence != null && OpSequence.size() > 0
				&& OpSequence.containsKey(m_nOperationIndex)) {
			OpSequence.remove(m_nOperationIndex);
			System.out.println("Deleted access sequence " + m_nOperationIndex);
		} else {

			results = RFIDResults.RFID_API_PARAM_ERROR;
			System.out.println("Invalid Index:" + m_nOperationIndex);

		}
		return results;
	}

	public RFIDResults setSingulationControl(short antennaID,
											 Antennas.SingulationControl singulationControl) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		boolean supportsTagInventoryStateAwareAttrib = readerCapabilities
				.isTagInventoryStateAwareSingulationSupported();
		// A state-aware singulation action is refused when the reader reports no support for it.
		if ((singulationControl.Action.isPerformStateAwareSingulationActionSet()) && (!supportsTagInventoryStateAwareAttrib))
			results = RFIDResults.RFID_API_PARAM_ERROR;
		else {

			// For ID 0, the same caller object is stored for every antenna, so all antennas share
			// one instance.
			if (antennaID == ALL_ANTENNA_CONFIG) {
				if (singulationInfoArray != null
						&& singulationInfoArray.size() > 0) {
					// Fill in entries for all antennas in Singulation Array
					for (short antIndex = 0; antIndex < readerCapabilities
							.getNumAntennaSupported(); antIndex++) {
						// This branch expects the array to already hold at least
						// getNumAntennaSupported() entries, because it only calls get.
						singulationInfoArray.get(antIndex).readerDefaults = false;
						singulationInfoArray.get(antIndex).singulationControl = singulationControl;
					}
				} else {
					// Singulation array has no entries for any antennas. Create
					// one for all antennas
					for (short antIndex = 0; antIndex < readerCapabilities
							.getNumAntennaSupported(); antIndex++) {
						// Creates the missing entries, one per supported antenna.
						singulationInfoArray.add(new SingulationControlInfo());
						singulationInfoArray.get(antIndex).readerDefaults = false;
						singulationInfoArray.get(antIndex).singulationControl = singulationControl;
					}
				}
			} else {
				// Single antenna config
				while (singulationInfoArray.size() < readerCapabilities
						.getNumAntennaSupported())
					singulationInfoArray.add(new SingulationControlInfo());
				// Antenna 1 maps to index 0. The padding above ensures the slot exists for IDs up
				// to the antenna count.
				singulationInfoArray.get(antennaID - 1).readerDefaults = false;
				singulationInfoArray.get(antennaID - 1).singulationControl = singulationControl;
			}
		}
		return results;
	}

	/**
	 * Copies the stored settings into the caller's object, which acts as the output, and returns
	 * only a status. An empty list or a missing entry gives RFID_API_UNKNOWN_ERROR.
	 */
	RFIDResults getSingulationControl(short antennaID,
									  Antennas.SingulationControl singulationControl) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if (singulationInfoArray == null || singulationInfoArray.size() == 0
				|| singulationInfoArray.get(antennaID - 1).singulationControl == null)
			return RFIDResults.RFID_API_UNKNOWN_ERROR;
		else {
			new Antennas(0, readerCapabilities.m_nNumAntennaSupported);
			// Gives the caller's object a fresh Action before copying, so an Action object the
			// caller held before is left unchanged.
			singulationControl.Action = new Antennas.SingulationControl().Action;
			singulationControl.Action
					.setInventoryState(singulationInfoArray.get(antennaID - 1).singulationControl.Action
							.getInventoryState());
			singulationControl.Action
					.setPerformStateAwareSingulationAction(singulationInfoArray
							.get(antennaID - 1).singulationControl.Action
							.isPerformStateAwareSingulationActionSet());
			singulationControl.Action
					.setSLFlag(singulationInfoArray.get(antennaID - 1).singulationControl.Action
							.getSLFlag());
			singulationControl
					.setSession(singulationInfoArray.get(antennaID - 1).singulationControl
							.getSession());
			singulationControl
					.setTagPopulation(singulationInfoArray
							.get(antennaID - 1).singulationControl
							.getTagPopulation());
			singulationControl
					.setTagTransitTime(singulationInfoArray
							.get(antennaID - 1).singulationControl
							.getTagTransitTime());
		}
		return results;
	}

	/**
	 * Creates the map if it is null, then puts the config. Both inner branches do the same put, so
	 * an existing entry for the antenna is replaced.
	 */
	RFIDResults addAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG antennaConfig) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if (antennaRfConfigList != null && antennaRfConfigList.size() > 0) {
			// Antenna List already has atleast one entry.
			if (antennaRfConfigList.containsKey(antennaID)) {
				// Entry for this antenna exists. Override the values for this
				// antenna
				antennaRfConfigList.put(antennaID, antennaConfig);
			} else {
				antennaRfConfigList.put(antennaID, antennaConfig);
			}
		} else {
			if (antennaRfConfigList == null)
				antennaRfConfigList = new TreeMap<Short, ANTENNA_RF_CONFIG>();
			antennaRfConfigList.put(antennaID, antennaConfig);
		}
		return results;
	}

	/**
	 * Assigning the parameter does not reach the caller. The found config is left in
	 * rfidGlobalDataAntennaRFConfig instead, and a missing antenna gives RFID_CONFIG_GET_FAILED.
	 */
	RFIDResults GetAntennaRfConfig(short antennaID,
								   ANTENNA_RF_CONFIG antennaConfig) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if (antennaRfConfigList != null && antennaRfConfigList.size() > 0
				&& antennaRfConfigList.containsKey(antennaID)) {
			antennaConfig = antennaRfConfigList.get(antennaID);
		} else {
			results = RFIDResults.RFID_CONFIG_GET_FAILED;
		}
		// On failure this field receives the caller's passed object unchanged.
		rfidGlobalDataAntennaRFConfig = antennaConfig;
		return results;
	}

	/**
	 * Follows the same steps as addAntennaRfConfig, and has the same effect.
	 */
	RFIDResults AddAntennaRfConfig(short antennaID,
								   ANTENNA_RF_CONFIG antennaConfig) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if (antennaRfConfigList != null && antennaRfConfigList.size() > 0) {
			// Antenna List already has atleast one entry.
			if (antennaRfConfigList.containsKey(antennaID)) {
				// Entry for this antenna exists. Override the values for this
				// antenna
				antennaRfConfigList.put(antennaID, antennaConfig);
			} else {
				antennaRfConfigList.put(antennaID, antennaConfig);
			}
		} else {
			if (antennaRfConfigList == null)
				antennaRfConfigList = new TreeMap<Short, ANTENNA_RF_CONFIG>();
			antennaRfConfigList.put(antennaID, antennaConfig);
		}
		return results;
	}

	/**
	 * Sums filter counts over all antennas, skipping null entries. Example: 3 filters on antenna 1
	 * and 2 on antenna 2 give 5.
	 */
	private int GetTotalPreFilterCount() {
		int nCount = 0;

		if (preFilterList != null && preFilterList.size() > 0) {
			for (int nAntIndex = 0; nAntIndex < preFilterList.size(); nAntIndex++) {
				if (preFilterList.get(nAntIndex) != null) {
					nCount += preFilterList.get(nAntIndex).size();
				}
			}
		}
		return nCount;
	}

	/**
	 * Validates the antenna ID (0 up to the antenna count), the memory bank and the filter action,
	 * then checks the filter limit, then inserts. The memory bank is checked only when the antenna
	 * ID is in range.
	 */
	public RFIDResults AddPrefilter(short antennaID, PRE_FILTER preFilter) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;

		//
		// Validating parameters
		//

		// Antenna validation
		if (antennaID >= 0 && antennaID <= readerCapabilities.m_nNumAntennaSupported) {
			// Memory Bank validation
			if ((MEMORY_BANK.MEMORY_BANK_RESERVED == preFilter.memoryBank)) {
				result = RFIDResults.RFID_API_PARAM_ERROR;
			}
		} else {
			result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
		}
		// Filter action validation
		boolean inventoryStateAwareSingulation = readerCapabilities.m_bIsTagInventoryStateAwareSingulationSupported;
		FILTER_ACTION filterAction = preFilter.filterAction;
		// This check runs even after an antenna or bank failure, and can replace that result with
		// RFID_API_PARAM_ERROR. Action values 0 and 2 pass; value 1 needs state-aware singulation
		// support.
		switch (filterAction.getValue()) {
			case 0:
			{
				// Do nothing
			}
			break;
			case 1:
			{
				if (!inventoryStateAwareSingulation)
					result = RFIDResults.RFID_API_PARAM_ERROR;
			}
			break;
			case 2:
			{
				// Do nothing
			}
			break;
			default: {
				result = RFIDResults.RFID_API_PARAM_ERROR;
			}
		}

		if (RFIDResults.RFID_API_SUCCESS == result) {
			// Check the current prefilter count against the reader's limit
			int nMaxNumPreFilters = readerCapabilities.m_nMaxNumPreFilters;

			// Is this a prefilter for All antenna ?
			if (antennaID == ALL_ANTENNA_CONFIG) {
				// The loop fails once the total plus (antenna count - 1) reaches the limit.
				// Example: limit 32 with 4 antennas: a total of 29 gives 29 + 3 = 32, so it is
				// refused; a total of 28 passes.
				for (int ant = 0; ant < readerCapabilities.m_nNumAntennaSupported; ant++) {
					if (GetTotalPreFilterCount() + ant >= nMaxNumPreFilters) {
						result = RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED;
						break;
					}
				}
			} else {
				if (GetTotalPreFilterCount() >= nMaxNumPreFilters) {
					result = RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED;
				}
			}
		}
		if (result == RFIDResults.RFID_API_SUCCESS) {
			// The starting index is the total count divided by the antenna count, in integer
			// division. Example: 6 filters on 4 antennas give 1. The antenna count must be nonzero
			// here.
			preFilter.m_nFilterIndex = (GetTotalPreFilterCount() / readerCapabilities
					.getNumAntennaSupported());
			// Add the prefilter(s)
			if (antennaID != ALL_ANTENNA_CONFIG) {
				// Steps past indexes already used on this antenna. Example: with keys 1 and 2 and
				// a start of 1, the index becomes 3.
				while (preFilterList != null && preFilterList.get(antennaID - 1) != null
						&& preFilterList.get(antennaID - 1).containsKey(preFilter.m_nFilterIndex))
					preFilter.m_nFilterIndex++;
				result = InsertPrefilter(antennaID, preFilter.m_nFilterIndex,
						preFilter);
			}
			// Add for all antennas (IDs 1..N)
			else {
				// Uses one index and one prefilter object for antennas 1 to N without a collision
				// check, so a filter already at that key is replaced. The loop stops at the first
				// failure, and antennas added before it keep their filter.
				for (int ant = 0; (ant < readerCapabilities.m_nNumAntennaSupported)
						&& (RFIDResults.RFID_API_SUCCESS == result); ant++) {
					result = InsertPrefilter((short) (ant + 1),
							preFilter.m_nFilterIndex, preFilter);
				}
			}
		}
		return result;
	}

	/**
	 * Needs preFilterList and m_UserPreFilterAction to hold at least antennaID entries, since it
	 * reads and sets index antennaID - 1. If the action check fails, nothing is inserted.
	 */
	private RFIDResults InsertPrefilter(short antennaID, int newFilterIndex,
										PRE_FILTER preFilter) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;

		// If this is the first prefilter, the filter action is taken from it;
		// otherwise it must match the antenna's existing filter action.
		if (preFilterList != null && preFilterList.get(antennaID - 1) != null
				&& preFilterList.get(antennaID - 1).size() > 0) {

			// A stored FILTER_ACTION_DEFAULT is replaced by the new filter's action; any other
			// stored action must match it exactly.
			if (FILTER_ACTION.FILTER_ACTION_DEFAULT == m_UserPreFilterAction
					.get(antennaID - 1))
				m_UserPreFilterAction.set(antennaID - 1,
						preFilter.filterAction);
			else if (m_UserPreFilterAction.get(antennaID - 1) != preFilter.filterAction)
				result = RFIDResults.RFID_API_PARAM_ERROR;
		} else {
			// Checking "if the PreFilter List is null/Empty" not required. In
			// case of empty or null list,
			// the logic falls through to this point.
			m_UserPreFilterAction.set(antennaID - 1, preFilter.filterAction);
		}
		if (RFIDResults.RFID_API_SUCCESS == result) {
			PreFilters preFilters = new PreFilters();
			preFilters.new PreFilter();
			// An antenna with no filters gets a new map holding just this filter.
			if (preFilterList.get(antennaID - 1) == null) {
				TreeMap<Integer, PRE_FILTER> tempPreFilterTable = new TreeMap<Integer, PRE_FILTER>();
				tempPreFilterTable.put(newFilterIndex, preFilter);
				preFilterList.set(antennaID - 1, tempPreFilterTable);
			} else {
				preFilterList.get(antennaID - 1).put(newFilterIndex, preFilter);
			}
			System.out.println("Added newFilterIndex " + newFilterIndex + " to Antenna " + antennaID);
		}
		return result;
	}

	/**
	 * A nonzero antenna ID is checked against the range and must have filters. There, index 0
	 * clears the whole antenna, and any other index must be a stored key. Antenna ID 0 walks every
	 * antenna instead. A null list gives RFID_FILTER_NO_FILTER.
	 */
	protected RFIDResults DeletePrefilters(short antennaID, int nIndex) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;

		if (preFilterList != null) {
			//Single Antenna
			if (antennaID != 0) {
				if (antennaID < 0
						|| antennaID > readerCapabilities
						.getNumAntennaSupported()) {
					result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
				}

				// There are no filters set at all
				else if (antennaID != 0
						&& ((preFilterList.get(antennaID - 1) == null) || (preFilterList
						.get(antennaID - 1).size() == 0)))
					result = RFIDResults.RFID_FILTER_NO_FILTER;
			}

			if (RFIDResults.RFID_API_SUCCESS == result) {
				// User sent antennaID = 5 to delete filter ID = 2 do we have
				// any filters on this antenna ?
				if (antennaID != 0) {
					// Yes, the user wants to delete all the filters
					if (nIndex == 0) {
						// If there are no user prefilters, the pre filter list
						// would be null
						if (preFilterList != null
								&& preFilterList.get(antennaID - 1) != null
								&& preFilterList.get(antennaID - 1).size() > 0)
							preFilterList.set(antennaID - 1, null);
						else
							result = RFIDResults.RFID_FILTER_INVALID_INDEX;
					} else {
						// User wants to delete a specific filter, however is
						// this filter valid
						if (preFilterList != null
								&& (preFilterList.get(antennaID - 1) != null)
								&& preFilterList.get(antennaID - 1)
								.containsKey(nIndex))
							preFilterList.get(antennaID - 1).remove(nIndex);
						else {
							result = RFIDResults.RFID_FILTER_INVALID_INDEX;
						}
					}
				}
				// antennaID = 0 which means all antennas, chances are some
				// antennas might not have a filter at all
				else {
					// An antenna holding exactly one filter is cleared whatever nIndex is. This
					// flag is set only by a removal by key; if none happened, the result becomes
					// RFID_FILTER_NO_FILTER, replacing any RFID_FILTER_INVALID_INDEX.
					boolean tempFilterValFound = false;
					for (int ant = 0; ant < readerCapabilities
							.getNumAntennaSupported(); ant++) {
						// This antenna has only one filter, delete it.
						if ((preFilterList != null)
								&& (preFilterList.get(ant) != null)
								&& (preFilterList.get(ant).size() == 1))
							preFilterList.set(ant, null);
						// Specific Filter to be deleted
						else {
							if ((preFilterList != null)
									&& (preFilterList.get(ant) != null)
									&& (preFilterList.get(ant)
									.containsKey(nIndex))) {
								preFilterList.get(ant).remove(nIndex);
								tempFilterValFound = true;
							} else {
								result = RFIDResults.RFID_FILTER_INVALID_INDEX;
							}
						}
					}
					if (!tempFilterValFound)
						result = RFIDResults.RFID_FILTER_NO_FILTER;

				}
			}
		} else {
			result = RFIDResults.RFID_FILTER_NO_FILTER;
		}

		return result;
	}

	/**
	 * Releases the RF configs and capabilities. addAntennaRfConfig recreates the map, but the
	 * capabilities stay null until setReaderCapabilities is called.
	 */
	void Deinit() {
		antennaRfConfigList = null;
		readerCapabilities = null;
	}

	/**
	 * Counts from 1 to 9999, then restarts. Example: at 9999 the counter resets to 0 and then
	 * returns 1, so 0 is never returned.
	 */
	private int GenerateUniqueID() {
		if (msgIDCounter == 9999) {
			msgIDCounter = 0;
		}

		msgIDCounter = msgIDCounter + 1;
		return msgIDCounter;
	}

	/**
	 * Replaces the immediate start and stop defaults built in the constructor.
	 */
	public void setTriggerInfo(TriggerInfo triggerInfo)
	{
		this.triggerInfo = triggerInfo;

	}

	public UserNVM getUserNVM()
	{
		return userNVM;

	}

	public void setUserNVM(UserNVM uNVM)
	{
		this.userNVM = uNVM;

	}
	public boolean isBrandIDCheckEnable()
	{
		return IsBrandIDCheckEnable;

	}
	public void setBrandIDCheckEnable(boolean brandIDCheckEnable)
	{
		IsBrandIDCheckEnable = brandIDCheckEnable;

	}

	public void setUserNVM2(UserNVM nvm)
	{
		this.userNVM2 = nvm;

	}

	public void setActiveRegionInfo(
			ActiveRegionInfo m_stActiveRegionInfo) {
		this.activeRegionInfo = m_stActiveRegionInfo;
	}


	public void setActiveCommunicationStandardInfo(
			CommunicationStandardInfo m_stActiveCommunicationStdInfo) {
		this.activeCommunicationStandardInfo = m_stActiveCommunicationStdInfo;
	}

	public void setGpiPorts(List<GPI> gpions) {
		this.gpiPorts = gpions;
	}
	public void setReportFilterRssi(ReportFilterRssi report) {
		this.reportFilterRssi = report;
	}
	public void setM_UserPreFilterActionction(List<FILTER_ACTION> m_UserPreFilterAction1) {
		m_UserPreFilterAction = m_UserPreFilterAction1;
	}

	public void setAntennaOlioMap(short[] antennaOlioMap) {
		AntennaOlioMap = antennaOlioMap;
	}

	public void setAntennaState(TreeMap<Short, ANTENNA_EVENT_TYPE> antennaState) {
		this.antennaState = antennaState;
	}
	public void setDebounceTime(int debounce) {
		this.debounceTime = debounce;
	}

	public void setPreFilterList(List<TreeMap<Integer, PRE_FILTER>> preFilterList) {
		this.preFilterList = preFilterList;
	}

	public void setReaderCapabilities(ReaderCapabilities readerCapabilities) {
		this.readerCapabilities = readerCapabilities;
	}

	public void setSingulationInfoArray(
			List<SingulationControlInfo> singulationInfoArray) {
		this.singulationInfoArray = singulationInfoArray;
	}

	public void setUserPreFilterAction(List<FILTER_ACTION> userPreFilterAction) {
		this.userPreFilterAction = userPreFilterAction;
	}

	public UserNVM getUserNVM2()
	{
		return userNVM2;

	}
	/**
	 * Returns a fixed version string held in code.
	 */
	public String getVersionInfo()
	{
		return "2.0.3.162";
	}

}
