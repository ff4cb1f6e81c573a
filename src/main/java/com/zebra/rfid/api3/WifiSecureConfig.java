/*
 * Mutable set of Wi-Fi security strings: CA and client certificates, identity and anonymous
 * identity, passwords, EAP and EAPOL settings, group and pairwise values, and a private key. Each
 * has a plain getter and setter with no checks.
 */
package com.zebra.rfid.api3;

public class WifiSecureConfig {
	/**
	 * Every field starts null, so a getter returns null for anything never set. Setters store
	 * values unchanged, including null or empty strings.
	 */
	private String ca_cert = null;
	private String client_cert = null;
	private String identity = null;
	private String password = null;
	private String eap = null;
	private String eapoll_flags = null;
	private String group = null;
	private String pairwise = null;
	private String psk = null;
	private String anonymous_identity = null;
	/**
	 * The key and its password are held as plain strings, exactly as passed in.
	 */
	private String privateKey = null;
	private String privatePassword = null;
	
	public String getAnonymousIdentity()
	{
		return this.anonymous_identity;
	}
	
	public String getPassword()
	{
		return this.password;
	}
	
	public String getPrivateKey() {
		return this.privateKey;
	}
	
	public String getPrivatePassword() {
		return this.privatePassword;
	}

	public String getcacert() {
		return this.ca_cert;
	}

	public String getclientcert() {
		return this.client_cert;
	}

	public String geteap() {
		return this.eap;
	}

	/**
	 * Reads the eapoll_flags field, which seteapolflag writes.
	 */
	public String geteapolflag() {
		return this.eapoll_flags;
	}

	public String getgroup() {
		return this.group;
	}

	public String getidentity() {
		return this.identity;
	}

	public String getpairwise() {
		return this.pairwise;
	}
	
	public void setAnonymousIdentity(String anonymousIdentity)
	{
		this.anonymous_identity = anonymousIdentity;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	
	public void setPrivatePassword(String privatePassword) {
		this.privatePassword = privatePassword;
	}

	public void setcacert(String caCert) {
		this.ca_cert = caCert;
	}

	public void setclientcert(String clientCert) {
		this.client_cert = clientCert;
	}

	public void seteap(String eap) {
		this.eap = eap;
	}

	public void seteapolflag(String eapolFlags) {
		this.eapoll_flags = eapolFlags;
	}

	public void setgroup(String group) {
		this.group = group;
	}

	public void setidentity(String identity) {
		this.identity = identity;
	}

	public void setpairwise(String pairwise) {
		this.pairwise = pairwise;
	}
}
