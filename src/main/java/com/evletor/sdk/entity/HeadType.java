package com.evletor.sdk.entity;

/**
 * A festival avatar category of heandimg/u/typeList.
 */
public class HeadType extends TemplateType {
}
