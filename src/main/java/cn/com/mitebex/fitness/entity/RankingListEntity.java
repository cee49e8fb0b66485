/*
 * Holds a ranking list. The annotation makes xUtils parse the response through JsonResponseParser
 * into a list of RankEntity rows. Each row carries the ranking type, club, the user's own name,
 * avatar, sex, steps, calories, rank and training time, all as Strings. This RankEntity is a
 * different class from StepCountEntity.RankEntity, which has fewer fields, so the import decides
 * which one code gets.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 排行榜实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RankingListEntity extends BaseEntity {
  /**
   * Null until set; the getter returns this very list, so edits through it change the entity.
   */
  private ArrayList<RankEntity> ranklist;

  public ArrayList<RankEntity> getRanklist() {
    return ranklist;
  }

  public void setRanklist(ArrayList<RankEntity> ranklist) {
    this.ranklist = ranklist;
  }
  /*
  ranktype", //类型
  ranktypename", //类型名称
  clubid", //会所id
  myname": 自己的名字
  mysex": 自己性别  0:女1:男
  myheadurl": 自己头像URL
  ranknum": 当前排序，自己的值
  mystep": 当前自己步数
  mycalorie": 当前自己的热量
  storename": 会所名称
  remark": 描述
  traintime": 锻炼时长
   */
  public static class RankEntity implements Serializable {
    private String ranktype;//类型
    private String ranktypename;//类型名称
    private String clubid;//会所id
    /**
     * time has no entry in the key list above, yet it is still a plain field with accessors.
     */
    private String time;//时间单位/小时，或者 天、周、月
    private String ranknum;//排名number
    private String myname; //自己的名字
    private String myheadurl;//头像
    /**
     * A String, so test with "1".equals(mysex); a missing value reads as null and matches neither
     * "0" nor "1".
     */
    private String mysex;//0:女1:男
    /**
     * mystep and mycalorie are text, so parse them before sorting numerically: as strings, "9"
     * sorts after "10".
     */
    private String mystep;//步数
    private String mycalorie;//卡路里数
    private String storename;//会所名称
    public String getTraintime() {
        return traintime;
    }

    public void setTraintime(String traintime) {
        this.traintime = traintime;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of order, as with remark
     * below.
     */
    private String traintime;//时长

    public String getMyname() {
      return myname;
    }

    public void setMyname(String myname) {
      this.myname = myname;
    }

    public String getMyheadurl() {
      return myheadurl;
    }

    public void setMyheadurl(String myheadurl) {
      this.myheadurl = myheadurl;
    }

    public String getMysex() {
      return mysex;
    }

    public void setMysex(String mysex) {
      this.mysex = mysex;
    }

    public String getMystep() {
      return mystep;
    }

    public void setMystep(String mystep) {
      this.mystep = mystep;
    }

    public String getMycalorie() {
      return mycalorie;
    }

    public void setMycalorie(String mycalorie) {
      this.mycalorie = mycalorie;
    }

    public String getTime() {
      return time;
    }

    public void setTime(String time) {
      this.time = time;
    }

    public String getRanknum() {
      return ranknum;
    }

    public void setRanknum(String ranknum) {
      this.ranknum = ranknum;
    }

    public String getClubid() {
      return clubid;
    }

    public void setClubid(String clubid) {
      this.clubid = clubid;
    }

    public String getRanktype() {
      return ranktype;
    }

    public void setRanktype(String ranktype) {
      this.ranktype = ranktype;
    }

    public String getRanktypename() {
      return ranktypename;
    }

    public void setRanktypename(String ranktypename) {
      this.ranktypename = ranktypename;
    }

    private String remark;

    public String getRemark() {
      return remark;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }

    public String getStorename() {
      return storename;
    }

    public void setStorename(String storename) {
      this.storename = storename;
    }
  }
}
