/*
 * Describes one point comment: a location on the picture, an audio duration, a url and a talk id,
 * plus playback state.
 */
package com.app.meiyuan.bean;

import java.io.File;
import java.io.Serializable;

public class Pointcmt extends BaseObject implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public Data data;

	public static class Data implements Serializable{

		public Location location;
		public String duration;
		public String url;
		public String talkid;
		public boolean isplay= false;
		public boolean isManAudio;
		/**
		 * java.io.File is Serializable, so Data can still be serialized while holding a file.
		 */
		public File audioFile;
	}
	public static class  Location implements Serializable{
		public String tagx;
		public String tagy;
		public String totalh;
		public String totalw;
	}
}
