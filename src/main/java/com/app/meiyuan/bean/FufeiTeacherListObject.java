/*
 * Holds a list response: a BaseObject whose data field is a list of TeacherObject records.
 * TeacherObject is a flat holder. Its fields are public and also wrapped by plain getters and
 * setters, so code may use either way and both touch the same value. Nothing here checks or
 * converts values, so the meaning of each flag code rests on the field comments and on the code
 * that reads them.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class FufeiTeacherListObject extends BaseObject {

	/**
	 * Stays null until setData or a direct assignment fills it, so check for null before
	 * iterating; a missing list and an empty list are different cases.
	 */
	public ArrayList<TeacherObject> data;
	
	public ArrayList<TeacherObject> getData() {
		return data;
	}
	public void setData(ArrayList<TeacherObject> data) {
		this.data = data;
	}
	
	public static class TeacherObject {
		
		/**
		 * uid is a String, so the ad check is a text comparison with "0", and a null uid never
		 * matches it.
		 */
		public String uid;//用户ID，uid为0时，代表广告
		public int type;// type 为1时，头像跳转至美源封装的详情页面 （H5）
		public String more;//跳转地址
		public int arrow_drwable;//more为空时，不显示剪头 1 显示 2不显示
		
		public int provinceid;
		public int genderid;
		public int professionid;
		
		public String sname;
		public String avatar;
		public String city;
		public String intro;
		public String school;
		public int featureflag;//featrued字段，1为特色老师，2为美院讲师
		/**
		 * These yes/no flags are Strings holding "0" or "1", not booleans or ints. Test them with
		 * "1".equals(issketch), so that a null flag reads as false instead of throwing.
		 */
		public String issketch;//是否素描，0 不是，1是
		public String isdrawing;//是否审核老师
		public String iscolor;//是否色彩
		public String gaincoin;
		/**
		 * Numeric text: handle the special values 0 and 5 before treating it as a queue length,
		 * and note that Integer.parseInt throws on null or non-numeric text.
		 */
		public String queuenum;//queuenum：试图获取的信息（0为正在抢队,5为批改过,其余为等待队列人数）
		public String correctnum;//正在批改的数量
		public String isprivate;//是否能凭票抢单 0     能抢单的时候排队    正常流程1   显示不能   正常流程
		/**
		 * Compared as text, so "1" and 1 are not interchangeable; a null status matches none of
		 * the three cases.
		 */
		public String status;//排队状态 0（非排队状态, gone掉查看详情） 1（排队进行中, visible查看详情） 2（使用代金券倒计时, visible电梯功能和查看详情）
		/**
		 * ukind and ukind_verify are ints, unlike the String flags above, so compare them with ==;
		 * an absent value reads as 0, the first case in both codings.
		 */
		public int ukind;// 0 普通用户 1 学生 2 老师
		public int ukind_verify;// 0 正常 1 已认证 2 认证失败 3 认证中
		public String waiting_correct_count;// 等待批改人数	
		public String isdesign;//是不是设计老师
		public String correct_fee;//设计批改的费用
		
		/**
		 * Starts at 0, the normal display, unless overwritten; it is the only field in this class
		 * with an explicit initial value.
		 */
		public int pay_teacher_status = 0;//0,显示正常的  1能不可以修改的 
		
		public String getCorrect_fee() {
			return correct_fee;
		}
		public void setCorrect_fee(String correct_fee) {
			this.correct_fee = correct_fee;
		}
		
		/**
		 * It has no initializer, so it is false until setShowMore(true) is called.
		 */
		public boolean showMore;
		
		public int getPay_teacher_status() {
			return pay_teacher_status;
		}
		public void setPay_teacher_status(int pay_teacher_status) {
			this.pay_teacher_status = pay_teacher_status;
		}
		public String getIsdesign() {
			return isdesign;
		}
		public void setIsdesign(String isdesign) {
			this.isdesign = isdesign;
		}
		public String getUid() {
			return uid;
		}
		public boolean isShowMore() {
			return showMore;
		}
		public void setShowMore(boolean showMore) {
			this.showMore = showMore;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getSname() {
			return sname;
		}
		public void setSname(String sname) {
			this.sname = sname;
		}
		public String getAvatar() {
			return avatar;
		}
		
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getMore() {
			return more;
		}
		public void setMore(String more) {
			this.more = more;
		}
		public int getArrow_drwable() {
			return arrow_drwable;
		}
		public void setArrow_drwable(int arrow_drwable) {
			this.arrow_drwable = arrow_drwable;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getIntro() {
			return intro;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public String getSchool() {
			return school;
		}
		public void setSchool(String school) {
			this.school = school;
		}
		public int getFeatureflag() {
			return featureflag;
		}
		public void setFeatureflag(int featureflag) {
			this.featureflag = featureflag;
		}
		public String getIssketch() {
			return issketch;
		}
		public void setIssketch(String issketch) {
			this.issketch = issketch;
		}
		public String getIsdrawing() {
			return isdrawing;
		}
		public void setIsdrawing(String isdrawing) {
			this.isdrawing = isdrawing;
		}
		public String getIscolor() {
			return iscolor;
		}
		public void setIscolor(String iscolor) {
			this.iscolor = iscolor;
		}
		public String getGaincoin() {
			return gaincoin;
		}
		public void setGaincoin(String gaincoin) {
			this.gaincoin = gaincoin;
		}
		public String getQueuenum() {
			return queuenum;
		}
		public void setQueuenum(String queuenum) {
			this.queuenum = queuenum;
		}
		public String getCorrectnum() {
			return correctnum;
		}
		public void setCorrectnum(String correctnum) {
			this.correctnum = correctnum;
		}
		public String getIsprivate() {
			return isprivate;
		}
		public void setIsprivate(String isprivate) {
			this.isprivate = isprivate;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getWaiting_correct_count() {
			return waiting_correct_count;
		}
		public void setWaiting_correct_count(String waiting_correct_count) {
			this.waiting_correct_count = waiting_correct_count;
		}
		public int getProfessionid() {
			return professionid;
		}
		public void setProfessionid(int professionid) {
			this.professionid = professionid;
		}
		public int getGenderid() {
			return genderid;
		}
		public void setGenderid(int genderid) {
			this.genderid = genderid;
		}
		public int getProvinceid() {
			return provinceid;
		}
		public void setProvinceid(int provinceid) {
			this.provinceid = provinceid;
		}
		public int getUkind() {
			return ukind;
		}
		public void setUkind(int ukind) {
			this.ukind = ukind;
		}
		public int getUkind_verify() {
			return ukind_verify;
		}
		public void setUkind_verify(int ukind_verify) {
			this.ukind_verify = ukind_verify;
		}
		
	}
}
