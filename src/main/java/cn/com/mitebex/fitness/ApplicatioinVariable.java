/*
 * Holds one shared string constant, ERROR, whose value is "onerror".
 */
package cn.com.mitebex.fitness;

public class ApplicatioinVariable {
	public final static String ERROR="onerror" ;

}
