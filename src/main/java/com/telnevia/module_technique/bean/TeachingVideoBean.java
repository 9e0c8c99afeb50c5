package com.telnevia.module_technique.bean;

/** One entry of the video list (VIDEOLIST); nothing reads its fields. */
public class TeachingVideoBean {
}
