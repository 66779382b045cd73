/*
 * Bare holder of four public numeric fields with no methods; each field starts at zero.
 */
package com.cyrato.ammeter.http.dto;

/**
 * @ClassName: DeviceAccountDto
 * @Package: com.cyrato.ammeter.http.dto
 */
public class DeviceAccountDto {
    public double allpower;
    public double apportion;
    public double price;
    public int recharge;
}
