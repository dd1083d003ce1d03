/*
 * Names the form families a report can belong to, each holding a fixed integer returned by
 * value().
 */
package ru.gardetra.xml;

public enum FormType {
    UNKNOWN(0),
    FNS(1),
    PFR(2),
    STAT(3),
    FSS(4),
    NDFL2(5),
    EDO(10);
    
    private final int value;

    private FormType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
   
    
}
