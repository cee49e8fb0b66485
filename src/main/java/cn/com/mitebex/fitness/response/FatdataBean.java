/*
 * An empty class; the response classes' nested FatdataBean types shadow it there.
 */
package cn.com.mitebex.fitness.response;

public class FatdataBean {
}
