/*
 * Holds two secret strings for the whole process, buoSecret and pay_rsa_private, kept apart from
 * the values in HJInitInfo. getInstance creates the one instance lazily, with a null check before
 * and after taking the class lock. Both fields stay null until their setters run.
 */
package com.soltaza.wrapper.bean;

public class HJPrivatekeyInfo {
	private static HJPrivatekeyInfo hjPrivatekeyInstance = null;
	
	private String buoSecret;
	private String pay_rsa_private;

	public static HJPrivatekeyInfo getInstance() {
		if (hjPrivatekeyInstance == null) {
			synchronized (HJPrivatekeyInfo.class) {
				if (hjPrivatekeyInstance == null) {
					hjPrivatekeyInstance = new HJPrivatekeyInfo();
				}
			}
		}
		return hjPrivatekeyInstance;
	}

	public String getBuoSecret() {
		return buoSecret;
	}

	public String getPay_rsa_private() {
		return pay_rsa_private;
	}

	public void setBuoSecret(String buoSecret) {
		this.buoSecret = buoSecret;
	}

	public void setPay_rsa_private(String pay_rsa_private) {
		this.pay_rsa_private = pay_rsa_private;
	}
	
}
