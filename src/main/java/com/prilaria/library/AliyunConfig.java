package com.prilaria.library;

import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Json;
import android.support.tool.Str;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The document formats' display names, and the cloud conversions that take a PDF file or picture
 * URLs (convertPdfTo*, convertImagesTo*): each names a job that convertResultGet runs through the
 * storage and conversion service (OssConvert), answering the result's "type" (extension) and "url".
 */
public class AliyunConfig {

    /** A conversion to run: a file to store first, or stored pictures' URLs, and the target extension. */
    public static class ConvertJob {
        final File file;
        final ArrayList<String> urls;
        final String target;

        ConvertJob(File file, ArrayList<String> urls, String target) {
            this.file = file;
            this.urls = urls;
            this.target = target;
        }
    }

    /** The name shown for a format key (PDF, Word, Excel, PPT, HTML, Image, Text); other keys as they are. */
    public static String getName(String key) {
        switch (key) {
            case "Image":
                return "图片";
            case "Text":
                return "TXT";
            default:
                return key;
        }
    }

    public static ConvertJob convertPdfToWord(File file) {
        return new ConvertJob(file, null, "docx");
    }

    public static ConvertJob convertPdfToExcel(File file) {
        return new ConvertJob(file, null, "xlsx");
    }

    public static ConvertJob convertPdfToImage(File file) {
        return new ConvertJob(file, null, "png");
    }

    public static ConvertJob convertImagesToWord(ArrayList<String> urls) {
        return new ConvertJob(null, urls, "docx");
    }

    public static ConvertJob convertImagesToExcel(ArrayList<String> urls) {
        return new ConvertJob(null, urls, "xlsx");
    }

    public static ConvertJob convertImagesToPdf(ArrayList<String> urls) {
        return new ConvertJob(null, urls, "pdf");
    }

    /** Runs the job; onResult (UI thread) gets {"type","url"} of the converted file, or null when it failed. */
    public static void convertResultGet(ConvertJob job, Call<Json> onResult) {
        if (job.file != null) {
            OssConvert.upload(null, job.file, key -> convert(key, job.target, onResult));
        } else {
            convert(Str.split(job.urls, ","), job.target, onResult);
        }
    }

    private static void convert(String source, String target, Call<Json> onResult) {
        OssConvert.convertOssTask(OssConvert.convertOssFile(source, target), json -> {
            if (json == null || !json.s("status").equals("Succeeded")) {
                onResult.run(null);
                return;
            }
            try {
                String key = json.s("userData");
                onResult.run(Json.load(new JSONObject().put("type", Str.getFileExtName(key)).put("url", OssConvert.FILE_HOST + key).toString()));
            } catch (JSONException e) {
                onResult.run(null);
            }
        });
    }
}
