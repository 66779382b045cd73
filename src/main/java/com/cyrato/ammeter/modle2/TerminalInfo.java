/*
 * Mutable pair of a MAC string and a signal intensity integer, set by constructor or setters.
 */
package com.cyrato.ammeter.modle2;

public class TerminalInfo {
	private String mac;
	private int signalIntensity;
	
	public TerminalInfo(String mac, int signalIntensity) {
		super();
		this.mac = mac;
		this.signalIntensity = signalIntensity;
	}
	public TerminalInfo() {
		super();
	}
	
	/**
	 * A null MAC is returned as an empty string, so callers need no null check.
	 */
	public String getMac() {
		return mac == null ? "" : mac;
	}
	public int getSignalIntensity() {
		return signalIntensity;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setSignalIntensity(int signalIntensity) {
		this.signalIntensity = signalIntensity;
	}

}
