/*
 * Passed to API3Wrapper.GetDllVersionInfo; VersionInfo then caches its dllVersion field.
 */
package com.zebra.rfid.api3;

class VERSION_INFO {
	public String dllVersion;
}
