/*
 * Carries a tag group and the tag whose selection changed, as public fields.
 */
package com.app.meiyuan.tag;

public class TagChooseChangedEvent {
	public TagGroup tagGroup;
	public String tag;

	public TagChooseChangedEvent(TagGroup tagGroup, String tag) {
		this.tagGroup = tagGroup;
		this.tag = tag;
	}
}
