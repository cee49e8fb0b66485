/*
 * Carries a wristband summary response: the most recent night's sleep as one nested record, and a
 * list of timed heart-rate readings. xUtils builds it from the response body through
 * JsonResponseParser. The status and msg accessors override the base accessors and use fields
 * declared in this class. The nested records only hold values, and each toString lists its fields
 * in order.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BraceTopListEntity extends BaseEntity {

	/**
	 * status : 0 msg : lastsleep :
	 * {"date":"2016-05-13","gosleeptime":"","getuptime":" ","sleeptime"
	 * :0,"deepsleeptime":0,"shallowsleeptime":0} heartlist : []
	 */
	private int status;
	private String msg;
	private LastsleepBean lastsleep;
	private List<HeartlistBean> heartlist;

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public LastsleepBean getLastsleep() {
		return lastsleep;
	}

	public void setLastsleep(LastsleepBean lastsleep) {
		this.lastsleep = lastsleep;
	}

	public List<HeartlistBean> getHeartlist() {
		return heartlist;
	}

	public void setHeartlist(List<HeartlistBean> heartlist) {
		this.heartlist = heartlist;
	}

	@Override
	public String toString() {
		// Prints each value twice, once from the field and once from its getter. The getters
		// return those same fields, so both halves match.
		return "BraceTopListEntity [status=" + status + ", msg=" + msg
				+ ", lastsleep=" + lastsleep + ", heartlist=" + heartlist
				+ ", getStatus()=" + getStatus() + ", getMsg()=" + getMsg()
				+ ", getLastsleep()=" + getLastsleep() + ", getHeartlist()="
				+ getHeartlist() + "]";
	}

	/**
	 * Durations are ints. In the sample, sleeptime 31020 equals deepsleeptime 5000 plus
	 * shallowsleeptime 26020, though nothing here enforces that sum.
	 */
	public static class LastsleepBean {
		/**
		 * date : 2015-05-01 gosleeptime : 23:08 getuptime : 07:34 sleeptime :
		 * 31020 deepsleeptime : 5000 shallowsleeptime : 26020
		 */

		private String date;
		/**
		 * Times are kept as text such as "23:08". The status 0 sample shows they can arrive empty
		 * or as a single space.
		 */
		private String gosleeptime;
		private String getuptime;
		private int sleeptime;
		private int deepsleeptime;
		private int shallowsleeptime;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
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

		public int getSleeptime() {
			return sleeptime;
		}

		public void setSleeptime(int sleeptime) {
			this.sleeptime = sleeptime;
		}

		public int getDeepsleeptime() {
			return deepsleeptime;
		}

		public void setDeepsleeptime(int deepsleeptime) {
			this.deepsleeptime = deepsleeptime;
		}

		public int getShallowsleeptime() {
			return shallowsleeptime;
		}

		public void setShallowsleeptime(int shallowsleeptime) {
			this.shallowsleeptime = shallowsleeptime;
		}

		@Override
		public String toString() {
			return "LastsleepBean [date=" + date + ", gosleeptime="
					+ gosleeptime + ", getuptime=" + getuptime + ", sleeptime="
					+ sleeptime + ", deepsleeptime=" + deepsleeptime
					+ ", shallowsleeptime=" + shallowsleeptime + "]";
		}
	}

	/**
	 * One heart-rate reading: a date, a time-of-day text in statdate such as "08:00", and an int
	 * rate. The list may be empty, as it is in the sample.
	 */
	public static class HeartlistBean {
		/**
		 * date : 2016-04-05 statdate : 08:00 heartrate : 70
		 */

		private String date;
		private String statdate;
		private int heartrate;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getStatdate() {
			return statdate;
		}

		public void setStatdate(String statdate) {
			this.statdate = statdate;
		}

		public int getHeartrate() {
			return heartrate;
		}

		public void setHeartrate(int heartrate) {
			this.heartrate = heartrate;
		}

		@Override
		public String toString() {
			return "HeartlistBean [date=" + date + ", statdate=" + statdate
					+ ", heartrate=" + heartrate + "]";
		}
	}
}
