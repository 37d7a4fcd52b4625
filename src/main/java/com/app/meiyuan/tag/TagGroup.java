/*
 * A named list of tags with a map from each tag to its checked state, plus string metadata about
 * the group. Setting the list through the constructor or setTags rebuilds the map with every
 * listed tag unchecked. getFirstSelectedItem depends on that and throws when a listed tag has no
 * entry. Lookups of a single name default to false.
 */
package com.app.meiyuan.tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagGroup {
	public static final String SPLITTER = ">>";
	String name = "";
	String tag_group_type = "";
	String taggroupid = "";
	String is_display = "";

	List<String> tags = new ArrayList<>();
	Map<String, Boolean> checkStatus = new HashMap<>();

	public TagGroup() {

	}

	/**
	 * 标签组
	 */
	public TagGroup(String name, List<String> tags) {
		this.name = name;
		this.tags = tags;
		checkStatus = new HashMap<>();
		cleanStatus();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag_group_type() {
		return tag_group_type;
	}
	public void setTag_group_type(String tag_group_type) {
		this.tag_group_type = tag_group_type;
	}
	public String getTaggroupid() {
		return taggroupid;
	}
	public void setTaggroupid(String taggroupid) {
		this.taggroupid = taggroupid;
	}
	public String getIs_display() {
		return is_display;
	}
	public void setIs_display(String is_display) {
		this.is_display = is_display;
	}
	public Map<String, Boolean> getCheckStatus() {
		return checkStatus;
	}

	/**
	 * Replaces the map without resetting it, so a listed tag missing from the new map makes
	 * getFirstSelectedItem throw.
	 */
	public void setCheckStatus(Map<String, Boolean> checkStatus) {
		this.checkStatus = checkStatus;
	}

	public List<String> getTags() {
		return tags;
	}

	/**
	 * Stores the given list itself and starts a fresh map, so any earlier check states are lost.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
		checkStatus = new HashMap<>();
		cleanStatus();
	}

	public int size() {
		return this.tags.size();
	}

	/**
	 * A name with no entry reads as false. Setting "c" on tags [a, b] adds a key, but
	 * getFirstSelectedItem never looks at it.
	 */
	public boolean getCheckStatus(String name) {
		if (checkStatus.containsKey(name))
			return checkStatus.get(name);
		return false;
	}

	public void setCheckStatus(String name, boolean value) {
		checkStatus.put(name, value);
	}

	/**
	 * Walks tags in list order, so tags [a, b, c] with b and c checked give "b". It returns ""
	 * when none is checked.
	 */
	public String getFirstSelectedItem() {
		for (String tag : this.tags) {
			Boolean bo = checkStatus.get(tag);
			if (bo == null) {
				throw new RuntimeException("checkStatus of " + tag
						+ " should not be null");
			}
			if (checkStatus.get(tag)) {
				return tag;
			}
		}
		return "";
	}

	/**
	 * Resets only the listed tags; any extra keys in the map keep their values.
	 */
	public void cleanStatus() {
		for (String tag : this.tags) {
			checkStatus.put(tag, false);
		}
	}
}
