/*
 * Holds an id and title that are fixed at construction, plus an optional description that is the
 * only mutable field. The two-argument constructor leaves the description null.
 */
package com.seldevex.care.common.entity;

/**
 * 可选项(班级, 年级...): id, 名称和一行说明
 */
public class Entity {

	private int id;
	private String title;
	private String description;

	public Entity(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public Entity(int id, String title, String description) {
		this(id, title);
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
