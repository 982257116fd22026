/*
 * Holds the logged-in user's session data: identity, contact details, password counters, and the
 * organizations, departments, roles and desktops open to the user, with the chosen default of
 * each. Every field has a plain getter and setter with no checks or copying, so callers share the
 * stored objects.
 */
package com.cysabex.support.common.visit;

import com.cysabex.model.to.Gg_js_t;
import com.cysabex.model.to.Gg_zz_t;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.model.vo.Desktop_v;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Visit implements Serializable {
	   
	/**
	 * Kept at 1L, so Java deserialization accepts streams written under any earlier field layout
	 * with this value. Fields absent from such a stream load as null, because field initializers
	 * are not run.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * session内存参数名 固:SESSION_VISIT_______
	 */
	public static final String SESSION_VISIT = "SESSION_VISIT_______";
    /** 登陆ID */
	private String id = null;
	/** 登陆号 */
	private String dlh = null;
	/** 密码 */
	private String mm;
	/** 姓名 */
	private String xm = null;
	/** 性别 */
	private Integer xb = null;
	/** 手机*/
	private String sj;
	/** 电子邮件 */
	private String dzyj;
	/** 默认显示顺序号 */
	private Integer sxhDefault;
	/** 密码错误次数 */
	private Integer mmcwcs = null;
	/** 密码冻结时间 */
	private Long mmdjsj = null;
	/** IP */
	private String ip;
	/** 顶级机构性质 */
	private List<Gg_zzxz_t> topJgXz = null;	
	/** 顶级机构性质是否为xyyw */
	private Boolean topJgXzIsXyyw = null;
	/** 状态 */
	private Integer zt = null;
	/** 皖事通证书 */
	private String caid;
	/** 机构列表 */
	private List<Gg_zz_t> jgxx = null;
	/** 部门列表 */
	private List<Gg_zz_t> bmxx = null;	
	/** 登录机构默认值 */
	private Gg_zz_t jgxxDefault = null;
	/** 登陆部门默认值 */
	private Gg_zz_t bmxxDefault = null;
	
	/** 登录本级机构的根部门 */
	private List<Gg_zz_t> rootBmxxs = null;	
	/** 根部门默认值 */
	private Gg_zz_t rootBmxxDefault = null;
	
	/** 登录机构顶级值，如果当前登录机构是顶级，则为本机构 */
	private Gg_zz_t topJgxx = null;
	/** 登录机构二级机构默认值，如果当前登录机构是顶级，则为本机构 */
	private Gg_zz_t secJgxxDefault = null;

	/** 默认机构性质列表 */
	private List<Gg_zzxz_t> defaultJgXzList = null;
	/** 默认机构性质 */
	private Gg_zzxz_t defaultJgXz = null;
	/** 角色列表 */
	private List<Gg_js_t> jsList;
	/** 默认角色 */
	private Gg_js_t jsDefault;
	/** 授权角色列表 */
	private List<Gg_js_t> jsSjqxList;
	/** 默认授权角色 */
	private Gg_js_t jsSjqxDefault;
	/** 登录机构默认组织性质能看到的所有桌面 */
	private List<Desktop_v> listDesktopForZzxz = new ArrayList<>();
	/** 默认桌面*/
	private Desktop_v deaultDesktop;
	
	/**
	 * The SQL privilege lookup passes this id, together with the address, to find the user's
	 * access category. It is null until set.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDlh() {
		return dlh;
	}

	public void setDlh(String dlh) {
		this.dlh = dlh;
	}

	public String getMm() {
		return mm;
	}

	public void setMm(String mm) {
		this.mm = mm;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	/**
	 * Boxed and null until set, so unboxing it to int before a value is stored throws
	 * NullPointerException.
	 */
	public Integer getXb() {
		return xb;
	}

	public void setXb(Integer xb) {
		this.xb = xb;
	}

	public Integer getSxhDefault() {
		return sxhDefault;
	}

	public void setSxhDefault(Integer sxhDefault) {
		this.sxhDefault = sxhDefault;
	}

	/**
	 * Null until set, so incrementing or comparing it as an int first needs a null check.
	 */
	public Integer getMmcwcs() {
		return mmcwcs;
	}

	public void setMmcwcs(Integer mmcwcs) {
		this.mmcwcs = mmcwcs;
	}

	/**
	 * Null until set, so unboxing it to long before a value is stored throws NullPointerException.
	 */
	public Long getMmdjsj() {
		return mmdjsj;
	}

	public void setMmdjsj(Long mmdjsj) {
		this.mmdjsj = mmdjsj;
	}

	/**
	 * Boxed like the other counters; null means no status has been stored yet.
	 */
	public Integer getZt() {
		return zt;
	}

	public void setZt(Integer zt) {
		this.zt = zt;
	}

	
	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getDzyj() {
		return dzyj;
	}

	public void setDzyj(String dzyj) {
		this.dzyj = dzyj;
	}
	
	public String getCaid() {
		return caid;
	}

	public void setCaid(String caid) {
		this.caid = caid;
	}
	/**
	 * 该用户的所有的机构
	 */
	public List<Gg_zz_t> getJgxx() {
		// Returns the stored list itself, so adding to or removing from it changes this Visit and
		// any session holding it.
		return jgxx;
	}
	/**
	 * 该用户的所有的部门
	 */
	public List<Gg_zz_t> getBmxx() {
		return bmxx;
	}
	/**
	 * 默认机构
	 */
	public Gg_zz_t getJgxxDefault() {
		return jgxxDefault;
	}
	/**
	 * 默认部门
	 */
	public Gg_zz_t getBmxxDefault() {
		return bmxxDefault;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes the caller makes show
	 * through getJgxx.
	 */
	public void setJgxx(List<Gg_zz_t> jgxx) {
		this.jgxx = jgxx;
	}

	public void setBmxx(List<Gg_zz_t> bmxx) {
		this.bmxx = bmxx;
	}

	/**
	 * Defaults are held apart from their lists, and nothing here checks that a default is one of
	 * the list's entries or that the list is non-empty.
	 */
	public void setJgxxDefault(Gg_zz_t jgxxDefault) {
		this.jgxxDefault = jgxxDefault;
	}

	public void setBmxxDefault(Gg_zz_t bmxxDefault) {
		this.bmxxDefault = bmxxDefault;
	}

	public Gg_zz_t getTopJgxx() {
		return topJgxx;
	}

	public void setTopJgxx(Gg_zz_t topJgxx) {
		this.topJgxx = topJgxx;
	}

	public Gg_zz_t getSecJgxxDefault() {
		return secJgxxDefault;
	}

	public void setSecJgxxDefault(Gg_zz_t secJgxxDefault) {
		this.secJgxxDefault = secJgxxDefault;
	}

	public List<Gg_zzxz_t> getTopJgXz() {
		return topJgXz;
	}

	public void setTopJgXz(List<Gg_zzxz_t> topJgXz) {
		this.topJgXz = topJgXz;
	}

	/**
	 * Boolean object with three states: null when never set, true or false. Comparing with
	 * Boolean.TRUE treats null as false, while unboxing null throws.
	 */
	public Boolean getTopJgXzIsXyyw() {
		return topJgXzIsXyyw;
	}

	public void setTopJgXzIsXyyw(Boolean topJgXzIsXyyw) {
		this.topJgXzIsXyyw = topJgXzIsXyyw;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Null until set, unlike listDesktopForZzxz, so callers iterating it must check for null
	 * first.
	 */
	public List<Gg_js_t> getJsList() {
		return jsList;
	}

	public void setJsList(List<Gg_js_t> jsList) {
		this.jsList = jsList;
	}

	public Gg_js_t getJsDefault() {
		return jsDefault;
	}

	public void setJsDefault(Gg_js_t jsDefault) {
		this.jsDefault = jsDefault;
	}

	public List<Gg_zzxz_t> getDefaultJgXzList() {
		return defaultJgXzList;
	}

	public void setDefaultJgXzList(List<Gg_zzxz_t> defaultJgXzList) {
		this.defaultJgXzList = defaultJgXzList;
	}

	public Gg_zzxz_t getDefaultJgXz() {
		return defaultJgXz;
	}

	public void setDefaultJgXz(Gg_zzxz_t defaultJgXz) {
		this.defaultJgXz = defaultJgXz;
	}

	/**
	 * Unlike the other lists, this one starts empty rather than null. Passing null to the setter,
	 * or deserializing a stream that lacks this field, still leaves it null.
	 */
	public List<Desktop_v> getListDesktopForZzxz() {
		return listDesktopForZzxz;
	}

	public void setListDesktopForZzxz(List<Desktop_v> listDesktopForZzxz) {
		this.listDesktopForZzxz = listDesktopForZzxz;
	}
	/**
	 * 在线的所有根部门
	 */
	public List<Gg_zz_t> getRootBmxxs() {
		return rootBmxxs;
	}

	public void setRootBmxxs(List<Gg_zz_t> rootBmxxs) {
		this.rootBmxxs = rootBmxxs;
	}

	public Gg_zz_t getRootBmxxDefault() {
		return rootBmxxDefault;
	}

	public void setRootBmxxDefault(Gg_zz_t rootBmxxDefault) {
		this.rootBmxxDefault = rootBmxxDefault;
	}

	/**
	 * Null until set, and independent of jsList, so a role can appear in one list without the
	 * other.
	 */
	public List<Gg_js_t> getJsSjqxList() {
		return jsSjqxList;
	}

	public void setJsSjqxList(List<Gg_js_t> jsSjqxList) {
		this.jsSjqxList = jsSjqxList;
	}

	public Gg_js_t getJsSjqxDefault() {
		return jsSjqxDefault;
	}

	public void setJsSjqxDefault(Gg_js_t jsSjqxDefault) {
		this.jsSjqxDefault = jsSjqxDefault;
	}

	/**
	 * The accessor names keep the deaultDesktop spelling, so bean-style property binding sees a
	 * property called deaultDesktop.
	 */
	public Desktop_v getDeaultDesktop() {
		return deaultDesktop;
	}

	public void setDeaultDesktop(Desktop_v deaultDesktop) {
		this.deaultDesktop = deaultDesktop;
	}
	
}
