package com.zebra.rfid.api3;

public class Profile {
    int m_hReaderManagementHandle;
    
    Profile(){}
    
    /**
     * Exports profiles to the Reader
     * @param profileName - Name of the Profile to export
     * @param profilePath - Local path to file containing profile data
     * @param configureImmediately - Set value to true immediately set config parameters. Otherwise, false
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public void exportToReader(String profileName, String profilePath, boolean configureImmediately) throws InvalidUsageException, OperationFailureException {
        
        // Checks run in order null, then empty, and each raises InvalidUsageException with its own
        // code.
        if (profileName==null)
            throw new InvalidUsageException("ExportToReader - profileName","ERROR_PARAMETER_NULL");          
        else if(profileName.length()==0)
            throw new InvalidUsageException("ExportToReader - profileName","ERROR_PARAM_LENGTH_ZERO");
        else if(profileName=="")
            throw new InvalidUsageException("ExportToReader - profileName","ERROR_PARAMETER_EMPTY");
        
        if(profilePath==null)
            throw new InvalidUsageException("ExportToReader - profilePath","ERROR_PARAMETER_NULL");
        else if(profilePath.length()==0)
            throw new InvalidUsageException("ExportToReader - profilePath","ERROR_PARAM_LENGTH_ZERO");
        else if(profilePath=="")
            throw new InvalidUsageException("ExportToReader - profilePath","ERROR_PARAMETER_EMPTY");

        // configureImmediately is passed through unchanged to the reader.
        RFIDResults results = API3Wrapper.ExportProfileToReader(m_hReaderManagementHandle, profileName, profilePath, configureImmediately);
        if (RFIDResults.RFID_API_SUCCESS != results ) { //Failed to export the profile.
            ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "ExportToReader", results, true);
        }
    }

    /**
     * Imports profile from Reader
     * @param profileName - name of the profile to import
     * @param profilePath - Local path to location to store the profile data
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public void importFromReader(String profileName, String profilePath) throws InvalidUsageException, OperationFailureException {
        if (profileName==null)
            throw new InvalidUsageException("ImportFromReader - profileName","ERROR_PARAMETER_NULL");          
        else if(profileName.length()==0)
            throw new InvalidUsageException("ImportFromReader - profileName","ERROR_PARAM_LENGTH_ZERO");
        else if(profileName=="")
            throw new InvalidUsageException("ImportFromReader - profileName","ERROR_PARAMETER_EMPTY");
        
        if(profilePath==null)
            throw new InvalidUsageException("ImportFromReader - profilePath","ERROR_PARAMETER_NULL");
        else if(profilePath.length()==0)
            throw new InvalidUsageException("ImportFromReader - profilePath","ERROR_PARAM_LENGTH_ZERO");
        else if(profilePath=="")
            throw new InvalidUsageException("ImportFromReader - profilePath","ERROR_PARAMETER_EMPTY");

        // profilePath names where the imported profile data is written.
        RFIDResults results = API3Wrapper.ImportProfileFromReader(m_hReaderManagementHandle, profileName, profilePath);
        if (RFIDResults.RFID_API_SUCCESS != results ) { //Failed to get the data.
            ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "ImportFromReader", results, true);
        }
    }

    /**
     * Returns a list of the profiles resident on the Reader
     * @return List of profiles
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public ProfileInfo getList() throws InvalidUsageException, OperationFailureException {

        // Buffer for at most 20 names. The native call fills it from the start.
        String[] profileNames = new String[20];
        int[] activeProfileIndex = new int [1];
        int count=0;
        // The active profile index comes back through the one-element array.
        RFIDResults results = API3Wrapper.GetProfileList(m_hReaderManagementHandle, profileNames, activeProfileIndex);
        if (RFIDResults.RFID_API_SUCCESS != results ) { //Failed to get a profile list.
           ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "Profile.getList", results, true);
        }

        // count the leading non-null profile names
        for(int j=0; j<20; j++){
           if(profileNames[j]!=null)
               count++;
            else
               break;
        }

        // The result is sized to the count, so when no profile is returned the array is empty but
        // not null.
        String[] subset=new String[count];
        for(int i=0; i<count; i++)
        {
            subset[i]=profileNames[i];
        }

        return new ProfileInfo(subset, activeProfileIndex[0]);
    }

    /**
     * Sets a profile as active on the Reader
     * @param profileName - name of the profile
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public void setActive(String profileName) throws InvalidUsageException, OperationFailureException {
        if (profileName==null)
            throw new InvalidUsageException("SetActive - profileName","ERROR_PARAMETER_NULL");          
        else if(profileName.length()==0)
            throw new InvalidUsageException("SetActive - profileName","ERROR_PARAM_LENGTH_ZERO");
        else if(profileName=="")
            throw new InvalidUsageException("SetActive - profileName","ERROR_PARAMETER_EMPTY");
        
        // The reader selects the profile by name, so the name must match one returned by getList.
        RFIDResults results = API3Wrapper.SetActiveProfile(m_hReaderManagementHandle, profileName);
        if (RFIDResults.RFID_API_SUCCESS != results )//Failed to SetActive.
            ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "SetActive", results, true);
    }

    /**
     * Deletes a profile from the Reader
     * @param profileName - Name of the profile to delete
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public void delete(String profileName) throws InvalidUsageException, OperationFailureException {
        if (profileName==null)
            throw new InvalidUsageException("Delete - profileName","ERROR_PARAMETER_NULL");          
        else if(profileName.length()==0)
            throw new InvalidUsageException("Delete - profileName","ERROR_PARAM_LENGTH_ZERO");
        else if(profileName=="")
            throw new InvalidUsageException("Delete - profileName","ERROR_PARAMETER_EMPTY");
        // The reader alone decides whether the named profile exists. A missing name surfaces
        // through ThrowException.
        RFIDResults results = API3Wrapper.DeleteProfile(m_hReaderManagementHandle, profileName);
        if (RFIDResults.RFID_API_SUCCESS != results )//Failed to delete profile
            ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "Delete", results, true);
    }
}
