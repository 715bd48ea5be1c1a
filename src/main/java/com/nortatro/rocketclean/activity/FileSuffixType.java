package com.nortatro.rocketclean.activity;

/**
 * File kinds used to label scan results.
 */
public enum FileSuffixType {
	/** 其他文件 **/
	FILE_SUFFIX_OTHER,
	/** apk文件 **/
	FILE_SUFFIX_APK,
	/** 图片文件 **/
	FILE_SUFFIX_PIC,
	/** 日志文件 **/
	FILE_SUFFIX_LOG,
	/** 音频文件 **/
	FILE_SUFFIX_MP3,
	/** 视频文件 **/
	FILE_SUFFIX_MP4,
	/** word文件 **/
	FILE_SUFFIX_DOC,
	/** ppt文件 **/
	FILE_SUFFIX_PPT,
	/** pdf文件 **/
	FILE_SUFFIX_PDF,
	/** zip文件 **/
	FILE_SUFFIX_ZIP
}
