/*
 * Holds a step-ranking response. The annotation makes xUtils parse it through JsonResponseParser
 * into a String total and a list of RankEntity rows, each with type, type name, time, value and
 * rank as Strings.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StepCountEntity extends BaseEntity {
  private String total;
  private List<RankEntity> ranklist;

  public String getTotal() {
    return total;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public List<RankEntity> getRanklist() {
    return ranklist;
  }

  public void setRanklist(List<RankEntity> ranklist) {
    this.ranklist = ranklist;
  }

  /**
   * A separate class from RankingListEntity.RankEntity despite the shared name; it is not
   * Serializable and lacks the personal fields, so the two cannot be swapped.
   */
  public static class RankEntity {
    private String ranktype;
    private String ranktypename;
    private String time;
    private String remark;//值
    /**
     * ranknum is text, so compare ranks only after parsing them.
     */
    private String ranknum;//排名

    public String getTime() {
      return time;
    }

    public void setTime(String time) {
      this.time = time;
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

    public String getRanknum() {
      return ranknum;
    }

    public void setRanknum(String ranknum) {
      this.ranknum = ranknum;
    }

    public String getRemark() {
      return remark;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }
  }
}
