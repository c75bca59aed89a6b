package com.evletor.sdk.util;

import com.evletor.sdk.entity.TemplateEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the template.json of a zip template: an array of layers such as
 * [{"type":"bg","image":"bg.png"},{"type":"front","image":"frame.png"}] (see TemplateEntity).
 */
public class BackgroupTemplate {

    /**
     * The layers in file order; none when the text is empty or not such an array.
     */
    public static TemplateEntity[] parse(String json) {
        try {
            TemplateEntity[] layers = new Gson().fromJson(json, TemplateEntity[].class);
            return layers == null ? new TemplateEntity[0] : layers;
        } catch (JsonParseException e) {
            return new TemplateEntity[0];
        }
    }
}
