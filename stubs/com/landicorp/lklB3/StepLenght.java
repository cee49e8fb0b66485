// Stand-in for the Landi B3 band API's step length (outside code, not on Maven Central).
package com.landicorp.lklB3;

public class StepLenght {
    /** centimetres */
    public int walk;
    public int run;
}
