package com.dalritro.incu.schedule;

import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.AbsNetProccessor;
import com.dalritro.incu.schedule.bean.ScheduleInfo;

import java.util.List;

/**
 * 课程表页面数据提交
 *
 */
public class ScheduleNetProccessor extends AbsNetProccessor {

	/**
	 * 课程表页面的处理页面.
	 */
	private ScheduleGetObjectJSONData scheduleGetObjectJSONData;
	
	/**
	 * 课程表页面Json数据处理 初始化.
	 */
	public ScheduleNetProccessor() {

		super();

		// net is inherited and must already be set by super(). The loader is handed that same net.
		this.scheduleGetObjectJSONData = new ScheduleGetObjectJSONData(net);

	}
	
	/**
	 * 教师获取一段时间排课时间 的  http路径.
	 * @param jsgh 教师工号
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 * @return 完整的url
	 * @throws JSONValidatorException
	 */
	public String getTeacherHasClassDayPath(String  jsgh, String beginTime, String endTime) throws JSONValidatorException {
		// Values are appended as given, so they must already be usable in a URL. Dates are
		// yyyyMMdd, for example beginTime=20120601&endTime=20120630.
		return super.buildFullUrl("/iChangDa/commonsAction/getTeacherCurriPartTime.json?jsgh="+jsgh+"&beginTime="+beginTime+"&endTime="+endTime);
	}
	
	/**
	 * 学生获取一段时间排课时间 的  http路径.
	 * @param xh 学生学号
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 * @return 完整的url
	 * @throws JSONValidatorException
	 */
	public String getStudentHasClassDayPath(String xh, String beginTime, String endTime) throws JSONValidatorException {
		// This is the student form of the call above. It uses the xh key with the same date
		// format.
		return super.buildFullUrl("/iChangDa/commonsAction/getStudentCurriPartTime.json?xh="+xh+"&beginTime="+beginTime+"&endTime="+endTime);
	}

	
	/**
	 * 获取某一天的课程表的  http路径.
	 * @param jsgh 老师的工号
	 * @param qDate qDate （20120508）的格式
	 * @return 完整的url
	 * @throws JSONValidatorException
	 */
	public String getTeacherSchedulePath(String jsgh, String qDate) throws JSONValidatorException {
		// qDate is one day as yyyyMMdd, for example "20120508".
		return super.buildFullUrl("/iChangDa/commonsAction/getTeacherQueryInfo.json?jsgh="+jsgh+"&qDate="+qDate);
	}
	/**
	 * 获取学生某一天的课程表的  http路径.
	 * @param xh 学生学号
	 * @param qDate qDate （20120508）的格式
	 * @return 完整的url
	 * @throws JSONValidatorException
	 */
	public String getStudentSchedulePath(String xh, String qDate) throws JSONValidatorException {
		// This is the student form, keyed by xh.
		return super.buildFullUrl("/iChangDa/commonsAction/getStudentQueryInfo.json?xh="+xh+"&qDate="+qDate);
	}
	
	 
	/**
	 * 查询教师课程表对应数据.
	 * @param jsgh 教师工号
	 * @param qDate qDate
	 * @return 返回对应数据
	 * @throws JSONValidatorException
	 */
	public List<ScheduleInfo> queryTeacherScheduleData(String jsgh, String qDate) throws JSONValidatorException {
		// A JSONValidatorException from building, loading or parsing goes to the caller.
		return this.scheduleGetObjectJSONData.getObjectArrayJsonData(getTeacherSchedulePath(jsgh, qDate));
	}
	
	/**
	 * 返回有课日期集合
	 * @param jsgh 教师工号
	 * @param beginDate 开始时间
	 * @param endDate 结束时间
	 * @return 有课日期集合
	 * @throws JSONValidatorException
	 */
	public String[] queryTeacherHasClassDayPath(String jsgh, String beginDate, String endDate) throws JSONValidatorException {
		// A response that is not a JSON array throws JSONValidatorException.
		return this.scheduleGetObjectJSONData.getObjectArrayData(getTeacherHasClassDayPath(jsgh, beginDate, endDate));
	}
	
	/**
	 * 查询学生课程表对应数据.
	 * @param xh 学生学号
	 * @param qDate qDate
	 * @return 返回对应数据
	 * @throws JSONValidatorException
	 */
	public List<ScheduleInfo> queryStudentScheduleData(String xh, String qDate) throws JSONValidatorException {
		return this.scheduleGetObjectJSONData.getObjectArrayJsonData(getStudentSchedulePath(xh, qDate));
	}
	
	/**
	 * 返回有课日期集合
	 * @param xh 学生学号
	 * @param beginDate 开始时间
	 * @param endDate 结束时间
	 * @return 有课日期集合
	 * @throws JSONValidatorException
	 */
	public String[] queryStudentHasClassDayPath(String xh, String beginDate, String endDate) throws JSONValidatorException {
		return this.scheduleGetObjectJSONData.getObjectArrayData(getStudentHasClassDayPath(xh, beginDate, endDate));
	}
}
