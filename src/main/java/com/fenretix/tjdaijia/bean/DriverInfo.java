/*
 * Plain holder that pairs a phone number with driverLating and driverLoning coordinates stored as
 * doubles.
 */
package com.fenretix.tjdaijia.bean;

public class DriverInfo {
    public String phoneNumber;
    public double driverLating;
    public double driverLoning;
}
