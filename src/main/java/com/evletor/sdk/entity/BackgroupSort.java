package com.evletor.sdk.entity;

/**
 * A background category of bgimg/u/typeList (the same answer is also read as TemplateType).
 */
public class BackgroupSort extends TemplateType {
}
