/*
 * Holds a course type with three public String fields that callers set directly, plus coursetype
 * and typeid behind getters and setters.
 */
package cn.com.mitebex.fitness.response;

public class CourseType {
	
	public String id;
	
	public String surplusNum;
	
	public String buyType;
	
	private String coursetype;
	private String typeid;
	
	public String getCoursetype() {
		return coursetype;
	}
	
	public void setCoursetype(String coursetype) {
		this.coursetype = coursetype;
	}
	
	public String getTypeid() {
		return typeid;
	}
	
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	
}
