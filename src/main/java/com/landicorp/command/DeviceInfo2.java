/*
 * Plain mutable holder for band parameters; no field is checked, so callers must keep to the units
 * and formats noted on each field.
 */
package com.landicorp.command;

/**
 * Personal parameters of the band. BandManager uses height, weight, sex and birthday; InfoCommand
 * sends primaryValue, secondaryValue, phoneMode and description.
 */
public class DeviceInfo2 {

    /** cm */
    public int height;
    /** kg */
    public int weight;
    /** 0 male, 1 female (as BandManager writes it) */
    public int sex;
    /** yyyyMMdd */
    public String birthday;

    public int primaryValue;
    public int secondaryValue;
    public int phoneMode;
    public String description;

    public DeviceInfo2() {
    }
}
