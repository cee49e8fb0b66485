/*
 * An empty class that InbodyDetailResponse's muscledata list does not use.
 */
package cn.com.mitebex.fitness.response;

public class MuscledataBean {
}
