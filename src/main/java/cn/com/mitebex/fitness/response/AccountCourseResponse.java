/*
 * Holds course page data: club, course type and course lists plus a total count, built by
 * JsonResponseParser as the xUtils HttpResponse annotation names.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:返回-我的课程
 */

@HttpResponse(parser = JsonResponseParser.class)
public class AccountCourseResponse extends BaseResponse{
   /**
    * Each list is null until its setter runs, and iterating it before then throws
    * NullPointerException; total defaults to 0.
    */
   private List<Club> clublist;
   private List<CourseType> coursetypelist;
   private List<CourseMode> courselist;
   private int total;

   public List<Club> getClublist() {
      return clublist;
   }

   public void setClublist(List<Club> clublist) {
      this.clublist = clublist;
   }

   public List<CourseType> getCoursetypelist() {
      return coursetypelist;
   }

   public void setCoursetypelist(List<CourseType> coursetypelist) {
      this.coursetypelist = coursetypelist;
   }

   public List<CourseMode> getCourselist() {
      return courselist;
   }

   public void setCourselist(List<CourseMode> courselist) {
      this.courselist = courselist;
   }

   public int getTotal() {
      return total;
   }

   public void setTotal(int total) {
      this.total = total;
   }
}
