/*
 * Keeps step, sleep and heart-rate records in SQLite through one writable database opened in the
 * constructor. Per-day data lives in tables whose names end in a yyyyMMdd string (step_table_,
 * sleep_table_, rate_table_), and shared tables step_total_table, sleep_total_table and
 * refresh_table hold daily totals and refresh history. Day rollover copies the running totals kept
 * in SharedPreferences into step_total_table, then zeroes them and creates the new day's hourly
 * table. Sleep rows are split at minute 1080: a night is the evening rows (time > 1080) of one
 * day's table plus the rows up to 1080 of the next day's, and both insertSleepTotal and
 * querySleepInfo read it that way. Several queries work through instance fields (cursor, the
 * segment list, the sleep arrays and totals) rather than locals, so these fields hold the last
 * call's results.
 */
package com.yc.peddemo.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.yc.peddemo.utils.GlobalVariable;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.RefreshInfo;
import com.yc.pedometer.info.SleepSegmentInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneHourInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UTESQLOperate {

	/**
	 * Needed for getSharedPreferences; the running totals read and reset here live in the
	 * GlobalVariable.SettingSP preferences file.
	 */
	private Context context;
	private SharedPreferences settings;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Shared cursor used by queryOneHourStepSQL and the two rate queries; each of them closes it
	 * before returning.
	 */
	private Cursor cursor;
	private SleepSegmentInfo sleepSegment;
	/**
	 * Segment list built by querySleepInfo; index 0 is always the opening segment with time and
	 * color -1 and is skipped by the output arrays.
	 */
	private List sleepSegments;
	/**
	 * Filled by querySleepInfo from segments 1..n, so each array has one element fewer than
	 * sleepSegments.
	 */
	private int[] segmentCounts;
	private int[] durationTimes;
	private int[] sleepStatues;
	private int[] timePoints;
	/**
	 * Scratch values for the row being read in querySleepInfo.
	 */
	private int currentTime;
	private int currentColor;
	/**
	 * Minutes of deep (color 0), light (color 1) and active (color 2) sleep, recomputed on each
	 * querySleepInfo call.
	 */
	private int deepTime;
	private int lightTime;
	private int activeTime;
	private int sleepTotalTime;
	/**
	 * Times of the second and of the last segment in sleepSegments, set only when there are at
	 * least two segments.
	 */
	private int firstSegmentTime;
	private int lastSegmentTime;
	private StepOneHourInfo oneHourStep;
	private List oneHourSteps;
	private List segments;
	private int reservedCount;

	private SleepTimeInfo sleepInfo; 
	private final String logTag = "MySQLOperate";
	public final String KEY_CHANGE_CURRENTTIME="change_time";
	public final String KEY_CHANGE_COLOR="change_color";
	private final String sleepDataKey="sleep_data";
	
	
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public UTESQLOperate(Context context) {
		this.context = context;
		// Every method uses this single db handle; nothing here closes it, so it stays open as
		// long as the object is used.
		dbHelper = DatabaseHelper.getInstance(this.context);
		db = dbHelper.getWritableDatabase();
	}
	
	
	
	/**
	 * Returns today's date moved by the given number of days as yyyyMMdd; Calendar.add carries
	 * over month and year ends, so -1 on the first of a month gives the last day of the previous
	 * month.
	 */
	private String formatDateOffset(int days){
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTime(new Date());
		calendar.add(Calendar.DAY_OF_MONTH, days);
		Date date = calendar.getTime();
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}
	

	
	// 删除指定时间的睡眠数据
	public void deleteNoSleepData(String calendar,int time){
		// The table must already exist; a missing sleep_table_ makes query throw, and this method
		// catches nothing.
		Cursor cursor = db.query("sleep_table_"+calendar, null, "time=?", new String[]{String.valueOf(time)}	, null, null, null);
		boolean exist = cursor.getCount() > 0 ? true : false;
		if (exist) { // 当前数据存在
			for (int i = 0; i < cursor.getCount(); i++) {
				// Each delete already removes every row with that time, so the later passes find
				// nothing more to remove.
				db.delete("sleep_table_"+calendar, "time=?", new String[]{String.valueOf(time)});
				cursor.moveToNext(); 
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}
	
	
	
	/**
	 * Writes into today's sleep table, which must already exist (updateSleepSQL or
	 * insertSleepTotal creates it); SQLiteDatabase.insert returns -1 on error instead of throwing,
	 * so the row would not be stored.
	 */
	public void inserChange(int changeTime, int changeColor) {
		ContentValues sleepValues = new ContentValues() ;
		sleepValues.put("time", changeTime) ;
		sleepValues.put("color", changeColor) ;
		db.insert("sleep_table_" + formatDateOffset(0) , null, sleepValues);
		
		
		// Chooses the neighbouring day by the 1080 split: at or before 1080 the night began
		// yesterday evening (offset -1), after 1080 it runs into tomorrow morning (offset +1);
		// insertSleepTotal then recounts that night.
		insertSleepTotal( formatDateOffset(changeTime<=1080 ? -1:1), formatDateOffset(0), changeTime);//更新睡眠总时间
	}
	
	/**
	 * 插入sleep表数据
	 * 
	 * @param changeTime
	 * @param changeColor
	 */
	public void inserChangeCalendar(int changeTime, int changeColor, String calendar) {
		ContentValues sleepValues = new ContentValues() ;
		// Creates the day's sleep table on demand so devices can send history for any date.
		db.execSQL("create table if not exists sleep_table_"+calendar+"(id integer primary key,"
				+ "time integer,color integer "  
				+ ")");
		Cursor cursor = db.query("sleep_table_"+calendar, null, "time=?", new String[]{String.valueOf(changeTime)}	, null, null, null);
		final boolean exist = cursor.getCount() > 0 ? true : false;
		// An existing row for this time is kept unchanged, so a repeated upload cannot change a
		// stored color; unlike inserChange this does not refresh sleep_total_table.
		if (!exist) { // 当前数据不存在
			sleepValues.put("time", changeTime) ;
			sleepValues.put("color", changeColor) ;
			db.insert("sleep_table_" + calendar , null, sleepValues);
		}
		if (cursor != null) {
			cursor.close();
		}
		
	}
	
	
	/**
	 * Stores one day's totals sent by the device; a new row has no sport_time, and an existing row
	 * keeps its stored sport_time while step, calories and distance are overwritten.
	 */
	public void inserOneDayOffLineAndBefore(String calendar, int  oneDaySteps,
			float  oneDayDistances, int  oneDaysportTime, int  oneDayCallories){
		Cursor cursor = db.query("step_total_table", null, "date=?", new String[]{calendar}	, null, null, null);
		final boolean exist = cursor.getCount() > 0 ? true : false;
		if (!exist) { // 当前数据不存在
			ContentValues stepTotalValues = new ContentValues();
			stepTotalValues.put("date",calendar);
			stepTotalValues.put("step", oneDaySteps);
			stepTotalValues.put("calories", oneDayCallories);
			stepTotalValues.put("distance", oneDayDistances);
			settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
			db.insert("step_total_table", "id", stepTotalValues);
			
		}else {
			 // The date is matched exactly, so only the first matching row's sport_time is read
			 // and reused.
			 cursor.moveToFirst();
			 int readsportTime =cursor.getInt(cursor.getColumnIndex("sport_time"));//已保存的运动时间
			ContentValues stepTotalValue = new ContentValues();
			stepTotalValue.put("date",calendar);
			stepTotalValue.put("step", oneDaySteps);
			stepTotalValue.put("calories", oneDayCallories);
			stepTotalValue.put("distance", oneDayDistances);
			stepTotalValue.put("sport_time", readsportTime);//保留已保存的运动时间
			db.update("step_total_table", stepTotalValue, "date=?", new String[]{calendar});
			
		}
		if (cursor != null) {
			cursor.close();
		}
		
	}
	/**
	 * 保存指定日期的总步数并清零
	 * 
	 * @param calendar
	 */
	public void insertLastDayStepSQL(String calendar) {
		// Copies the running totals from preferences into step_total_table under the given date,
		// then zeroes them; the values are read before the reset, so swapping these steps would
		// save zeros.
		settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
		ContentValues stepTotalValues = new ContentValues();
		stepTotalValues.put("date", calendar);
		stepTotalValues.put("step", settings.getInt("steps", 0));
		stepTotalValues.put("calories", settings.getFloat("calories", 0));
		stepTotalValues.put("distance", settings.getFloat("distance", 0));
		

		Cursor cursor = db.query("step_total_table", null, "date=?", new String[]{calendar}	, null, null, null);
		final boolean exist = cursor.getCount() > 0 ? true : false;
		if (!exist) {
			// Insert when the date has no row yet, update otherwise, so one call per date keeps a
			// single row.
			db.insert("step_total_table", "id", stepTotalValues);	
		}else  {
			db.update("step_total_table", stepTotalValues, "date=?", new String[]{calendar});

		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("steps", 0);
		editor.putInt("pace", 0);
		editor.putFloat("distance", 0);
		editor.putFloat("speed", 0);
		editor.putFloat("calories", 0);
		editor.putInt("unfinish_hour_step", 0);
		editor.putInt("unfinish_hour_value", 0);
		// commit writes synchronously, so the zeroed counters are stored before the new day's
		// hourly table is created.
		editor.commit();
		//创建当天的小时步数表
		db.execSQL("create table if not exists step_table_"+formatDateOffset(0)+"(id integer primary key,"
				+ "time integer,step integer "  
				+ ")");
	}
	
	
	
	
	/**
	 * 
	 * @param calendar 日期
	 * @param time 时间
	 * @param step 步数
	 */
	public void insertOneHourStep(int time, int step, String calendar) {
		// Upsert keyed by time: one row per time value in the day's hourly table, which is created
		// on first use.
		Boolean exist = false;
		Log.d("insertOneHourStep", "insertOneHourStep calendar =" +calendar+",time ="+time+",step ="+step);
		ContentValues stepTotalValues = new ContentValues();
		stepTotalValues.put("time", time);
		stepTotalValues.put("step", step);
		db.execSQL("create table if not exists step_table_"+calendar+"(id integer primary key,"
				+ "time integer,step integer "  
				+ ")");
		Cursor cursor = db.query("step_table_"+calendar, null, "time=?", new String[]{String.valueOf(time)}	, null, null, null);
	    exist = cursor.getCount() > 0 ? true : false;
				   if(!exist){
					  db.insert("step_table_"+calendar, "id", stepTotalValues);	
				   }else {
				     db.update("step_table_"+calendar, stepTotalValues, "time=?", new String[]{String.valueOf(time)});
				   }
				       if (cursor != null) {
						cursor.close();
						}
		
	
	}
	
	
	/**
	 * 计算并保存睡眠总时间，以1080分钟为分界
	 **/
	public void insertSleepTotal(String pastTime, String nowTime, int changeTime) {
		int sleepTimes = 0 ;
		// 当天的表
		db.execSQL("create table if not exists sleep_table_"+nowTime
				+"(id integer primary key,"
				+ "time integer,color integer "  
				+ ")");
		// 相邻一天的表
		db.execSQL("create table if not exists sleep_table_"
				+ pastTime+"(id integer primary key,"
				+ "time integer,color integer "  
				+ ")");
		Cursor cursor;
		Cursor cursor2;
		// The two windows are complementary halves of one night: for changeTime <= 1080, nowTime's
		// rows up to 1080 plus pastTime's rows after 1080; otherwise nowTime's rows after 1080
		// plus pastTime's rows up to 1080.
		if(changeTime<=1080){//如果时间不大于1080
			//查询当天(凌晨0点，到晚上18点数据)
			cursor = db.query("sleep_table_"+nowTime,null, 
					"time<=?", new String[]{String.valueOf(1080)}, "time", null,"time");
			cursor2 = db.query("sleep_table_"+pastTime,null, 
					"time>?", new String[]{String.valueOf(1080)}, "time", null,"time");
			
		}else{//大于1080
			cursor = db.query("sleep_table_"+nowTime,null, 
					"time>?", new String[]{String.valueOf(1080)}, "time", null,"time");
			cursor2 = db.query("sleep_table_"+pastTime,null, 
					"time<=?", new String[]{String.valueOf(1080)}, "time", null,"time");

		}
		
		// Both queries group by time, so rows sharing a time count once.
		int count1 = cursor.getCount();
		int count2 = cursor2.getCount();
		
		segments = new ArrayList();// 记录睡眠分段，每段15分钟
		if (count1 > 0) {
			boolean isMovetoFirst1 = cursor.moveToFirst();
			if (isMovetoFirst1) {
				for (int i = 0; i < count1; i++) {
					int  time1 = cursor.getInt(cursor.getColumnIndex("time"));
					int  color1 = cursor.getInt(cursor.getColumnIndex("color"));
					SleepSegmentInfo segment = new SleepSegmentInfo(time1, color1);
					segments.add(segment);
					cursor.moveToNext();
				}
			}

		}
		if (count2 > 0) {
			boolean isMovetoFirst2 = cursor2.moveToFirst();
			if (isMovetoFirst2) {
				for (int i = 0; i < count2; i++) {
				  int	 time2 = cursor2.getInt(cursor2.getColumnIndex("time"));
					 int color2 = cursor2.getInt(cursor2.getColumnIndex("color"));
						SleepSegmentInfo segment = new SleepSegmentInfo(time2, color2);
						segments.add(segment);
						cursor2.moveToNext();
						
					}
			
				}
			}
		
		int segmentTemp = 0;
	    for (int i = 0; i < segments.size(); i++) {
          long type = ((SleepSegmentInfo) segments.get(i)).getColor();
          if(type==2){
        	  segmentTemp++;
          }
		
	}
		// When no rows remain after removing color-2 rows, sleepTimes stays 0 and the total is
		// stored as 0.
		Boolean  flag = (count1+count2-segmentTemp)>0;
	     if (flag) {
			
		sleepTimes = ((count1 + count2)-segmentTemp) * 15;
			}
	     if (cursor != null) {
				cursor.close();
			} 
	     if (cursor2 != null) {
					cursor2.close();
			}

		
		ContentValues stepTotalValues = new ContentValues();

	    // The total is filed under the date holding the morning part: nowTime when changeTime <=
	    // 1080, pastTime (the following day when called from inserChange) otherwise; this matches
	    // the date querySleepInfo is given as today.
	    if(changeTime<=1080){//如果时间不大于1080
	    	stepTotalValues.put("date",nowTime);
			stepTotalValues.put("time", sleepTimes);
			boolean exist = db.query("sleep_total_table", null, "date=?", new String[]{String.valueOf(nowTime)}, null, null, null)
			.getCount() > 0 ? true : false;
				    if(exist){
					  db.update("sleep_total_table", stepTotalValues, "date=?", new String[]{String.valueOf(nowTime)});
				   }else {
					db.insert("sleep_total_table", "id", stepTotalValues);
				  }
		}else{//大于1080
			stepTotalValues.put("date",pastTime);
			stepTotalValues.put("time", sleepTimes);
			boolean  exist = db.query("sleep_total_table", null, "date=?", new String[]{String.valueOf(pastTime)}, null, null, null)
					.getCount() > 0 ? true : false;
					   if(exist){
						   db.update("sleep_total_table", stepTotalValues, "date=?", new String[]{String.valueOf(pastTime)});
				   }else {
					   db.insert("sleep_total_table", "id", stepTotalValues);
					 }
		}
		 if (this.cursor != null) {
			this.cursor.close();
			 }

	}
	
	/**
	 * 删除指定时间及之后的睡眠数据
	 * @param calendar
	 * @param dleTime
	 */

	public void isDeleteLastDayDuskSleepData(String calendar,int dleTime){
		// Removes every row at or after dleTime; a missing table or other failure is caught, and
		// the cursor is still closed after the catch.
		Cursor cursor = null;
		try {
			cursor = db.query("sleep_table_"+calendar, null, "time>=?", new String[]{String.valueOf(dleTime)}	, null, null, null);
			boolean exist = cursor.getCount() > 0 ? true : false;
			if (exist) { // 当前数据存在
				for (int i = 0; i < cursor.getCount(); i++) {
					db.delete("sleep_table_"+calendar, "time>=?", new String[]{String.valueOf(dleTime)});
					cursor.moveToNext(); 
				}
			}
			
		} catch (Exception e) {
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/** 判断是否存在当天小时计步数据表*/
	public boolean isExistHourStepTable(String calendar) {
		// True only when the query succeeds and returns a row; a missing table throws, is caught
		// and leaves false.
		Boolean exist = false;
		Cursor cursor = null;
		try {
			// The where clause is the bare column id, so it matches rows whose id is non-zero.
			cursor = db.query("step_table_"+calendar, null, "id", null, null, null,
					null);
			exist = cursor.getCount() > 0 ? true : false;// 游标的计数大于0，就返回真。
			Log.e("mStepCount", "exist=" + cursor.getCount());
		} catch (Exception e) {
		}
		if (cursor != null) {
			cursor.close();
		}
		return exist;
	}
	
	/**
	 *title 获取DB、sqlite计步小时表
	 */
	public List queryOneHourStepSQL(String calendar) {
		boolean isMovetofirst = false;
		oneHourSteps = new ArrayList();// 记录单步类的信息
		// This placeholder is never added; only the objects built inside the loop reach the list.
		oneHourStep = new StepOneHourInfo();
		try {// 取表里面的数据条数
			cursor = db.query("step_table_"+calendar, null, null, null, "time",
					null, "time");
			boolean isExist = cursor.getCount() > 0 ? true : false;
			if (isExist) {
				isMovetofirst = cursor.moveToFirst();
			}
		} catch (Exception e) {

		}
		if (isMovetofirst) {
			for (int i = 0; i < cursor.getCount(); i++) {
				// 取表里面的数据条数
				int time = cursor.getInt(cursor.getColumnIndex("time"));
				int step = cursor.getInt(cursor.getColumnIndex("step"));
				oneHourStep = new StepOneHourInfo(time, step);
				oneHourSteps.add(oneHourStep);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return oneHourSteps;
	}

	// @param calendar 日期 + time 时间 + rate 实时心率
	public void saveRate(String calendar, int time, int rate) {
		ContentValues stepTotalValues = new ContentValues();
		stepTotalValues.put("time", time);
		stepTotalValues.put("rate", rate);
		db.execSQL("create table if not exists rate_table_"+calendar+"(id integer primary key,"
				+ "time integer,rate integer "  
				+ ")");
		Cursor cursor = db.query("rate_table_"+calendar, null, "time=?", new String[]{String.valueOf(time)}	, null, null, null);
	   final boolean exist = cursor.getCount() > 0 ? true : false;
	   if (!exist) {
		  db.insert("rate_table_"+calendar, "id", stepTotalValues);	
	} else {
		 db.update("rate_table_"+calendar, stepTotalValues, "time=?", new String[]{String.valueOf(time)});
	}
	
			if (cursor != null) {
				cursor.close();
				}
	}

	/**
	 * 清空指定日期的睡眠表
	 * 
	 * @param calendar
	 */
	public void isDeleteSleepTable(String calendar) {
		try {
			db.delete("sleep_table_"+calendar, null, null);
		} catch (Exception e) {
		}

	}

	public void isDeleteRateTable(String calendar) {
		try {
			db.delete("rate_table_"+calendar, null, null);
		} catch (Exception e) {

		}
	}

	/**
	 * The preference reset sits in the same try as the delete, so if the delete throws the refresh
	 * markers keep their old values.
	 */
	public void isDeleteRefreshTable() {
		try {
			db.delete("refresh_table", null, null);
			settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("last_refresh_step", 0);
			editor.putInt("last_refresh_phone_minute", 0);
			editor.commit();
			Log.d("refreshUi", "isDeleteRefreshTable");
		} catch (Exception e) {
		}
	}

	public void isDeleteTable(String calendar) {
		try {
			db.delete("step_table_"+calendar, null, null);
		} catch (Exception e) {
		}

	}

	/**
	 * Returns at most the seven latest readings by time, oldest of them first; with 10 rows the
	 * cursor starts at position 3 and reads positions 3 through 9.
	 */
	public List queryRateOneDayDetailInfo(String calendar) {
		boolean isMovetoFirst = false;
		List rateTotalList = new ArrayList();

		try {
			cursor = db.query("rate_table_"+calendar, null, null, null, "time", null,
					"time asc");
			boolean isExist = cursor.getCount() > 0 ? true : false;
			if (isExist) {
				// Only marks that rows exist; the real positioning happens below, depending on how
				// many rows there are.
				isMovetoFirst = true;
			}
		} catch (Exception e) {

		}
		if (isMovetoFirst) {
			// 取出最近的7条信息
			int count = cursor.getCount();
			if (count > 7) {
				isMovetoFirst = cursor.moveToPosition((count - 7));// 将游标移到最后的几个
			}else {
				isMovetoFirst = cursor.moveToFirst();
			}
			
			if (isMovetoFirst) {
				
				for (int i = 0; i < (count > 7 ? 7 : count); i++) {
					// 取表里面的数据条数

					int time = cursor.getInt(cursor.getColumnIndex("time"));
					int rate = cursor.getInt(cursor.getColumnIndex("rate"));
					rateTotalList.add(new RateOneDayInfo(time, rate));
					cursor.moveToNext();
				}
			}

		}
		if (cursor != null) {
			cursor.close();
		}
		return rateTotalList;
	}
	/***
	 *title 获取DB、sqlite心率总信息
	 */
	public RateOneDayInfo queryRateOneDayMainInfo(String calendar) {
		boolean isMovetofirst = false;
		try {// 取表里面的数据条数
			cursor = db.query("rate_table_"+calendar, null, null, null, "time",
					null, "time asc");
			boolean isExist = cursor.getCount() > 0 ? true : false;
			if (isExist) {
				isMovetofirst = true;
			}

		} catch (Exception e) {

		}
		RateOneDayInfo mainInfo = null;
		if (isMovetofirst) {
			// 统计最小、平均、最大和最后一次心率
			int min = 1000;
			int max = 0;
			int sumRate = 0;
			int count = 0;
			int last = 0;
			count = cursor.getCount();
			isMovetofirst = cursor.moveToFirst();
			if (isMovetofirst) {
				for (int i = 0; i < count; i++) {
					// 取表里面的数据条数
					int time = cursor.getInt(cursor.getColumnIndex("time"));
					int rate = cursor.getInt(cursor.getColumnIndex("rate"));
					if (i == count - 1) {
						last = rate;
					}
					if (rate > max) {
						max = rate;
					}
					if (rate <= min) {
						min = rate;
					}
					sumRate += rate;
					Log.d(logTag, "\u9359\u6827\u56adtime=" + time + ",rate=" + rate);
					cursor.moveToNext();
				}
			}
			// count is positive here because this branch runs only when rows exist; integer
			// division truncates, e.g. 60, 70 and 81 give 211/3 = 70.
			int verageRate = sumRate/count;
			Log.i(logTag, "rate sum=" +sumRate+",verageRate="+verageRate);
			mainInfo = new RateOneDayInfo(min, verageRate, max, last);

		}

		if (cursor != null) {
			cursor.close();
		}
		return mainInfo;
	}

	/**
	 * Returns null when the date has no row; if several rows shared the date, the last one read
	 * would win.
	 */
	public StepInfo queryStepInfo(String calendar) {
		Cursor cursor = db.rawQuery(
				"select * from step_total_table where date = ?",
				new String[]{String.valueOf(calendar)});
		StepInfo stepInfo = null;
		boolean isMovetofirst = false;
		int count = cursor.getCount();
		if (count > 0) {
			isMovetofirst = cursor.moveToFirst();
		}
		if (isMovetofirst) {
			for (int i = 0; i < cursor.getCount(); i++) {

				// 取表里面的数据条数
				String date = cursor.getString(cursor.getColumnIndex("date"));// 日期
				int step = cursor.getInt(cursor.getColumnIndex("step"));// 步数
				int calories = cursor.getInt(cursor.getColumnIndex("calories"));// 卡路里
				float distance = cursor.getFloat(cursor.getColumnIndex("distance"));// 距离
				int sportTime = cursor.getInt(cursor.getColumnIndex("sport_time"));// 运动时间
				stepInfo = new StepInfo( date,  step,
						 calories,  distance,  sportTime);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return stepInfo;
	}

	/**
	 * 单天睡眠数据
	 */
	public SleepTimeInfo querySleepInfo(String todayCalendar,String preDayCalendar) {
		boolean isMovetofirst1 = false;//当天
		boolean isMovetofirst2 = false;//前一天
		sleepSegments = new ArrayList();// 记录睡眠分段
		sleepInfo = new SleepTimeInfo();
		Cursor cursor = null;
		Cursor cursor2 = null;

		try { // 取表里面的数据条数
			// The previous day's rows after 1080 and today's rows up to 1080 together form one
			// night, as insertSleepTotal counts it. cursor2 holds the evening, so it is read first.
			db.execSQL("create table if not exists sleep_table_"+todayCalendar+"(id integer primary key,time integer,color integer )");
			db.execSQL("create table if not exists sleep_table_"+preDayCalendar+"(id integer primary key,time integer,color integer )");
			cursor = db.query("sleep_table_"+todayCalendar, null, "time<=?", new String[]{String.valueOf(1080)}	, "time", null,"time");
			cursor2 = db.query("sleep_table_"+preDayCalendar, null, "time>?", new String[]{String.valueOf(1080)}	, "time", null,"time");
		
			
			boolean isExist = cursor.getCount() > 0 ? true : false;
			if (isExist) {
				isMovetofirst1 = true;
			}
			boolean isExist2 = cursor2.getCount() > 0 ? true : false;
			if (isExist2) {
				isMovetofirst2 = true;
			}
		} catch (Exception e) {

		}

		if (!isMovetofirst1 && !isMovetofirst2) {
			// 找不到昨天和今天的睡眠记录
			if (cursor != null) {
				cursor.close();
				}
			if (cursor2 != null) {
				cursor2.close();
			}
			return null;
		}
		
		// count is the total row number of both windows; index counts rows across both loops so
		// the final run is closed on the very last row.
		int count2 = cursor2.getCount();
		int count1 = cursor.getCount();
		int count = count1 + count2;
		int index = 0;//索引

		int currentCount = 0;// 当前序列数
		// Starting at -1 makes the first row always open a new run (the color differs unless a
		// stored color is itself -1), which adds the opening segment with time -1 and color -1.
		int lastTime = -1;
		int lastColor = -1;

		if (isMovetofirst2) {
			// The cursor starts before the first row, so moveToNext reads from row one;
			// isMovetofirst2 here only means rows exist.
			while(cursor2.moveToNext()){
					// 取表里面的数据条数
					index++;
					currentTime = cursor2.getInt(cursor2
							.getColumnIndex("time"));
					currentColor = cursor2.getInt(cursor2
							.getColumnIndex("color"));
					// A gap above 15 minutes ends a run; moving from an evening time such as 1425
					// to a morning time such as 0 gives a negative difference, so crossing
					// midnight splits a run only when the color changes.
					boolean hasPrevTimePoint = !((currentTime - lastTime) <= 15);
					currentCount++;
					// 时间间隔超过15分钟或状态变化时结束上一段
					if (hasPrevTimePoint || currentColor != lastColor) {
						// The closed run takes the previous row's time and color, so each
						// segment's time is the time of its last row.
						sleepSegment = new SleepSegmentInfo(currentTime,
								currentColor, currentCount);
						sleepSegment.setColor(lastColor);
						sleepSegment.setTime(lastTime);
						sleepSegment.setCount(currentCount);
						sleepSegments.add(sleepSegment);

						currentCount = 0;
					}
					// Closes the run that holds the last row; currentCount+1 adds back the row
					// that opened the run, since that row was counted into the run closed before
					// it.
					if (index == count) {
						sleepSegment = new SleepSegmentInfo(currentTime,
								currentColor, currentCount);
						sleepSegment.setColor(currentColor);
						sleepSegment.setTime(currentTime);
						sleepSegment.setCount(currentCount + 1);
						sleepSegments.add(sleepSegment);
					}
					lastTime = currentTime;
					lastColor = currentColor;
			}
		}
		
		if (isMovetofirst1) {
			// Same run building as the evening loop, continuing the same lastTime, lastColor,
			// currentCount and index so a run can span both tables.
			while(cursor.moveToNext()){
					// 取表里面的数据条数
					index++;
					currentTime = cursor.getInt(cursor
						.getColumnIndex("time"));
					currentColor = cursor.getInt(cursor
						.getColumnIndex("color"));
					boolean hasPrevTimePoint = !((currentTime - lastTime) <= 15);
					currentCount++;
					// 时间间隔超过15分钟或状态变化时结束上一段
					if (hasPrevTimePoint || currentColor != lastColor) {
					sleepSegment = new SleepSegmentInfo(currentTime,
							currentColor, currentCount);
					sleepSegment.setColor(lastColor);
					sleepSegment.setTime(lastTime);
					sleepSegment.setCount(currentCount);
					sleepSegments.add(sleepSegment);

					currentCount = 0;
				}
				if (index == count) {
					sleepSegment = new SleepSegmentInfo(currentTime,
							currentColor, currentCount);
					sleepSegment.setColor(currentColor);
					sleepSegment.setTime(currentTime);
					sleepSegment.setCount(currentCount + 1);
					sleepSegments.add(sleepSegment);
				}
				lastTime = currentTime;
				lastColor = currentColor;
			}
	}
		
		

		deepTime = 0;
		lightTime = 0;
		activeTime = 0;
		// Worked case: rows (1100,1), (1115,1), (1130,0) give segments (-1,-1,1), (1115,1,2),
		// (1130,0,1); the opening segment counts 1-1 = 0, so lightTime = 30 and deepTime = 15.
		for (int i = 0; i < sleepSegments.size(); i++) {
			long type = ((SleepSegmentInfo) sleepSegments.get(i)).getColor();
			int length;
			if (i == 0) {
				length = ((SleepSegmentInfo) sleepSegments.get(i)).getCount() - 1;
			} else {
				length = ((SleepSegmentInfo) sleepSegments.get(i)).getCount();
			}
			if (type == 0) {// 深睡
				deepTime += length * 15;// 深睡时间时间
			} else if (type == 1) {// 浅睡
				lightTime += length * 15;
			} else if (type == 2) {
				activeTime += length * 15;
			}
		}
		reservedCount = 0;
		
		if (sleepSegments.size() > 1) {
			firstSegmentTime =((SleepSegmentInfo) sleepSegments.get(1)).getTime();
			lastSegmentTime = ((SleepSegmentInfo)sleepSegments.get(sleepSegments.size() - 1)).getTime();
		}

		// Arrays skip the opening segment; for the worked case they become durations {30,15},
		// states {1,0} and time points {1115,1130}.
		if (sleepSegments.size() != 0) {
			segmentCounts = new int[sleepSegments.size() - 1];
			durationTimes = new int[sleepSegments.size() - 1];
			sleepStatues = new int[sleepSegments.size() - 1];
			timePoints = new int[sleepSegments.size() -1];

			for (int i = 1; i < sleepSegments.size(); i++) {
				segmentCounts[i - 1] = ((SleepSegmentInfo)sleepSegments.get(i))
						.getCount();
				durationTimes[i - 1] = segmentCounts[i - 1] * 15;
				sleepStatues[i - 1] = ((SleepSegmentInfo)sleepSegments.get(i)).getColor();
				timePoints[i-1] =  ((SleepSegmentInfo)sleepSegments.get(i)).getTime() ;
			}

			// Active time (color 2) is reported but left out of the total, as insertSleepTotal
			// also does.
			sleepTotalTime = deepTime + lightTime;
			sleepInfo.setSleepTotalTime(sleepTotalTime);
			sleepInfo.setDeepTime(deepTime);
			sleepInfo.setLightTime(lightTime);
			sleepInfo.setActiveTime(activeTime);
			
			sleepInfo.setDurationTimeArray(durationTimes);
			sleepInfo.setSleepStatueArray(sleepStatues);
			sleepInfo.setTimePointArray(timePoints);

		}

		if (cursor != null) {
			cursor.close();
			}
		if (cursor2 != null) {
			cursor2.close();
			}
		return sleepInfo;
	}

	/**
	 * 睡眠总时间
	 * 
	 * @param calendar 日期
	 * @return 睡眠总时间分钟
	 */
	public int querySleepDate(String calendar) {
		
		Cursor cursor = db.rawQuery(
				"select * from sleep_total_table where date = ?",
				new String[]{String.valueOf(calendar)});
		int sleepTime = 0;
		boolean isMovetofirst = false;
		int count = cursor.getCount();
		if (count > 0) {
			isMovetofirst = cursor.moveToFirst();
		}
		if (isMovetofirst) {
			for (int i = 0; i < cursor.getCount(); i++) {

				// 取表里面的数据条数
				sleepTime = cursor.getInt(cursor
						.getColumnIndex("time"));// 睡眠总时间
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return  sleepTime;
	}
	
	/**
	 * 总计步步数
	 * 
	 * @param calendar 日期
	 * @return
	 */
	public int queryStepDate(String calendar) {
		Cursor cursor = db.rawQuery(
				"select * from step_total_table where date = ?",
				new String[]{String.valueOf(calendar)});
		boolean isMovetofirst = false;
		int step = 0;
		int count = cursor.getCount();
		if (count > 0) {
			isMovetofirst = cursor.moveToFirst();
		}
		if (isMovetofirst) {
			for (int i = 0; i < cursor.getCount(); i++) {
				step = cursor.getInt(cursor
						.getColumnIndex("step"));// 总步数
				
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		
		return  step;
	}

	/**
	 * Ensures today's rate table exists so later inserts and queries on it do not fail.
	 */
	public void updateRateSQL() {
		db.execSQL("create table if not exists rate_table_"+formatDateOffset(0)+"(id integer primary key,"
				+ "time integer,rate integer "  
				+ ")");
	}

	public void updateSleepSQL() {
		db.execSQL("create table if not exists sleep_table_"+formatDateOffset(0)+"(id integer primary key,"
				+ "time integer,color integer "  
				+ ")");
	}

	/**
	 * 保存前一天的总步数并清零
	 */
	public void updateStepSQL() {
		settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
		ContentValues stepTotalValues = new ContentValues();
		stepTotalValues.put("date", formatDateOffset(-1));
		stepTotalValues.put("step", settings.getInt("steps", 0));
		stepTotalValues.put("calories", settings.getFloat("calories", 0));
		stepTotalValues.put("distance", settings.getFloat("distance", 0));
		Cursor cursor = db.query("step_total_table", null, "date=?", new String[]{formatDateOffset(-1)}	, null, null, null);
		final boolean exist = cursor.getCount() > 0 ? true : false;
		if (!exist) { // 当前数据不存在
			db.insert("step_total_table", "id", stepTotalValues);	
		} else {
			 db.update("step_total_table", stepTotalValues, "date=?", new String[]{formatDateOffset(-1)});
		}
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("steps", 0);
		editor.putFloat("distance", 0);
		editor.putFloat("calories", 0);
		editor.putInt("unfinish_hour_step", 0);
		editor.putInt("unfinish_hour_value", 0);
		editor.putInt("current_day_saved_step_count", 0);
		editor.commit();

		settings.getInt("steps", 0);
		settings.getFloat("distance", 0);
		db.execSQL("create table if not exists step_table_"+formatDateOffset(0)+"(id integer primary key,"
				+ "time integer,step integer "  
				+ ")");
		
		if (cursor != null) {
			cursor.close();
		}

	}

	/**
	 * 存储信息
	 * refresh_table
	 * 上次刷新系统的时间
	 * 当前刷新系统的时间
	 * 步数变化数量
	 * ,实时步数
	 * ,公里数,卡路里
	 */
	public void saveRefreshData(int refresh_last_minute,
			int refresh_current_minute,  
			int refresh_minute_distance, 
			int refresh_steps_distance,
			float distance,
			int calories) {
		ContentValues psoValues = new ContentValues();
		psoValues.put("refresh_last_minute", refresh_last_minute);
		psoValues.put("refresh_current_minute", refresh_current_minute);
		psoValues.put("refresh_minute_distance", refresh_minute_distance);
		psoValues.put("refresh_steps_distance", refresh_steps_distance);
		psoValues.put("distance", distance);
		psoValues.put("calories", calories);
		db.insert("refresh_table", "id", psoValues);
		
		
		
	}
	
	/** 
	 * 将表里面的信息取出 上次刷新系统的时间
	 * 当前刷新系统的时间
	 * 时间间隔
	 * 步数距离
	 * 。。。 
	 * */
	public List queryRefreshData() {
		boolean isMovetoFirst = false;
		List<RefreshInfo> refreshList = new ArrayList<RefreshInfo>();
		db.execSQL("create table if not exists refresh_table(id integer primary key,"
				+ "refresh_last_minute integer,refresh_current_minute integer,refresh_minute_distance integer,refresh_steps_distance integer,distance integer,calories integer "
				+ ")");
		Cursor cursor = db.query("refresh_table", null, null, null, null, null,
				"refresh_current_minute DESC");
		boolean isExist = cursor.getCount() > 0 ? true : false;
		if (isExist) {
			isMovetoFirst = cursor.moveToFirst();
		}
		if (isMovetoFirst) {
			for (int i = 0; i < cursor.getCount(); i++) {
				int refresh_last_minute =cursor.getInt(cursor.getColumnIndex("refresh_last_minute"));
				int refresh_current_minute=cursor.getInt(cursor.getColumnIndex("refresh_current_minute"));
				int refresh_minute_distance=cursor.getInt(cursor.getColumnIndex("refresh_minute_distance"));
				int refresh_steps_distance=cursor.getInt(cursor.getColumnIndex("refresh_steps_distance"));
				float distance = cursor.getFloat(cursor.getColumnIndex("distance"));
				int calories=cursor.getInt(cursor.getColumnIndex("calories"));
				RefreshInfo stepInfo = new RefreshInfo(
						refresh_last_minute,
						refresh_current_minute,
						refresh_minute_distance, 
						refresh_steps_distance,
						distance,
						calories);
				refreshList.add(stepInfo);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return refreshList;
	}
	

}
