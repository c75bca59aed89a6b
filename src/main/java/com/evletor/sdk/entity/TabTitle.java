package com.evletor.sdk.entity;

/**
 * A greeting tab of mito/u/tagList.
 */
public class TabTitle extends TemplateType {
}
