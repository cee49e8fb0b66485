/*
 * Holds one running record as four strings, set together by the constructor and readable or
 * replaceable through accessors.
 */
package cn.com.mitebex.fitness.entity;

public class PaoBu {
 /**
  * Package-private fields, so classes in this package can also change them without going through
  * the setters.
  */
 String   data;
 String gongli;
 String time;
 String countcent;
@Override
public String toString() {
	return "PaoBu [data=" + data + ", gongli=" + gongli + ", time=" + time
			+ ", countcent=" + countcent + "]";
}
public String getData() {
	return data;
}
public void setData(String data) {
	this.data = data;
}
public String getGongli() {
	return gongli;
}
public void setGongli(String gongli) {
	this.gongli = gongli;
}
public String getTime() {
	return time;
}
public void setTime(String time) {
	this.time = time;
}
public String getCountcent() {
	return countcent;
}
public void setCountcent(String countcent) {
	this.countcent = countcent;
}
/**
 * With this constructor declared, Java gives the class no no-argument constructor.
 */
public PaoBu(String data, String gongli, String time, String countcent) {
	super();
	this.data = data;
	this.gongli = gongli;
	this.time = time;
	this.countcent = countcent;
}
 
}
