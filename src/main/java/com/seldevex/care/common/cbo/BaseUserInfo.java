/*
 * Plain mutable bean for another user's basic profile as kept in the local cache table. Each field
 * has a getter and a setter that assigns without checks, so nulls and any int values pass through
 * unchanged.
 */
package com.seldevex.care.common.cbo;

/**
 * 其他用户的基本资料(本地缓存在 bl_base_userinfo)
 */
public class BaseUserInfo {

	private int userId; // 用户id
	private String name; // 姓名
	private String logo; // 头像地址
	private String mobile; // 电话
	private String email; // 邮箱
	private String intro; // 简介
	private String area; // 地区
	private int cacheTime; // 缓存时间(秒)
	private int sex; // 性别 1 男, 2 女, 其他 未知 (不存库)

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(int cacheTime) {
		this.cacheTime = cacheTime;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
