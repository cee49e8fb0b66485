/*
 * Holds one day's sleep record as six Strings with accessors and a toString. Unlike the list
 * entities, it has no @HttpResponse annotation and does not extend BaseEntity. Its durations are
 * Strings, where SleepListEntity.SleeplistBean uses ints.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 睡眠实体类
 */
public class SleepEntity {
  private String statdate;
  private String gosleeptime;
  private String getuptime;
  /**
   * sleeptime, deepsleeptime and shallowsleeptime are text with no unit fixed here; parse them
   * before adding, since string + string concatenates, so "3" + "4" gives "34".
   */
  private String sleeptime;
  private String deepsleeptime;
  private String shallowsleeptime;

  public String getStatdate() {
    return statdate;
  }

  public void setStatdate(String statdate) {
    this.statdate = statdate;
  }

  public String getGosleeptime() {
    return gosleeptime;
  }

  public void setGosleeptime(String gosleeptime) {
    this.gosleeptime = gosleeptime;
  }

  public String getGetuptime() {
    return getuptime;
  }

  public void setGetuptime(String getuptime) {
    this.getuptime = getuptime;
  }

  public String getSleeptime() {
    return sleeptime;
  }

  public void setSleeptime(String sleeptime) {
    this.sleeptime = sleeptime;
  }

  public String getDeepsleeptime() {
    return deepsleeptime;
  }

  public void setDeepsleeptime(String deepsleeptime) {
    this.deepsleeptime = deepsleeptime;
  }

  public String getShallowsleeptime() {
    return shallowsleeptime;
  }

  public void setShallowsleeptime(String shallowsleeptime) {
    this.shallowsleeptime = shallowsleeptime;
  }

  @Override
  public String toString() {
    return "SleepEntity [statdate=" + statdate + ", gosleeptime="
        + gosleeptime + ", getuptime=" + getuptime + ", sleeptime="
        + sleeptime + ", deepsleeptime=" + deepsleeptime
        + ", shallowsleeptime=" + shallowsleeptime + "]";
  }
}
